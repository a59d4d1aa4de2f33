package m.req.type;

import m.action.MAction;
import m.icon.MIcon;
import m.strings.MStringsX;

/**
 * Изменение иконки типа требования (отменяемое).
 */
public class MAReqTypeSetIcon extends MAction {

	private MReqType type = null;
	private MIcon oldValue = null;
	private MIcon newValue = null;
	private MReqTypeTM model = null;
	private int row = -1;

	/**
	 * Вызывается, пока тип еще хранит прежнее значение: оно запоминается для отмены.
	 * @param type - изменяемый тип
	 * @param value - новое значение
	 * @param model - таблица типов
	 * @param row - строка типа в таблице
	 */
	public MAReqTypeSetIcon(MReqType type, MIcon value, MReqTypeTM model, int row){
		this.type = type;
		this.oldValue = type.getIcon();
		this.newValue = value;
		this.model = model;
		this.row = row;
		this.name = MStringsX.getString("MAReqTypeSetIcon.Name");
	}

	public void execute(){
		type.setIcon(newValue);
		model.fireTableRowsUpdated(row, row);
	}

	public void undo(){
		type.setIcon(oldValue);
		model.fireTableRowsUpdated(row, row);
	}

}
