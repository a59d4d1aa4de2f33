package m.fileFilter;

/**
 * Фильтр диалога выбора файла - окончание .req - файл проекта требований.
 */
public class ReqFilter extends javax.swing.filechooser.FileFilter {

	public boolean accept(java.io.File file) {
		if (file.getName().toLowerCase().endsWith(".req") || file.isDirectory())
			return true;
		return false;
	}

	public java.lang.String getDescription() {
		return "Проект требований (*.req)";
	}

}
