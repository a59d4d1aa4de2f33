package m.req;

import javax.swing.table.AbstractTableModel;

import m.action.MAction;
import m.action.MActionList;
import m.log.MLog;
import m.req.attribute.MReqAttributeType;
import m.req.attribute.MReqAttributeValue;
import m.strings.MStringsX;

/**
 * Модель таблицы атрибутов требования: наименование и значение атрибута.
 */
public class MReqAttrTableModel extends AbstractTableModel {

	/**
	 * Требование.
	 */
	protected MReq req = null;

	/**
	 * Значения атрибутов требования.
	 */
	protected MReqAttributeValue[] data = new MReqAttributeValue[0];

	/**
	 * Назначает требование.
	 */
	public void setReq(MReq req) {
		this.req = req;
		setData(req.getAttributes());
	}

	/**
	 * Устанавливает значения атрибутов.
	 */
	public void setData(MReqAttributeValue[] data) {
		// The attribute panel reloads the same array after every change of the requirement,
		// including a value just edited here. A row update keeps the table's selection, which a
		// data change event would clear.
		if (data == this.data) {
			fireTableRowsUpdated(0, data.length - 1);
		} else {
			this.data = data;
			fireTableDataChanged();
		}
	}

	/**
	 * @return тип атрибута строки
	 */
	MReqAttributeType getAttrType(int row) {
		return data[row].getAttrType();
	}

	public int getRowCount() {
		return data.length;
	}

	public int getColumnCount() {
		return 2;
	}

	public Object getValueAt(int row, int column) {
		if (column == 0) {
			return data[row].getAttrType().getName();
		}
		return data[row].getValue();
	}

	@Override
	public String getColumnName(int column) {
		if (column == 0) {
			return MStringsX.getString("MReqAttrTableModel.Col.Name");
		}
		return MStringsX.getString("MReqAttrTableModel.Col.Value");
	}

	/**
	 * Редактируется только значение.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 1;
	}

	/**
	 * Устанавливает значение атрибута требованию с возможностью отмены.
	 */
	@Override
	public void setValueAt(Object value, final int row, int column) {
		MLog.d_start("MReqAttrTableModel", "setValueAt");
		try {
			final String newValue = (String)value;
			final String oldValue = data[row].getValue();
			// A cell left without a change records no action and leaves the project unchanged.
			if (newValue.equals(oldValue)) {
				return;
			}
			// setAttrValue fires the requirement's change event: the project model refreshes
			// its row and the attribute panel reloads this table.
			final MReq r = req;
			MAction action = new MAction() {
				{
					name = MStringsX.getString("MReqAttrTableModel.SetValue.Name");
				}

				public void execute() {
					r.setAttrValue(row, newValue);
				}

				public void undo() {
					r.setAttrValue(row, oldValue);
				}
			};
			action.execute();
			MActionList.add(action);
		} finally {
			MLog.d_stop("MReqAttrTableModel", "setValueAt");
		}
	}
}
