package m.req;

import javax.swing.JTree;

import m.table.METableTreeModeAddChild;
import m.table.METreeTableRowIndex;
import m.table.MTreeTableRow;

/**
 * MAction, which adds a new requirement as the last sibling of the row
 *
 */
public class MAReqAddSibling extends MAReqAddChild
{
	public MAReqAddSibling(JTree tree, MReqModel model, int rowIndex) throws METreeTableRowIndex
	{
		super(tree, model, rowIndex);
	}

	protected MTreeTableRow add(MReq req) throws METableTreeModeAddChild
	{
		return model.addSibling(anchor, req);
	}
}
