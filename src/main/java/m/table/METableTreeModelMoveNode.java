package m.table;

import m.exceptions.MException;

/**
 * Ошибка перемещения строки дерева.
 */
public class METableTreeModelMoveNode extends MException {

	public METableTreeModelMoveNode(String s) {
		super(s);
	}

}
