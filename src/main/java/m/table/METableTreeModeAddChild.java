/*
 * Exception for a failed addition of a row to the tree; its message comes from the loaded
 * interface strings.
 */
package m.table;

import m.exceptions.MException;
import m.strings.MStringsX;

/**
 * Ошибка добавления строки в дерево.
 */
public class METableTreeModeAddChild extends MException {

	public METableTreeModeAddChild() {
		super(MStringsX.getString("METableTreeModeAddChild.Name"));
	}

}
