/*
 * Keeps a tree of MTreeTableRow nodes and serves it both as a Swing TreeModel and as a flat table
 * model, so a tree view and a JTable show the same rows. Table rows live in the data array, and
 * each row's index must equal its position there. Construction fills the array depth-first from
 * the root, and rows added later are appended at the end. Add, insert, move and delete methods
 * update the parent's child list and the array, fire table and tree events, then select the row in
 * both selection models, which needs setTable called first.
 */
package m.table;

import java.util.EventListener;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import m.log.MLog;
import m.strings.MStringsX;

public abstract class MTableTreeModel extends AbstractTableModel implements TreeModel {

	protected JTable table = null;
    /**
     * Flat table rows. data[i].getIndex() equals i, and every method that grows or shrinks the
     * array renumbers rows to keep this true.
     */
    protected MTreeTableRow[] data = null;
    protected MTreeTableRow root = null;
    protected MTableTreeSelectionModel tableSelectionModel = null;
    protected MTreeTableSelectionModel treeSelectionModel = null;
    
	public MTableTreeModel(Object obj){
        MTreeTableRow row = new MTreeTableRow(obj,0,null);
        init(row);
	}
	
	public MTableTreeModel(MTreeTableRow row){
		init(row);
	}	
	
	
	/**
	 * The selection models are created before any rows are added. The root is added first, so it
	 * gets index 0.
	 */
	protected void init(MTreeTableRow row){
	    tableSelectionModel = new MTableTreeSelectionModel(this);
	    treeSelectionModel = new MTreeTableSelectionModel(this);
		root = row;
    	data = new MTreeTableRow[0];
    	addTreeRows(row);
	}
    	
    /**
     * Adds the row, then each child's subtree in turn, which gives depth-first order. Example:
     * root A with children B and C, where B has child D, becomes A=0, B=1, D=2, C=3.
     */
    public void addTreeRows(MTreeTableRow row){
    	addTreeRow(row);
    	for(int i=0;i<row.getChildCount();i++){
    		addTreeRows(row.getChild(i));
    	}
    }
    

    
	/**
	 * Appends by copying into an array one slot longer and records the new position on the row.
	 */
	private void addTreeRow(MTreeTableRow row){
		int ind = data.length;
        MTreeTableRow[] d = new MTreeTableRow[data.length + 1];
        for(int i=0;i<ind;i++){
            d[i] = data[i];
        }
        d[ind] = row;
        row.setIndex(ind);
        data = d;
	}
	
	/**
	 * Collects the row and its ancestors bottom-up, then reverses them. Example: C under B under
	 * root A gives ttrv=[C,B,A] and ic=2, so p[0]=A, p[1]=B, p[2]=C.
	 */
	public TreePath getPath(MTreeTableRow row) {
        Vector<MTreeTableRow> ttrv = new Vector<MTreeTableRow>();
        MTreeTableRow ttr = row;
        ttrv.add(ttr);
        while(ttr.getParent() != null){
            ttr = ttr.getParent();
            ttrv.add(ttr);
        }
        int ic = ttrv.size()-1;

        // path runs from the root down to the row
        MTreeTableRow[] p = new MTreeTableRow[ttrv.size()];
        for(int i=ic;i>=0;i--){
            p[ic - i] = ttrv.get(i);
        }
        return new TreePath(p);
	}

	public TreePath getPath(int index) {
        return getPath(data[index]);
	}

	
	/**
	 * Selects the tree path first, then the table row at its view position, which differs from the
	 * model index when the JTable sorts or filters. Active-row listeners receive the model index.
	 */
	public void setSelected(int index){
        TreePath path = getPath(data[index]);
        treeSelectionModel.setSelectionPath(path);
        int i = table.convertRowIndexToView(index);
        tableSelectionModel.setSelectionInterval(i, i);
        fireChangeActiveRow(index);
	}
	
