package m.fileFilter;

/**
 * Фильтр диалога выбора файла - окончание .rta - файл типов требований.
 */
public class ReqTypeFilter extends javax.swing.filechooser.FileFilter {

	public boolean accept(java.io.File file) {
		if (file.getName().toLowerCase().endsWith(".rta") || file.isDirectory())
			return true;
		return false;
	}

	public java.lang.String getDescription() {
		return "Типы требований (*.rta)";
	}

}
