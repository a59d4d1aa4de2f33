/*
 * Single-column table model of the paths of files attached to a requirement. Additions append at
 * the end, and a removal shifts the later rows up. Each change fires the matching row event.
 */
package m.req.file;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import m.strings.MStringsX;

/**
 * Пути файлов, приложенных к требованию.
 */
public class MReqFileModel extends AbstractTableModel {

	private ArrayList<String> files = new ArrayList<String>();

	public int getRowCount(){
		return files.size();
	}

	public int getColumnCount(){
		return 1;
	}

	public Object getValueAt(int row, int column){
		// The column is ignored because the model has only one.
		return files.get(row);
	}

	@Override
	public String getColumnName(int column){
		return MStringsX.getString("MReqFileModel.col.Path");
	}

	public String getFile(int row){
		return files.get(row);
	}

	public void addFile(String path){
		files.add(path);
		fireTableRowsInserted(files.size() - 1, files.size() - 1);
	}

	/**
	 * row must be a valid index, or ArrayList.remove throws.
	 */
	public void removeFile(int row){
		files.remove(row);
		fireTableRowsDeleted(row, row);
	}

}
