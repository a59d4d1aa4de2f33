/*
 * Adapts a tree of MReq rows to a table: getValueAt and getColumnName map columns 0 to 2 to ID,
 * name and type, and map every later column through showAttr to an attribute of the type array.
 * Each MReq in data shares one ReqChangedListener, which sets isChanged and refreshes the row it
 * finds by ID. Adds, inserts and deletes go through the superclass and then mark the model
 * changed. The move helpers work out a target parent and position and call moveRow, turning every
 * tree failure into MReqMoveError. The public row constructor leaves showAttr and typeArray unset
 * until setTypeArray assigns them.
 */
package m.req;

import java.util.regex.Pattern;

import javax.swing.tree.TreePath;

import m.exceptions.M_TREE_ROOT_MOVE;
import m.log.MLog;
import m.message.MMessageX;
import m.req.type.MReqTypeArray;
import m.strings.MStringsX;
import m.table.METableTreeModeAddChild;
import m.table.METableTreeModelMoveNode;
import m.table.METableTreeModelRemoveRoot;
import m.table.METreeTableRootMove;
import m.table.METreeTableRowIndex;
import m.table.MTableTreeModel;
import m.table.MTreeIterator;
import m.table.MTreeTableRow;

/**
 * Tree-table model over MReq rows. Columns are ID, name and type, then one column per shown
 * attribute. isChanged records edits made through this model; saving the project clears it.
 */
public class MReqModel extends MTableTreeModel {
    /**
     * Source of the attribute types and of the shown-attribute list; set only by setTypeArray.
     */
    protected MReqTypeArray typeArray = null;
    /**
     * One listener instance for all rows, so it can be removed and added again by identity.
     */
    protected ReqChangedListener reqChangeListener = null;
    /**
     * Attribute indices shown after the three fixed columns; column 3 + k shows showAttr[k].
     */
    protected int[] showAttr = null;
    protected boolean isChanged = false;

    /**
     * Used by the factories, which pass a new MReq root; showAttr starts empty, so the model has
     * three columns until setTypeArray runs.
     */
    protected MReqModel(Object root) {
        super(root);
        reqChangeListener = new ReqChangedListener();
        showAttr = new int[0];
        setChangeListener();
    }
    
    /**
     * The rows are copied, so a model over a branch of an open project (export, HTML of a branch)
     * leaves that project's rows and indices alone, and its root has no parent.
     */
    public MReqModel(MTreeTableRow row) {
        super(copyRows(row, null));
        reqChangeListener = new ReqChangedListener();
        setChangeListener();
    }
    
    /**
     * Rebuilds the subtree depth first, keeping each row's object and index and linking every copy
     * to its copied parent.
     */
    private static MTreeTableRow copyRows(MTreeTableRow row, MTreeTableRow parent) {
        MTreeTableRow copy = new MTreeTableRow(row.getObj(), row.getIndex(), parent);
        for (int i = 0; i < row.getChildCount(); i++)
            copy.addChild(copyRows(row.getChild(i), copy));
        return copy;
    }
    
    /**
     * Called from both constructors, after data holds the rows. The remove before the add keeps a
     * repeated call from registering the listener twice on one MReq.
     */
    protected void setChangeListener() {
        for (int i = 0; i < data.length; i++) {
            MReq req = (MReq) data[i].getObj();
            req.removeReqChangeListener(reqChangeListener);
            req.addReqChangeListener(reqChangeListener);
        }
        System.out.println("setChangeListener()");
    }
    
    /**
     * Does nothing, so an edit through a tree path changes no row; values change on the MReq and
     * reach the table through the listener.
     */
    @Override
    public void valueForPathChanged(TreePath arg0, Object arg1) {
    }
    
    @Override
    public int getColumnCount() {
        return 3 + showAttr.length;
    }
    
