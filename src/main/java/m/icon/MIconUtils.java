package m.icon;

import java.io.File;

import javax.swing.ImageIcon;

/**
 * Загрузка картинок из папки иконок программы.
 */
public class MIconUtils {

	/**
	 * Папка иконок.
	 */
	private static String iconPath = ".";

	public static void setIconPath(String path){
		iconPath = path;
	}

	/**
	 * Картинка из папки иконок.
	 * @param name имя файла картинки.
	 * @return картинка или null, если файла нет.
	 */
	public static ImageIcon getImageIcon(String name){
		File f = new File(iconPath, name);
		if (!f.exists()) return null;
		return new ImageIcon(f.getPath());
	}

}