	public void setSelected(MTreeTableRow row){
		setSelected(row.getIndex());
	}
	
	
	// table tree
	public MTreeTableRow addChild(MTreeTableRow parent, Object obj) throws METableTreeModeAddChild{
	    // addTableRow appends the row to the end of the array, not next to its parent. The events
	    // follow in order: table insert, then tree insert at the position the parent's addChild
	    // returned, then selection of the new row.
	    MTreeTableRow row = addTableRow(parent,obj);
	    int pos = parent.addChild(row);
		this.fireTableRowsInserted(row.getIndex(),row.getIndex());
		
		TreePath pt = this.getPath(parent);
		Object[] po = pt.getPath();
		int[] index = new int[1];
		index[0] = pos;
		Object[] nodes = new MTreeTableRow[1];
		nodes[0] = row;
		fireTreeNodesInserted(this,po,index,nodes);
		this.setSelected(row.getIndex());
		return row;
	}
	
	/**
	 * Adds under the sibling's parent through the parent's addChild, with the same event order as
	 * addChild.
	 */
	public MTreeTableRow addSibling(MTreeTableRow sibling, Object obj) throws METableTreeModeAddChild{
		MTreeTableRow parent_row = sibling.getParent();
	    MTreeTableRow row = addTableRow(parent_row,obj);
        int pos = parent_row.addChild(row);
		this.fireTableRowsInserted(row.getIndex(),row.getIndex());
		
		TreePath pt = this.getPath(parent_row);
		Object[] po = pt.getPath();
		int[] index = new int[1];
		index[0] = pos;
		Object[] nodes = new MTreeTableRow[1];
		nodes[0] = row;
		fireTreeNodesInserted(this,po,index,nodes);
		this.setSelected(row.getIndex());
		return row;
	}

	
	/**
	 * The tree position is the caller's child_position, which is also reported in the tree event;
	 * the table row is still appended at the end.
	 */
	public MTreeTableRow insertChild(MTreeTableRow parent, int child_position, Object obj){
	    MTreeTableRow row = addTableRow(parent,obj);
	    parent.insertChild(child_position,row);
		this.fireTableRowsInserted(row.getIndex(),row.getIndex());
		
		TreePath pt = this.getPath(parent);
		Object[] po = pt.getPath();
		int[] index = new int[1];
		index[0] = child_position;
		Object[] nodes = new MTreeTableRow[1];
		nodes[0] = row;
		fireTreeNodesInserted(this,po,index,nodes);
		this.setSelected(row.getIndex());
		return row;
	}


	public MTreeTableRow insertBefor(MTreeTableRow sibling, Object obj) throws METableTreeModeAddChild{
		MTreeTableRow parent = sibling.getParent();
		// The sibling's position is read before inserting, so the new row takes that slot and the
		// sibling moves one place later.
		int pos = parent.getPositionOfChild(sibling);
	    MTreeTableRow row = addTableRow(parent,obj);
	    parent.insertChild(pos,row);
		this.fireTableRowsInserted(row.getIndex(),row.getIndex());
		
		TreePath pt = this.getPath(parent);
		Object[] po = pt.getPath();
		int[] index = new int[1];
		index[0] = pos;
		Object[] nodes = new MTreeTableRow[1];
		nodes[0] = row;
		fireTreeNodesInserted(this,po,index,nodes);
		this.setSelected(row.getIndex());
		return row;
	}
	
	public MTreeTableRow insertAfter(MTreeTableRow sibling, Object obj) throws METableTreeModeAddChild{
		MTreeTableRow parent = sibling.getParent();
		// One past the sibling's position, so the new row follows it directly among the parent's
		// children.
		int pos = parent.getPositionOfChild(sibling)+1;
	    MTreeTableRow row = addTableRow(parent,obj);
	    parent.insertChild(pos,row);
		this.fireTableRowsInserted(row.getIndex(),row.getIndex());
		
		TreePath pt = this.getPath(parent);
		Object[] po = pt.getPath();
		int[] index = new int[1];
		index[0] = pos;
		Object[] nodes = new MTreeTableRow[1];
		nodes[0] = row;
		fireTreeNodesInserted(this,po,index,nodes);
		this.setSelected(row.getIndex());
		return row;
	}

	
	
