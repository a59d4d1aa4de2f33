package m.fileFilter;

/**
 * Фильтр диалога выбора файла - окончание .sis - Экспорт данных для системы
 * управления студентами.
 *
 */
public class SISExpFileFilter extends javax.swing.filechooser.FileFilter {

	/**
	 * Directories are accepted so the user can browse into them; the extension check ignores case,
	 * so ".SIS" also matches.
	 */
	public boolean accept(java.io.File file) {
		if (file.getName().toLowerCase().endsWith(".sis") || file.isDirectory())
			return true;
		return false;
	}

	public java.lang.String getDescription() {
		return "Экспорт данных для системы управления студентами";
	}

}
