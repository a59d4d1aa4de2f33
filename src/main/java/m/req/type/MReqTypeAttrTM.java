package m.req.type;

import javax.swing.table.AbstractTableModel;

import m.req.attribute.MReqAttributeType;
import m.strings.MStringsX;

/**
 * Атрибуты выбранного типа требования: наименование и вид. Изменения меняют список
 * атрибутов самого типа.
 */
public class MReqTypeAttrTM extends AbstractTableModel {

	/**
	 * Выбранный тип или null.
	 */
	private MReqType type = null;

	public int getColumnCount(){
		return 2;
	}

	public int getRowCount(){
		return type == null ? 0 : type.getAttrTypes().length;
	}

	public Object getValueAt(int row, int column){
		MReqAttributeType t = type.getAttrTypes()[row];
		return column == 0 ? t.getName() : t.getTypeName();
	}

	@Override
	public String getColumnName(int column){
		return column == 0 ? MStringsX.getString("MReqAttributeTypeTableModel.col.Name") : MStringsX.getString("MReqAttributeTypeTableModel.col.Type");
	}

	public MReqType getType(){
		return type;
	}

	public void setType(MReqType type){
		this.type = type;
		fireTableDataChanged();
	}

	/**
	 * Добавляет атрибут в конец списка типа. Атрибут, который у типа уже есть, и добавление без
	 * выбранного типа ничего не меняют.
	 */
	public void addType(MReqAttributeType attrType){
		if (type == null) return;
		insertType(attrType, type.getAttrTypes().length);
	}

	/**
	 * Вставляет атрибут в указанное место; место вне списка добавляет в конец.
	 */
	public void insertType(MReqAttributeType attrType, int row){
		if (type == null || type.getAttrTypeOrder(attrType) >= 0) return;
		MReqAttributeType[] a = type.getAttrTypes();
		if (row < 0 || row > a.length) row = a.length;
		MReqAttributeType[] d = new MReqAttributeType[a.length + 1];
		System.arraycopy(a, 0, d, 0, row);
		d[row] = attrType;
		System.arraycopy(a, row, d, row + 1, a.length - row);
		type.setAttrTypes(d);
		fireTableRowsInserted(row, row);
	}

	public void deleteType(int row){
		MReqAttributeType[] a = type.getAttrTypes();
		MReqAttributeType[] d = new MReqAttributeType[a.length - 1];
		System.arraycopy(a, 0, d, 0, row);
		System.arraycopy(a, row + 1, d, row, a.length - row - 1);
		type.setAttrTypes(d);
		fireTableRowsDeleted(row, row);
	}

	public void moveUp(int row){
		if (row <= 0) return;
		swap(row - 1, row);
	}

	public void moveDown(int row){
		if (row < 0 || row >= type.getAttrTypes().length - 1) return;
		swap(row, row + 1);
	}

	private void swap(int a, int b){
		MReqAttributeType[] d = type.getAttrTypes().clone();
		MReqAttributeType t = d[a];
		d[a] = d[b];
		d[b] = t;
		type.setAttrTypes(d);
		fireTableRowsUpdated(a, b);
	}

}
