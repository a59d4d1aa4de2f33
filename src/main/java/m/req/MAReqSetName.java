package m.req;

import m.action.MAction;
import m.strings.MStringsX;

/**
 * Действие изменения наименования требования.
 */
public class MAReqSetName extends MAction {

	/**
	 * Требование.
	 */
	protected MReq req = null;

	/**
	 * Новое наименование.
	 */
	protected String newName = null;

	/**
	 * Прежнее наименование.
	 */
	protected String oldName = null;

	/**
	 * Создает действие.
	 * 
	 * @param req требование
	 * @param newName новое наименование
	 */
	public MAReqSetName(MReq req, String newName) {
		this.req = req;
		this.newName = newName;
		// Callers build the action before executing it, so req still holds the old name.
		this.oldName = req.getName();
		this.name = MStringsX.getString("MAReqSetName.Name");
	}

	/**
	 * Устанавливает новое наименование.
	 */
	public void execute() {
		req.setName(newName);
	}

	/**
	 * Возвращает прежнее наименование.
	 */
	public void undo() {
		req.setName(oldName);
	}
}
