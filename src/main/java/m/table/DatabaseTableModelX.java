/*
 * Table model whose column count is set by the caller, starting at 0, instead of coming from the
 * result set.
 */
package m.table;

public class DatabaseTableModelX extends DatabaseTableModel{
	public DatabaseTableModelX(boolean editable) {
		super(editable);
	}
	private int columnCount = 0;
	public void setColumnCount(int value){
		columnCount = value;
		fireTableStructureChanged();
	}
	@Override
	public int getColumnCount(){
		return columnCount;
	}
}
