package m.req;

import javax.swing.JTree;

import m.action.MAction;
import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.table.METreeTableRowIndex;
import m.table.MTreeTableRow;

/**
 * MAction, which moves the node (row) of an item in the table down
 *
 */
public class MAReqMoveDown extends MAction
{
	/**
	 * Data model, which executes the action
	 */
	protected MReqModel model = null;
	/**
	 * The table with expanded tree
	 */
	protected JTree tree = null;
	/**
	 * The line (node), which moves 
	 */
	protected MTreeTableRow row = null;
	
	/**
	 * Move down
	 * 
	 * @param tree JTree - tree
	 * @param model MReqModel - tree model
	 * @param rowIndex int - index of (the row), moved
	 */
	public MAReqMoveDown(
			JTree tree,
			MReqModel model,
			int rowIndex
	)
	throws METreeTableRowIndex
	{
		this.tree = tree;
		this.model = model;
		// The row object is looked up once by index. Later moves change table indexes, but execute
		// and undo keep working on the same node.
		this.row = model.getRow(rowIndex);
		this.name =
			MStringsX.getString("MAReqMoveDown.Name");
	}

	public void execute()
	{
		MLog.d_start("MAReqMoveDown", "execute");
		try
		{
			model.moveDown(row);
			model.setSelected(row);
		}
		catch(MReqMoveError ex)
		{
			MLog.d_error("MAReqMoveDown", "execute", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqMoveDown.execute.Error")
			);
			MMessageX.showError(ex);
		}
		finally
		{
			MLog.d_stop("MAReqMoveDown", "execute");
		}
	}

	public void undo()
	{
		MLog.d_start("MAReqMoveDown", "undo");
		try
		{
			// Undo relies on execute having moved the row exactly one step down; one step up
			// restores it. If execute failed, this still moves the row.
			model.moveUp(row);
			model.setSelected(row);
		}
		catch(MReqMoveError ex)
		{
			MLog.d_error("MAReqMoveDown", "undo", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqMoveDown.undo.Error")
			);
			MMessageX.showError(ex);
		}
		finally
		{
			MLog.d_stop("MAReqMoveDown", "undo");
		}
	}
}
