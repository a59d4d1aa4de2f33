/*
 * Exception that refuses removal of the tree root; its message comes from the loaded interface
 * strings.
 */
package m.table;

import m.exceptions.MException;
import m.strings.MStringsX;

/**
 * Корень дерева нельзя удалить.
 */
public class METableTreeModelRemoveRoot extends MException {

	public METableTreeModelRemoveRoot() {
		super(MStringsX.getString("METableTreeModelRemoveRoot.Name"));
	}

}