    /**
     * Row is a model index. Column 4, for example, reads showAttr[1] and returns that attribute's
     * value on the row's MReq. A bad row index is logged and reported and gives null.
     */
    @Override
    public Object getValueAt(int row, int column) {
        try {

            MReq req = (MReq) getRow(row).getObj();
            switch (column) {
                case 0:
                    return req.getID();
                case 1:
                    return req.getName();
                case 2:
                    return req.getType().getName();
                default:
                    // Columns from 3 on are attribute columns, offset by the three fixed ones.
                    return req.getAttrValue(showAttr[column - 3]);
            }
        } catch (METreeTableRowIndex e) {
            MLog.d_error("MReqModel", "getValueAt", e);
            MMessageX.showError(MStringsX.getString(""));
            MMessageX.showError(e);
            return null;
        }
    }
    
    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return MStringsX.getString("MRequiresTableData.Col.ID");
            case 1:
                return MStringsX.getString("MRequiresTableData.Col.Name");
            case 2:
                return MStringsX.getString("MRequiresTableData.Col.Type");
            default:
                // Same offset as in getValueAt, so a header and its cells name the same attribute.
                int ic = showAttr[column - 3];
                return typeArray.getAllAttrTableModel().getType(ic).getName();

        }
    }

    /**
     * @return Returns the typeArray.
     */
    public MReqTypeArray getTypeArray() {
        return typeArray;
    }
    
    /**
     * @param typeArray
     *            The typeArray to set.
     */
    public void setTypeArray(MReqTypeArray typeArray) {
        typeArray.prepareAttrCorr();
        this.typeArray = typeArray;
        showAttr = typeArray.getAllAttrTableModel().getShowAttr();
        fireTableStructureChanged();
        fireTableDataChanged();
        fireTreeStructureChanged(this, getPath(root).getPath());
    }
    
    public MReq getReq(int index) throws METreeTableRowIndex {
        MTreeTableRow row = getRow(index);
        return (MReq) row.getObj();
    }

    /**
     * Linear scan of data by ID value; returns null when no row has that ID.
     */
    public MTreeTableRow getRowById(int id) {
        for (int i = 0; i < data.length; i++) {
            MReq req = (MReq) data[i].getObj();
            if (req.getIdValue() == id)
                return data[i];
        }
        return null;
    }
    
    /**
     * Converts the lowest selected view row to a model row, so sorting in the table does not
     * change which row is meant.
     */
    public int getCurrentRowIndex() {
        return table.convertRowIndexToModel(tableSelectionModel.getMinSelectionIndex());
    } 
    
    public MReq getCurrentReq() throws METreeTableRowIndex {
        return getReq(getCurrentRowIndex());
    } 
    /**
     * A negative index yields null instead of indexing data.
     */
    public MTreeTableRow getCurrentRow() {
        int i = getCurrentRowIndex();
        if (i >= 0)
            return data[i];
        else 
            return null; 
    } 

    /**
     * Builds a one-row project: a root MReq with the next sequence ID, the first type of a new
     * empty type array and the initial project name.
     */
    public static MReqModel createEmptyModel() {
        MReqTypeArray ta = MReqTypeArray.createEmptyArray();
        
        MReq r = new MReq();
        r.setId(MReqSQ.getNext());
        r.setType(ta.getTypeTableModel().getType(0));
        r.setName(MStringsX.getString("MRequireFrame.InitialProjectName"));
        
        MReqModel rm = new MReqModel(r);
        rm.setTypeArray(ta);
        return rm;
    }

    /**
     * Same as createEmptyModel, but the root takes the first type of the given array.
     */
    public static MReqModel createModel(MReqTypeArray typeArray) {
        
        MReq r = new MReq();
        r.setId(MReqSQ.getNext());
        r.setType(typeArray.getTypeTableModel().getType(0));
        r.setName(MStringsX.getString("MRequireFrame.InitialProjectName"));
        
        MReqModel rm = new MReqModel(r);
        rm.setTypeArray(typeArray);
        return rm;
    }
    
    /**
     * The listener is attached before insertion, so later edits to req mark the model changed and
     * refresh its row. The same holds for the three insert methods below.
     */
    public MTreeTableRow addChild(MTreeTableRow parent, MReq req) throws METableTreeModeAddChild {
        req.addReqChangeListener(reqChangeListener);
        isChanged = true;
        return super.addChild(parent, req);
    }
    
    public MTreeTableRow addSibling(MTreeTableRow sibling, MReq req) throws METableTreeModeAddChild {
        req.addReqChangeListener(reqChangeListener);
        isChanged = true;
        return super.addSibling(sibling, req);
   }
    
    public MTreeTableRow insertBefor(MTreeTableRow row, MReq req) throws METableTreeModeAddChild {
        req.addReqChangeListener(reqChangeListener);
        isChanged = true;
        return super.insertBefor(row, req);
    }
    
    public MTreeTableRow insertAfter(MTreeTableRow row, MReq req) throws METableTreeModeAddChild {
        req.addReqChangeListener(reqChangeListener);
        isChanged = true;
        return super.insertAfter(row, req);
    }
    
    @Override
    public void deleteRow(MTreeTableRow row) throws METableTreeModelRemoveRoot, METreeTableRowIndex {
        // The flag is set only after the superclass returns, so a delete that throws, such as one
        // on the root, leaves it as it was.
        super.deleteRow(row);
        isChanged = true;
    }
    
    /**
     * Every move, its undo and redo run through here, so a new order is a change to save.
     */
    @Override
    public void moveRow(MTreeTableRow row, MTreeTableRow newParent, int newPos) throws METableTreeModelMoveNode, METreeTableRootMove {
        super.moveRow(row, newParent, newPos);
        isChanged = true;
    }
    
    /**
     * Swaps row with its previous sibling. The root and a first child are refused with
     * MReqMoveError, and these errors leave the method directly because the catch blocks below
     * handle only the two tree exceptions.
     */
    public void moveUp(MTreeTableRow row) throws MReqMoveError {

        try {

            // if this is root
            if (row == root) {
                M_TREE_ROOT_MOVE er = new M_TREE_ROOT_MOVE();
                MLog.d_error("MReqModel", "moveUp", er);
                throw new MReqMoveError(er);
            }
            MTreeTableRow parent = row.getParent();
            int pos = parent.getPositionOfChild(row);
            if (pos == 0) {
                MReqMoveError er = new MReqMoveError(
                        MStringsX.getString("MReqModel.moveUp.FirstChild.Error"));
                MLog.d_error("MReqModel", "moveUp", er);
                throw new MReqMoveError(er);
            }
            moveRow(row, parent, pos - 1);
        } catch (METableTreeModelMoveNode e) {
            MLog.d_error("MReqModel", "moveUp", e);
            throw new MReqMoveError(e);
        } catch (METreeTableRootMove e) {
            MLog.d_error("MReqModel", "moveUp", e);
            throw new MReqMoveError(e);
        }
    }

    /**
     * Moves row one place down among its siblings. With 3 children, a row at position 2 satisfies
     * 2 >= 3 - 1 and is refused as the last child.
     */
    public void moveDown(MTreeTableRow row) throws MReqMoveError {

        try {

            // if this is root
            if (row == root) {
                M_TREE_ROOT_MOVE er = new M_TREE_ROOT_MOVE();
                MLog.d_error("MReqModel", "moveDown", er);
                throw new MReqMoveError(er);
            }
            MTreeTableRow parent = row.getParent();
            int pos = parent.getPositionOfChild(row);
            if (pos >= parent.getChildCount() - 1) {
                MReqMoveError er = new MReqMoveError(
                        MStringsX.getString("MReqModel.moveDown.LastChild.Error"));
                MLog.d_error("MReqModel", "moveDown", er);
                throw new MReqMoveError(er);
            }
            moveRow(row, parent, pos + 1);
        } catch (METableTreeModelMoveNode e) {
            MLog.d_error("MReqModel", "moveDown", e);
            throw new MReqMoveError(e);
        } catch (METreeTableRootMove e) {
            MLog.d_error("MReqModel", "moveDown", e);
            throw new MReqMoveError(e);
        }
    }
    
    /**
     * Example: parent has [A, B, C, D]. To move B after D, the anchor is at 3 and B at 1 under the
     * same parent, so pos stays 3. Removing B leaves D at 2, and B lands at 3, after D.
     */
    public void moveAfter(MTreeTableRow movedRow, MTreeTableRow anchorRow) throws MReqMoveError {

        try {

            // if this is root
            if (movedRow == root) {
                M_TREE_ROOT_MOVE er = new M_TREE_ROOT_MOVE();
                MLog.d_error("MReqModel", "moveAfter", er);
                throw new MReqMoveError(er);
            }
            // if anchorRow is root -- MError
            if (anchorRow == root) {
                String s = MStringsX.getString("RootNodeSiblingInsert.Error");
                MLog.d_error("MReqModel", "moveAfter", s);
                throw new MReqMoveError(s);
            }
            // anchor parent row
            MTreeTableRow parent = anchorRow.getParent();
            // pos of anchorRow in its parent's children
            int pos = parent.getPositionOfChild(anchorRow);
            // moveRow takes the final position. It is one past the anchor unless movedRow comes from
            // above the anchor under the same parent, whose removal moves the anchor up by one.
            if (parent != movedRow.getParent() || parent.getPositionOfChild(movedRow) > pos)
                pos++;
            
            moveRow(movedRow, parent, pos);
        } catch (METableTreeModelMoveNode e) {
            MLog.d_error("MReqModel", "moveAfter", e);
            throw new MReqMoveError(e);
        } catch (METreeTableRootMove e) {
            MLog.d_error("MReqModel", "moveAfter", e);
            throw new MReqMoveError(e);
        }
    }

    /**
     * Puts row as the last child of newParent, keeping its subtree. Only a move of the root is
     * refused here; any other invalid move surfaces from moveRow as MReqMoveError.
     */
    public void changeParent(MTreeTableRow row, MTreeTableRow newParent) throws MReqMoveError {
        MLog.d_start("MReqModel", "changeParent");

        try {

            // if this is root
            if (row == root) {
                M_TREE_ROOT_MOVE er = new M_TREE_ROOT_MOVE();
                MLog.d_error("MReqModel", "moveAfter", er);
                throw new MReqMoveError(er);
            }
            // append as the last child of newParent
            int pos = newParent.getChildCount();

            moveRow(row, newParent, pos);
        } catch (MReqMoveError e) {
            MLog.d_error("MReqModel", "changeParent", e);
            throw new MReqMoveError(e);
        } catch (METableTreeModelMoveNode e) {
            MLog.d_error("MReqModel", "changeParent", e);
            throw new MReqMoveError(e);
        } catch (METreeTableRootMove e) {
            MLog.d_error("MReqModel", "changeParent", e);
            throw new MReqMoveError(e);
        }finally{
            MLog.d_stop("MReqModel", "changeParent");
        }

    }
   
    /**
     * Moves movedRow under the anchor's parent, just before the anchor. The root checks run
     * outside the try block.
     */
    public void moveBefor(MTreeTableRow movedRow, MTreeTableRow anchorRow) throws MReqMoveError {

        // if this is root
        if (movedRow == root) {
            M_TREE_ROOT_MOVE er = new M_TREE_ROOT_MOVE();
            MLog.d_error("MReqModel", "moveBefor", er);
            throw new MReqMoveError(er);
        }
        // if anchorRow is root -- MError
        if (anchorRow == root) {
            String s = MStringsX.getString("RootNodeSiblingInsert.Error");
            MLog.d_error("MReqModel", "moveBefor", s);
            throw new MReqMoveError(s);
        }
        // anchor parent row
        MTreeTableRow parent = anchorRow.getParent();
        // pos of anchorRow in its parent's children
        int pos = parent.getPositionOfChild(anchorRow);
        // A row from above the anchor under the same parent lands one place higher, since its
        // removal moves the anchor up by one.
        if (parent == movedRow.getParent() && parent.getPositionOfChild(movedRow) < pos)
            pos--;

        try {
            moveRow(movedRow, parent, pos);
        } catch (METableTreeModelMoveNode e) {
            MLog.d_error("MReqModel", "moveBefor", e);
            throw new MReqMoveError(e);
        } catch (METreeTableRootMove e) {
            MLog.d_error("MReqModel", "moveBefor", e);
            throw new MReqMoveError(e);
        }
    }

    /**
     * Matches by ID value, not by reference, so an MReq equal in ID to a row's object still finds
     * that row; returns -1 when none matches.
     */
    public int getReqIndex(MReq req) {
        for(int i=0; i<data.length; i++) {
            MTreeTableRow row = data[i];
            if (((MReq)row.getObj()).getIdValue() == req.getIdValue())
                return i;
        }
        return -1;
    }
    
    /**
     * Searches forward from the selected row, excluding it, in MTreeIterator order. matches()
     * needs the whole name to fit the pattern: "Req.*" finds "Request", but "eq" does not. Returns
     * null with no selection or no match.
     */
    public MTreeTableRow findDown(String pattern, boolean caseSensitive) {
        MTreeTableRow row = getCurrentRow();
        if (row != null) {
            MTreeIterator iterator = new MTreeIterator(row);
            row = iterator.getNext();

            Pattern pat = null;
            if (caseSensitive)
                pat = Pattern.compile(pattern);
            else {
                // UNICODE_CASE makes case-insensitive matching apply beyond ASCII letters.
                int flags = Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
                pat = Pattern.compile(pattern, flags);
            }
            while (row != null) {
                MReq req = (MReq) row.getObj();
                if (pat.matcher(req.getName()).matches())
                    return row;
                
                row = iterator.getNext();
            }
        }
        return null;
    }
    
    /**
     * Mirror of findDown that walks backward with getPrev from the selected row.
     */
    public MTreeTableRow findUp(String pattern, boolean caseSensitive) {
        MTreeTableRow row = getCurrentRow();
        if (row != null) {
            MTreeIterator iterator = new MTreeIterator(row);
            row = iterator.getPrev();

            Pattern pat = null;
            if (caseSensitive)
                pat = Pattern.compile(pattern);
            else {
                int flags = Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
                pat = Pattern.compile(pattern, flags);
            }
            while (row != null) {
                MReq req = (MReq) row.getObj();
                if (pat.matcher(req.getName()).matches())
                    return row;
                
                row = iterator.getPrev();
            }
        }
        return null;
    }
    
    
    /**
     * Inner class, so it writes the enclosing model's isChanged and fires on that model.
     */
    class ReqChangedListener implements MReqChangeListener {
        
        @Override
        public void ReqChanged(MReqChangedEvent event) {
            isChanged = true;
            MReq req = event.getReq();
            // The row is located again on every event, because moves and inserts shift the index
            // of the same MReq.
            int index = getReqIndex(req);
            if (index >= 0)
                fireRowDataChanged(this, index);
            else
                MLog.d_error("ReqChangedListener", "ReqChanged", "Req not found in data");
        }
        
    }

    public boolean isChanged() {
        return isChanged;
    }
}
