package m.req;

import javax.swing.JTree;

import m.action.MAction;
import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.table.METreeTableRowIndex;
import m.table.MTreeTableRow;

/**
 * MAction, which moves the node (row) of an item in the table up
 *
 */
public class MAReqMoveUp extends MAction
{
	/**
	 * Data model, which executes the action
	 */
	protected MReqModel model = null;
	/**
	 * Line (node), which moves
	 */
	protected MTreeTableRow row = null;
	/**
	 * The table with expanded tree
	 */
	protected JTree tree = null;
	
	/**
	 * Move up one row
	 * 
	 * @param tree JTree - tree
	 * @param model MReqModel - data model
	 * @param rowIndex int - index of (the row), moved
	 */
	public MAReqMoveUp(
			JTree tree, 
			MReqModel model,
			int rowIndex
	) throws METreeTableRowIndex
	{
		this.tree = tree;
		this.model = model;
		// The row object is looked up once by index. Later moves change table indexes, but execute
		// and undo keep working on the same node.
		this.row = model.getRow(rowIndex);
		this.name =
			MStringsX.getString("MAReqMoveUp.Name");
	}

	public void execute()
	{
		MLog.d_start("MAReqMoveUp", "execute");
		try
		{
			model.moveUp(row);
			model.setSelected(row);
		}
		catch(MReqMoveError ex)
		{
			MLog.d_error("MAReqMoveUp", "execute", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqMoveUp.execute.error")
			);
			MMessageX.showError(ex);
		}
		finally
		{
			MLog.d_stop("MAReqMoveUp", "execute");
		}
	}

	public void undo()
	{
		MLog.d_start("MAReqMoveUp", "undo");
		try
		{
			// Undo relies on execute having moved the row exactly one step up; one step down
			// restores it. If execute failed, this still moves the row.
			model.moveDown(row);
			model.setSelected(row);
		}
		catch(MReqMoveError ex)
		{
			MLog.d_error("MAReqMoveUp", "undo", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqMoveUp.undo.error")
			);
			MMessageX.showError(ex);
		}
		finally
		{
			MLog.d_stop("MAReqMoveUp", "undo");
		}
	}
}