	/**
	 * Links an existing row into the tree only. The data array is untouched and no table event
	 * fires, so callers handle the table side.
	 */
	public void insertRow(MTreeTableRow parent, MTreeTableRow row, int pos){
	    parent.insertChild(pos,row);
	    row.setParent(parent);
	    
		TreePath pt = this.getPath(parent);
		Object[] po = pt.getPath();
		int[] index = new int[1];
		index[0] = pos;
		Object[] nodes = new MTreeTableRow[1];
		nodes[0] = row;
		fireTreeNodesInserted(this,po,index,nodes);
	}


	
	
	/**
	 * Moving changes only the tree; the row keeps its table index, and only the tree receives
	 * events before the row is selected.
	 */
	public void moveRow(MTreeTableRow row,MTreeTableRow newParent,int newPos) throws METableTreeModelMoveNode,METreeTableRootMove{
		if(row == root){
        	METreeTableRootMove er = new METreeTableRootMove();
            MLog.d_error("MTableTreeModel","moveNode",er);
            throw er;
		}
		if(row != null){
        	MTreeTableRow oldParent = row.getParent();
        	int oldPos = oldParent.getPositionOfChild(row);
			// Within one parent the child is reordered in place and the parent's subtree is
			// reported as restructured. Across parents the move is reported as a removal followed
			// by an insertion.
			if(oldParent == newParent){
                newParent.moveChild(oldPos, newPos);
            	TreePath tp = getPath(newParent);
				this.fireTreeStructureChanged(this,tp.getPath());
            }else{
    			removeRowFromTree(oldParent,oldPos);
    			insertRow(newParent,row,newPos);
            }
 			this.setSelected(row.getIndex());
		}else{
        	// The message text comes from MStringsX under this key.
        	String s = MStringsX.getString("MTableTreeModel.moveNode.rowIsNull");
        	METableTreeModelMoveNode er = new METableTreeModelMoveNode(s);
            MLog.d_error("MTableTreeModel","moveNode",er);
            throw er;
		}
	}
	
	protected MTreeTableRow addTableRow(MTreeTableRow parent, Object obj){
        // The new row goes at the end with its index set to the old length; for example, with five
        // rows it gets index 5.
        MTreeTableRow[] d = new MTreeTableRow[data.length + 1];
        for(int i=0;i<data.length;i++){
            d[i] = data[i];
        }
        d[data.length] = new MTreeTableRow(obj,data.length,parent);
        data = d;
        return d[data.length-1];
	}
	
	
	/**
	 * Detaches the row in the tree only. The event path is built from the parent, which stays
	 * attached.
	 */
	protected void removeRowFromTree(MTreeTableRow parent, int pos){
		MTreeTableRow row = parent.getChild(pos);
        row.setParent(null);
    	parent.removeChild(pos);
    	
		TreePath pt = this.getPath(parent);
    	Object[] po = pt.getPath();
    	int[] index = new int[1];
    	index[0] = pos;
    	Object[] nodes = new MTreeTableRow[1];
    	nodes[0] = row;
    	this.fireTreeNodesRemoved(this,po,index,nodes);
 	}
	
	/**
	 * Children go last child first, each before its parent, and each removed row keeps the index
	 * it had when removed. Example: a parent at 2 with children at 3 and 4 loses 4, then 3, then
	 * 2. undelete then reinserts 2, 3, 4 in depth-first order at those same indices.
	 */
	protected void removeRowFromTable(MTreeTableRow row) throws METreeTableRowIndex{
		if(MLog.getLevel() >= MLog.start_level){
	        MLog.d_start("MTableTreeModel","removeRow");
	        if(MLog.getLevel() >= MLog.param_level){
		        MLog.d_param("MTableTreeModel","removeRow","index",""+row.getIndex());
	        }
		}
		try{
			if(row != null){
				for(int i=row.getChildCount()-1;i>=0;i--){
					removeRowFromTable(row.getChild(i));
				}
				removeTableRow(row);
			}
		}catch(METreeTableRowIndex e){
        	MLog.d_error("MTableTreeModel","removeRow",e);
			throw e;
		}finally{
			if(MLog.getLevel() >= MLog.start_level){
		        MLog.d_stop("MTableTreeModel","removeRow");
			}
		}
	}
	

