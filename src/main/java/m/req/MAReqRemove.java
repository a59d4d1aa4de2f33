package m.req;

import javax.swing.JTree;

import m.action.MAction;
import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.table.METableTreeModelRemoveRoot;
import m.table.METreeTableRowIndex;
import m.table.MTreeTableRow;

/**
 * MAction, which removes the row (node) from the table
 *
 */
public class MAReqRemove extends MAction
{
	/**
	 * Position of the removed row among the children of its parent
	 */
	protected int row_pos = -1;
	/**
	 * The row, which is selected after the removal
	 */
	protected MTreeTableRow selected_row = null;
	/**
	 * Data model, in which the lines are stored nodes (rows)
	 */
	protected MReqModel model = null;
	/**
	 * The table with expanded tree
	 */
	protected JTree tree = null;
	/**
	 * Line (node), which should be removed
	 */
	protected MTreeTableRow row = null;
	/**
	 * It is the parent row of the line
	 */
	protected MTreeTableRow parent = null;
		
	/**
	 * 
	 * @param tree JTree - tree
	 * @param model MReqModel - data model
	 * @param row_index int - index of the specified row
	 */
	public MAReqRemove(JTree tree, MReqModel model, int row_index) throws METreeTableRowIndex
	{
		MLog.d_start("MAReqRemove", "MAReqRemove");
		MLog.d_param("MAReqRemove", "MAReqRemove", "row_index", row_index+"");
		
		this.tree = tree;
		this.model = model;
		this.row = model.getRow(row_index);
		this.parent = row.getParent();
		this.name = MStringsX.getString("MAReqRemove.name");
		// The root has no parent: execute leaves its refusal to the model, and undo has nothing
		// to put back.
		if(parent == null) return;
		MLog.d_inside_method("MAReqRemove", "MAReqRemove", "parent.getIndex()="+parent.getIndex());
		// Picks the row to select after deletion. Example with three children at positions 0..2:
		// removing position 2 selects the child at position 1, removing position 0 or 1 the one
		// that follows. The row itself is kept, since deletion renumbers the table indices.
		this.row_pos = parent.getPositionOfChild(row);
		if(parent.getChildCount() > 1)
		{
			if(this.row_pos == (parent.getChildCount() - 1))
			{
				this.selected_row = parent.getChild(row_pos - 1);
			}
			else
			{
				this.selected_row = parent.getChild(row_pos + 1);
			}
		}
		else
		{
			// For an only child, the parent is selected.
			this.selected_row = parent;
		}
	}

	public void execute()
	{
		MLog.d_start("MAReqRemove", "execute");
		try
		{
            model.deleteRow(row);
            model.setSelected(selected_row);
		}
		catch(METableTreeModelRemoveRoot ex)
		{
			MLog.d_error("MAReqRemove", "execute", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqRemove.execute.error")
			);
			MMessageX.showError(ex);
		}
		catch(METreeTableRowIndex ex)
		{
			MLog.d_error("MAReqRemove", "execute", ex);
			MMessageX.showError(
					MStringsX.getString("MAReqRemove.execute.error")
			);
			MMessageX.showError(ex);
		}
		finally
		{
			MLog.d_stop("MAReqRemove", "execute");
		}
	}
	
	public void undo()
	{
		MLog.d_start("MAReqRemove", "undo");
		try
		{
			// Re-inserts the same row object under its recorded parent and position, then selects
			// it rather than the neighbour picked on removal.
			if(parent == null) return;
			model.undelete(row, parent, row_pos);
			model.setSelected(row);
		}
		finally
		{
			MLog.d_stop("MAReqRemove", "undo");
		}
		
	}

}
