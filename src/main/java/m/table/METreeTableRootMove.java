/*
 * Exception that refuses a move of the tree root; its message comes from the loaded interface
 * strings.
 */
package m.table;

import m.exceptions.MException;
import m.strings.MStringsX;

/**
 * Корень дерева нельзя перемещать.
 */
public class METreeTableRootMove extends MException {

	public METreeTableRootMove() {
		super(MStringsX.getString("METreeTableRootMove.Name"));
	}

}