	/**
	 * Copies every row except the one at index into an array one shorter and renumbers the later
	 * rows down by one. The removed row's own index is left unchanged, which undelete relies on.
	 */
	protected void removeTableRow(MTreeTableRow row){
		if(MLog.getLevel() >= MLog.start_level){
	        MLog.d_start("MTableTreeModel","removeTableRow");
	        if(MLog.getLevel() >= MLog.param_level){
		        MLog.d_param("MTableTreeModel","removeTableRow","row.index",""+row.getIndex());
	        }
		}
		try{
	        int index = row.getIndex();
	        MTreeTableRow[] d = new MTreeTableRow[data.length-1];
	        for(int i=0;i<index;i++){
	            d[i] = data[i];
	        }
	        for(int i=index;i<data.length-1;i++){
	            MTreeTableRow r = data[i+1];
	            this.setNodeIndex(r,i);
	            d[i] = r;
	        }
	        data = d;
	        fireTableRowsDeleted(index,index);
		}finally{
			if(MLog.getLevel() >= MLog.start_level){
		        MLog.d_stop("MTableTreeModel","removeTableRow");
			}
		}
	}

	
    /**
     * Every renumbering during a shift goes through this method, so a subclass can override it to
     * follow index changes.
     */
    protected void setNodeIndex(MTreeTableRow row, int newIndex){
        row.setIndex(newIndex);
    }
    
    
    /**
     * Deleting the root is refused. The child position is read first, because the tree removal
     * below needs it; the subtree leaves the table before it leaves the tree.
     */
    public void deleteRow(MTreeTableRow row) throws METableTreeModelRemoveRoot,METreeTableRowIndex{
        MLog.d_start("MTableTreeModel","deleteRow");
        try{
        	if(row == root){
            	METableTreeModelRemoveRoot er = new METableTreeModelRemoveRoot();
                MLog.d_error("MTableTreeModel","removeNode",er);
                throw er;
        	}
        	MTreeTableRow parent = row.getParent();
        	int pos = parent.getPositionOfChild(row);
            removeRowFromTable(row);
        	removeRowFromTree(parent,pos);
        }finally{
            MLog.d_stop("MTableTreeModel","deleteRow");
        }
    }	
    
    
    /**
     * Expects the row and its descendants to still hold the indices they had when deleted, along
     * with their old parent and position. The table side is restored before the tree side.
     */
    public void undelete(MTreeTableRow row, MTreeTableRow parent, int pos) {
    	insertRowsInTable(row);
    	insertRow(parent, row, pos);
	}
    
    private void insertRowsInTable(MTreeTableRow row){
    	insertRowInTable(row);
		for(int i=0;i<row.getChildCount();i++){
    		insertRowsInTable(row.getChild(i));
    	}
    }

    /**
     * Inserts at the row's stored index and shifts every later row up by one, renumbering each as
     * it moves.
     */
    private void insertRowInTable(MTreeTableRow row){
    	int ind = row.getIndex();
        MTreeTableRow[] d = new MTreeTableRow[data.length + 1];
        for(int i=0;i<ind;i++){
            d[i] = data[i];
        }
        d[ind] = row;
        for(int i=ind;i<data.length;i++){
            MTreeTableRow r = data[i];
            this.setNodeIndex(r,i+1);
            d[i+1] = r;
        }
        data = d;
        fireTableRowsInserted(ind,ind);
    }

    
    // TreeModel
	@Override
	public Object getChild(Object parent, int index) {
		MTreeTableRow row = (MTreeTableRow) parent;
		return row.getChild(index);
	}
	
	@Override
	public int getChildCount(Object parent) {
        if(MLog.getLevel() >= MLog.start_level){
	        MLog.d_start("MTableTreeModel","getChildCount");
	        if(MLog.getLevel() >= MLog.param_level){
		        MLog.d_param("MTableTreeModel","getChildCount","parent",parent.toString());
	        }
        }
        try{
			MTreeTableRow row = (MTreeTableRow) parent;
			return row.getChildCount();
        }finally{
			if(MLog.getLevel() >= MLog.start_level){
                MLog.d_stop("MTableTreeModel","getChildCount");
			}
        }
	}

