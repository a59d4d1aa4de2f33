package m.req;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Таблица атрибутов требования.
 * 
 * Значение редактируется редактором типа атрибута.
 */
public class MReqAttrTable extends JTable {

	/**
	 * Создает таблицу.
	 */
	public MReqAttrTable(MReqAttrTableModel model) {
		super(model);
	}

	/**
	 * @return редактор типа атрибута строки, если он есть
	 */
	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		TableCellEditor editor = null;
		if (convertColumnIndexToModel(column) == 1) {
			MReqAttrTableModel model = (MReqAttrTableModel)getModel();
			editor = model.getAttrType(convertRowIndexToModel(row)).getEditor();
		}
		if (editor == null) {
			editor = super.getCellEditor(row, column);
		}
		return editor;
	}
}
