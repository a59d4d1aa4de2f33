package m.req;

import m.action.MAction;
import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.table.METableTreeModelMoveNode;
import m.table.METreeTableRootMove;
import m.table.MTreeTableRow;

/**
 * MAction, which changes the parent of the node (row)
 * to another node (row) in the table
 *
 */
public class MAReqChangeParent extends MAction
{
	/**
	 * Data model, which executes the action
	 */
	protected MReqModel model = null;
	/**
	 * Line (node), which moved to another parent
	 */	
	protected MTreeTableRow movedRow = null;
	/** 
	 * Line (node), which becomes a new parent
	 */
	protected MTreeTableRow newParent = null;
	/** 
	 * Line (node), from which the node was moved
	 */
	protected MTreeTableRow oldParent = null;
	/**
	 * Position of the moved node among the children of the old parent
	 */
	protected int oldPos = -1;

	/**
	 * Constructor
	 * 
	 * @param model MReqModel - model data, which executes the action
	 * @param movedRow MTreeTableRow - string, which move
	 * @param newParent MTreeTableRow - a new parent for the line
	 */
	public MAReqChangeParent(
			MReqModel model,
			MTreeTableRow movedRow,
			MTreeTableRow newParent
	) throws MReqMoveError
	{
		// The constructor already applies the move, so if it fails MReqMoveError leaves the
		// constructor and no action object is created.
		this.model = model;
		this.movedRow = movedRow;
		this.newParent = newParent;
		this.oldParent = movedRow.getParent();
		// Old parent and position are read before the move below; read afterwards, they would
		// describe the new parent and undo could not restore the original slot.
		// The root has no parent; the move below then refuses it.
		this.oldPos = oldParent == null ? -1 : oldParent.getPositionOfChild(movedRow);
		this.name = 
			MStringsX.getString("MAReqChangeParent.Name");

		model.changeParent(movedRow, newParent);
		model.setSelected(movedRow);
	}

	/**
	 * The execution of the move
	 */
	public void execute()
	{
		MLog.d_start("MAReqChangeParent", "execute");
		try
		{
			model.changeParent(movedRow, newParent);
			model.setSelected(movedRow);
		}
		catch(MReqMoveError ex)
		{
			MLog.d_error("MAReqChangeParent", "execute", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqChangeParent.execute.Error")
			);
			MMessageX.showError(ex);
		}
		finally
		{
			MLog.d_stop("MAReqChangeParent", "execute");
		}
	}
	/**
	 * Abort move
	 */
	public void undo()
	{
		MLog.d_start("MAReqChangeParent", "undo");
		try
		{
			// Undo goes back to the exact recorded parent and child position, not to a position
			// relative to some other node.
			model.moveRow(movedRow, oldParent, oldPos);
			model.setSelected(movedRow);
		}
		catch(METableTreeModelMoveNode ex)
		{
			MLog.d_error("MAReqChangeParent", "undo", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqChangeParent.undo.Error")
			);
			MMessageX.showError(ex);
		}
		catch(METreeTableRootMove ex)
		{
			// A root-move failure during undo is only printed to the stack trace; no dialog is
			// shown.
			ex.printStackTrace();
		}
		finally
		{
			MLog.d_stop("MAReqChangeParent", "undo");
		}
	}
}