	/**
	 * Table-index form of getChildCount; getRow throws METreeTableRowIndex for indices outside 0
	 * to length-1.
	 */
	public int getChildCount(int parentIndex) throws METreeTableRowIndex {
        MTreeTableRow row = this.getRow(parentIndex);
		return this.getChildCount(row);
	}
	
	@Override
	public int getIndexOfChild(Object parent, Object child) {
		MTreeTableRow row = (MTreeTableRow) parent;
		MTreeTableRow childRow = (MTreeTableRow) child;
		return row.getPositionOfChild(childRow);
	}

	/**
	 * Both indices are table indices, but the result is the child's position among its parent's
	 * children.
	 */
	public int getIndexOfChild(int parentIndex, int childIndex) throws METreeTableRowIndex {
        MTreeTableRow parent = this.getRow(parentIndex);
        MTreeTableRow child = this.getRow(childIndex);
		return this.getIndexOfChild(parent,child);
	}

	@Override
	public Object getRoot() {
		return root;
	}

	
	@Override
	public boolean isLeaf(Object obj) {
        MTreeTableRow row = (MTreeTableRow) obj;
        if(row.getChildCount() == 0){
            return true;
        }else{
            return false;
        }
	}
    
	
	
	
	// tableModel
	@Override
	public int getRowCount() {
		return data.length;
	}
	
    /**
     * Bounds are checked before the array is read, so a bad index raises METreeTableRowIndex with
     * the index and the array length in the message.
     */
    public MTreeTableRow getRow(int index) throws METreeTableRowIndex {
    	if(index<0){
            throw new METreeTableRowIndex("index="+index);
    	}
    	if(index>=data.length){
            throw new METreeTableRowIndex("index="+index+" data.length="+data.length);
    	}
        return data[index];
    }

    
    
	
	
	public MTableTreeSelectionModel getTableSelectionModel() {
		return tableSelectionModel;
	}

	/**
	 * Hands the current table to the new model; the table is null if setTable has not yet been
	 * called.
	 */
	public void setTableSelectionModel(
			MTableTreeSelectionModel tableSelectionModel) {
		this.tableSelectionModel = tableSelectionModel;
		this.tableSelectionModel.setTable(table);
	}

	public MTreeTableSelectionModel getTreeSelectionModel() {
		return treeSelectionModel;
	}

	public void setTreeSelectionModel(MTreeTableSelectionModel treeSelectionModel) {
		this.treeSelectionModel = treeSelectionModel;
		this.treeSelectionModel.setTable(table);
	}


    /*******************************************************************
     * Event 
     *******************************************************************/
    protected EventListenerList listenerList = new EventListenerList();
	
    
    /**
     * The listenerList declared above hides AbstractTableModel's field of the same name.
     * Tree-model and active-row listeners therefore live in it, while table-model listeners stay
     * in the inherited list that the fireTable methods use.
     */
    @Override
	public void addTreeModelListener(TreeModelListener listener) {
			listenerList.add(TreeModelListener.class, listener);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener listener) {
		listenerList.remove(TreeModelListener.class, listener);
	}

    protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children){
        TreeModelEvent tme = new TreeModelEvent(source,path,childIndices,children);
        EventListener el[] = listenerList.getListeners(TreeModelListener.class);
        for(EventListener l: el){
            ((TreeModelListener)l).treeNodesChanged(tme);
        }
    }

    protected void fireTreeNodesInserted(Object source, Object[] path, int[] childIndices, Object[] children){
        TreeModelEvent tme = new TreeModelEvent(source,path,childIndices,children);
        EventListener el[] = listenerList.getListeners(TreeModelListener.class);
        for(EventListener l: el){
            ((TreeModelListener)l).treeNodesInserted(tme);
        }
    }

    protected void fireTreeNodesRemoved(Object source, Object[] path, int[] childIndices, Object[] children){
        TreeModelEvent tme = new TreeModelEvent(source,path,childIndices,children);
        EventListener el[] = listenerList.getListeners(TreeModelListener.class);
        for(EventListener l: el){
            ((TreeModelListener)l).treeNodesRemoved(tme);
        }
    }

    protected void fireTreeStructureChanged(Object source, Object[] path){
        TreeModelEvent tme = new TreeModelEvent(source,path);
        EventListener el[] = listenerList.getListeners(TreeModelListener.class);
        for(EventListener l: el){
            ((TreeModelListener)l).treeStructureChanged(tme);
        }
    }
	

    /**
     * Reports one row's change to the table and then to the tree. Index 0 is treated as the root,
     * which has no parent, so its event carries the root's own path with null child arrays. Any
     * other row is reported as a child of its parent at its current position.
     */
    public void fireRowDataChanged(Object source, int row_index){
	    this.fireTableRowsUpdated(row_index, row_index);
        MTreeTableRow row = data[row_index];

		int[] pos_a = null;
		Object[] object_a = null;
		TreePath tp;
		if(row_index>0){
        	MTreeTableRow parent = row.getParent();
    		tp = this.getPath(parent);
    		int pos = parent.getPositionOfChild(row);
    		pos_a = new int[1];
    		pos_a[0] = pos;
    		object_a = new Object[1];
    		object_a[0] = row;
		}else{
    		tp = this.getPath(row);
		}
		this.fireTreeNodesChanged(source,tp.getPath(),pos_a,object_a);
	}
    
    
    
    // MChangeActiveRowListener

    public void addChangeActiveRowListener(MChangeActiveRowListener listener) {
        listenerList.add(MChangeActiveRowListener.class, listener);
    }

    public void removeChangeActiveRowListener(MChangeActiveRowListener listener) {
        listenerList.remove(MChangeActiveRowListener.class, listener);
    }

    /**
     * The event carries this model and the model row index, not the view index.
     */
    public void fireChangeActiveRow(int newActiveRow){
        MChangeActiveRowObject caro = new MChangeActiveRowObject(this);
        caro.setModel(this);
        caro.setRow(newActiveRow);
        EventListener el[] = listenerList.getListeners(MChangeActiveRowListener.class);
        for(EventListener l: el){
            ((MChangeActiveRowListener)l).activeRowChange(caro);
        }
    }
    
    /**
     * Maps a table index to the table index of that row's parent.
     */
    public int getParentIndex(int childIndex) throws METreeTableRowIndex{
    	MTreeTableRow row = this.getRow(childIndex);
    	return row.getParent().getIndex();
    }

	/**
	 * Subclasses decide how an edit made in the tree is stored.
	 */
	@Override
	public abstract void valueForPathChanged(TreePath path, Object newValue);
    
	
    /**
     * Prints the subtree to standard output, indenting each deeper level by two more spaces.
     */
    public void printNode(MTreeTableRow row, String indent){
    	if(row != null){
	    	if(row.getParent() != null){
	    		System.out.println(indent+"index="+row.getIndex()+" parentIndex="+row.getParent().getIndex()+" obj="+row.getObj().toString()+" child.count="+row.getChildCount());
	    	}else{
	    		System.out.println(indent+"index="+row.getIndex()+" obj="+row.getObj().toString()+" child.count="+row.getChildCount());
	    	}
	    	for(int i=0;i<row.getChildCount();i++){
	    		System.out.println(indent+"child: position="+i+" index="+row.getChild(i));
	        	MTreeTableRow child = row.getChild(i);
	    		printNode(child,indent+"  ");
	    	}
    	}else{
    		System.out.println(indent+"null");
    	}
    }

    /**
     * Prints each path element on its own line, from the root down, indented one more space per
     * level.
     */
    public static void printPath(TreePath path){
    	Object[] tn = path.getPath();
    	String s="";
    	for(int i=0;i<tn.length;i++){
			System.out.println(s+tn[i]);
			s = s+" ";
    	}
    }
	/**
	 * Both selection models need the table, and setSelected uses it to convert model indices to
	 * view indices.
	 */
	public void setTable(JTable table) {
		this.table = table;
		tableSelectionModel.setTable(table);
		treeSelectionModel.setTable(table);
	}
}
