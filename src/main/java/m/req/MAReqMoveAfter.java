package m.req;

import javax.swing.JTree;

import m.action.MAction;
import m.exceptions.M_TREE_ROOT_MOVE;
import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.table.METableTreeModelMoveNode;
import m.table.METreeTableRootMove;
import m.table.METreeTableRowIndex;
import m.table.MTreeTableRow;

/**
 * The action, which moves the node (row) after another node (row).
 *
 */
public class MAReqMoveAfter extends MAction
{
	/**
	 * The table with expanded tree 
	 */
	protected JTree tree = null;
	/**
	 * Data model, which executes the action
	 */
	protected MReqModel model = null;
	/**
	 * Line (node), which was the parent before the move
	 */
	protected MTreeTableRow lastParent;
	/**
	 * Position of the moved line among the children of the former parent
	 */
	protected int lastPos;
	/**
	 * Line (node), which will to move (after)
	 */
	protected MTreeTableRow movedRow = null;
	/**
	 * Line (node), after which the node will be set
	 */
	protected MTreeTableRow anchorRow = null;

	/**
	 * 
	 * @param tree JTree - tree
	 * @param model MReqModel - tree model
	 * @param movedIndex int - index of (the row), moved
	 * @param anchorIndex int - index of (the row), to move after
	 */
	public MAReqMoveAfter(
			JTree tree, 
			MReqModel model, 
			int movedIndex,
			int anchorIndex
	) throws METreeTableRowIndex, M_TREE_ROOT_MOVE
	{
		this.tree = tree;
		this.model = model;
		this.movedRow = model.getRow(movedIndex);
		this.anchorRow = model.getRow(anchorIndex);
		MTreeTableRow root = (MTreeTableRow)model.getRoot();
		// Neither the moved row nor the anchor may be the root; both are compared by their table
		// index with the root's index.
		if(movedIndex == root.getIndex())
		{
			throw new M_TREE_ROOT_MOVE();
		}
		if(anchorIndex == root.getIndex())
		{
			throw new M_TREE_ROOT_MOVE();
		}
		this.lastParent = movedRow.getParent();
		// The previous parent and position are taken now, while the row is still in place, because
		// undo restores exactly this slot.
		this.lastPos = lastParent.getPositionOfChild(movedRow);
		this.name = 
			MStringsX.getString("MAReqMoveAfter.Name");
	}

	/**
	 * Implementation Interface MAction
	 */
	public void execute()
	{
		MLog.d_start("MAReqMoveAfter", "execute");
		try
		{
			model.moveAfter(movedRow, anchorRow);
			// Selection uses the index read after the move, because moving the row changes its
			// position in the table.
			model.setSelected(movedRow.getIndex());
		}
		catch(MReqMoveError ex)
		{
			MLog.d_error("MAReqMoveAfter", "execute", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqMoveAfter.execute.Error")
			);
			MMessageX.showError(ex);
		}
		finally
		{
			MLog.d_stop("MAReqMoveAfter", "execute");
		}
	}

	public void undo()
	{
		MLog.d_start("MAReqMoveAfter", "undo");
		try
		{
			// Undo ignores the anchor and puts the row back under its former parent at its former
			// position.
			model.moveRow(movedRow, lastParent, lastPos);
			model.setSelected(movedRow);
		}
		catch(METableTreeModelMoveNode ex)
		{
			MLog.d_error("MAReqMoveAfter", "undo", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqMoveAfter.undo.Error")
			);
			MMessageX.showError(ex);
		}
		catch(METreeTableRootMove ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			MLog.d_stop("MAReqMoveAfter", "undo");
		}
	}
}
