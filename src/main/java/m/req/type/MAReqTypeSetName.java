package m.req.type;

import m.action.MAction;
import m.strings.MStringsX;

/**
 * Изменение наименования типа требования (отменяемое).
 */
public class MAReqTypeSetName extends MAction {

	private MReqType type = null;
	private String oldValue = null;
	private String newValue = null;
	private MReqTypeTM model = null;
	private int row = -1;

	/**
	 * Вызывается, пока тип еще хранит прежнее значение: оно запоминается для отмены.
	 * @param type - изменяемый тип
	 * @param value - новое значение
	 * @param model - таблица типов
	 * @param row - строка типа в таблице
	 */
	public MAReqTypeSetName(MReqType type, String value, MReqTypeTM model, int row){
		this.type = type;
		this.oldValue = type.getName();
		this.newValue = value;
		this.model = model;
		this.row = row;
		this.name = MStringsX.getString("MAReqTypeSetName.Name");
	}

	public void execute(){
		type.setName(newValue);
		model.fireTableRowsUpdated(row, row);
	}

	public void undo(){
		type.setName(oldValue);
		model.fireTableRowsUpdated(row, row);
	}

}
