package m.action;

/**
 * Действие, которое можно отменить и повторить.
 */
public abstract class MAction {

	/**
	 * Наименование действия.
	 */
	protected String name = null;

	/**
	 * Выполнение (и повтор) действия.
	 */
	public abstract void execute();

	/**
	 * Отмена действия.
	 */
	public abstract void undo();

	public String getName(){
		return name;
	}

}
