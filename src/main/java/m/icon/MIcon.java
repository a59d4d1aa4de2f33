package m.icon;

import javax.swing.ImageIcon;

/**
 * Иконка типа требования. Хранит имя файла картинки в папке иконок, по которому
 * она записывается в файл проекта и читается обратно.
 */
public class MIcon extends ImageIcon {

	/**
	 * Имя файла картинки.
	 */
	private String name = null;

	/**
	 * Public with one String parameter, so a table cell edits the icon by typing its file name.
	 * @param name имя файла картинки в папке иконок.
	 */
	public MIcon(String name){
		ImageIcon ii = MIconUtils.getImageIcon(name);
		if (ii != null) setImage(ii.getImage());
		this.name = name;
		setDescription(name);
	}

	public String getName(){
		return name;
	}

	@Override
	public String toString(){
		return name;
	}

}
