/*
 * Checked error whose message is the MStringsX text under M_TREE_ROOT_MOVE.Name.
 */
package m.exceptions;

import m.strings.MStringsX;

/**
 * Корень дерева нельзя перемещать.
 */
public class M_TREE_ROOT_MOVE extends MException {

	public M_TREE_ROOT_MOVE() {
		super(MStringsX.getString("M_TREE_ROOT_MOVE.Name"));
	}

}
