package m.fileFilter;

/**
 * Фильтр диалога выбора файла - окончание .html или .htm - страница HTML.
 */
public class HTMLFileFilter extends javax.swing.filechooser.FileFilter {

	public boolean accept(java.io.File file) {
		String s = file.getName().toLowerCase();
		if (s.endsWith(".html") || s.endsWith(".htm") || file.isDirectory())
			return true;
		return false;
	}

	public java.lang.String getDescription() {
		return "Страница HTML (*.html, *.htm)";
	}

}
