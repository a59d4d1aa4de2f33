package m.req;

import javax.swing.JTree;

import m.action.MAction;
import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.table.METableTreeModeAddChild;
import m.table.METableTreeModelRemoveRoot;
import m.table.METreeTableRowIndex;
import m.table.MTreeTableRow;

/**
 * MAction, which adds a new requirement as the last child of the row
 *
 */
public class MAReqAddChild extends MAction
{
	/**
	 * Data model, in which the lines are stored nodes (rows)
	 */
	protected MReqModel model = null;
	/**
	 * The table with expanded tree
	 */
	protected JTree tree = null;
	/**
	 * Line (node), near which the new one is added
	 */
	protected MTreeTableRow anchor = null;
	/**
	 * Line (node) of the new requirement, null until the first execute
	 */
	protected MTreeTableRow row = null;
	/**
	 * Parent of the new line
	 */
	protected MTreeTableRow parent = null;
	/**
	 * Position of the new line among the children of its parent
	 */
	protected int pos = -1;

	/**
	 * @param tree JTree - tree
	 * @param model MReqModel - data model
	 * @param rowIndex int - index of the selected row
	 */
	public MAReqAddChild(JTree tree, MReqModel model, int rowIndex) throws METreeTableRowIndex
	{
		this.tree = tree;
		this.model = model;
		this.anchor = model.getRow(rowIndex);
		this.name = MStringsX.getString(getClass().getSimpleName() + ".Name");
	}

	/**
	 * The new requirement: the next number, the first type of the project and the default name.
	 */
	protected MReq createReq()
	{
		MReq req = new MReq();
		req.setId(MReqSQ.getNext());
		req.setType(model.getTypeArray().getTypeTableModel().getType(0));
		req.setName(MStringsX.getString("MAReqAddChild.DefaultName"));
		return req;
	}

	/**
	 * Adds the requirement at its place through the model.
	 */
	protected MTreeTableRow add(MReq req) throws METableTreeModeAddChild
	{
		return model.addChild(anchor, req);
	}

	/**
	 * The first execute adds a new requirement; a redo puts the same row back at its place.
	 */
	public void execute()
	{
		MLog.d_start(getClass().getSimpleName(), "execute");
		try
		{
			if(row == null)
			{
				row = add(createReq());
				parent = row.getParent();
				pos = parent.getPositionOfChild(row);
			}
			else
			{
				model.undelete(row, parent, pos);
				model.setSelected(row);
			}
		}
		catch(METableTreeModeAddChild ex)
		{
			MLog.d_error(getClass().getSimpleName(), "execute", ex);
			MMessageX.showError(MStringsX.getString("AddChildAction.Error"));
			MMessageX.showError(ex);
		}
		finally
		{
			MLog.d_stop(getClass().getSimpleName(), "execute");
		}
	}

	/**
	 * Takes the new row away and selects the row the action started from.
	 */
	public void undo()
	{
		MLog.d_start(getClass().getSimpleName(), "undo");
		try
		{
			model.deleteRow(row);
			model.setSelected(anchor);
		}
		catch(METableTreeModelRemoveRoot ex)
		{
			MLog.d_error(getClass().getSimpleName(), "undo", ex);
			MMessageX.showError(MStringsX.getString("MAReqRemove.execute.error"));
			MMessageX.showError(ex);
		}
		catch(METreeTableRowIndex ex)
		{
			MLog.d_error(getClass().getSimpleName(), "undo", ex);
			MMessageX.showError(MStringsX.getString("MAReqRemove.execute.error"));
			MMessageX.showError(ex);
		}
		finally
		{
			MLog.d_stop(getClass().getSimpleName(), "undo");
		}
	}
}
