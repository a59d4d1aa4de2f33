package m.req;

import m.action.MAction;
import m.strings.MStringsX;

/**
 * Действие изменения описания требования.
 */
public class MAReqSetDsc extends MAction {

	/**
	 * Требование.
	 */
	protected MReq req = null;

	/**
	 * Новое описание.
	 */
	protected String newDsc = null;

	/**
	 * Прежнее описание.
	 */
	protected String oldDsc = null;

	/**
	 * Создает действие.
	 * 
	 * @param req требование
	 * @param newDsc новое описание
	 */
	public MAReqSetDsc(MReq req, String newDsc) {
		this.req = req;
		this.newDsc = newDsc;
		// Callers build the action before executing it, so req still holds the old description.
		this.oldDsc = req.getDsc();
		this.name = MStringsX.getString("MAReqSetDsc.Name");
	}

	/**
	 * Устанавливает новое описание.
	 */
	public void execute() {
		req.setDsc(newDsc);
	}

	/**
	 * Возвращает прежнее описание.
	 */
	public void undo() {
		req.setDsc(oldDsc);
	}
}
