package m.req;

import m.action.MAction;
import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.table.METableTreeModelMoveNode;
import m.table.METreeTableRootMove;
import m.table.MTreeTableRow;

/**
 * MAction, which moves the node (row) before another node (row) in the table
 *
 */
public class MAReqMoveBefor extends MAction
{
	/**
	 * Data model, which executes the action
	 */
	protected MReqModel model = null;
	/**
	 * Line (node), which will be moved (before)
	 */	
	protected MTreeTableRow movedRow = null;
	/**
	 * Line (node), before which node is set
	 */
	protected MTreeTableRow anchorRow = null;
	/** 
	 * Line (node), which was the parent before the move
	 */
	protected MTreeTableRow oldParent = null;
	/**
	 * Position of the moved node among the children of the old parent
	 */
	protected int oldPos = -1;

	/**
	 * Records the current parent and position for undo. Unlike the move-after action, this
	 * constructor does not check the rows against the root.
	 */
	public MAReqMoveBefor(
			MReqModel model,
			MTreeTableRow movedRow,
			MTreeTableRow anchorRow
	)
	{
		this.model = model;
		this.movedRow = movedRow;
		this.anchorRow = anchorRow;
		this.oldParent = movedRow.getParent();
		// Must be read before execute moves the row, or undo would restore the new position.
		// The root has no parent; execute then refuses the move through the model.
		this.oldPos = oldParent == null ? -1 : oldParent.getPositionOfChild(movedRow);
		this.name = MStringsX.getString("MAReqMoveBefor.Name");
	}

	/**
	 * The execution of the move
	 */
	public void execute()
	{
		MLog.d_start("MAReqMoveBefor", "execute");
		try
		{
			model.moveBefor(movedRow, anchorRow);
			model.setSelected(movedRow);
		}
		catch(MReqMoveError ex)
		{
			MLog.d_error("MAReqMoveBefor", "execute", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqMoveBefor.execute.Error")
			);
			MMessageX.showError(ex);
		}
		finally
		{
			MLog.d_stop("MAReqMoveBefor", "execute");
		}
	}
	
	public void undo()
	{
		MLog.d_start("MAReqMoveBefor", "undo");
		try
		{
			model.moveRow(movedRow, oldParent, oldPos);
			model.setSelected(movedRow);
		}
		catch(METableTreeModelMoveNode ex)
		{
			MLog.d_error("MAReqMoveBefor", "undo", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqMoveBefor.undo.Error")
			);
			MMessageX.showError(ex);
		}
		catch(METreeTableRootMove ex)
		{
			// A root-move failure is reported the same way as any other failed undo.
			MLog.d_error("MAReqMoveBefor", "undo", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqMoveBefor.undo.Error")
			);
			MMessageX.showError(ex);
		}
		finally
		{
			MLog.d_stop("MAReqMoveBefor", "undo");
		}
	}
}
