package m.table;

import m.exceptions.MException;

/**
 * Неверный индекс строки модели.
 */
public class METreeTableRowIndex extends MException {

	public METreeTableRowIndex(String s) {
		super(s);
	}

}
