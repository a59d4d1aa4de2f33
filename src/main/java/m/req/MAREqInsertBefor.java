/*
 * Undoable insertion of a new requirement; everything except placement is inherited from
 * MAReqAddChild.
 */
package m.req;

import javax.swing.JTree;

import m.table.METableTreeModeAddChild;
import m.table.METreeTableRowIndex;
import m.table.MTreeTableRow;

/**
 * MAction, which inserts a new requirement before the row
 *
 */
public class MAREqInsertBefor extends MAReqAddChild
{
	public MAREqInsertBefor(JTree tree, MReqModel model, int rowIndex) throws METreeTableRowIndex
	{
		super(tree, model, rowIndex);
	}

	/**
	 * Only the first execute calls this; redo puts the row back at the recorded parent and
	 * position.
	 */
	protected MTreeTableRow add(MReq req) throws METableTreeModeAddChild
	{
		return model.insertBefor(anchor, req);
	}
}
