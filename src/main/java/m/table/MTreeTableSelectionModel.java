package m.table;

import javax.swing.JTable;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Выбор узлов дерева модели MTableTreeModel. Узел, выбранный в дереве, выбирается и в
 * таблице, и о нем узнают слушатели активной строки модели.
 */
public class MTreeTableSelectionModel extends DefaultTreeSelectionModel {

	private MTableTreeModel model = null;
	private JTable table = null;

	/**
	 * Set while the selection is being set from the table, so the change is not sent back.
	 */
	private boolean busy = false;

	public MTreeTableSelectionModel(MTableTreeModel model){
		this.model = model;
		setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		addTreeSelectionListener(new SelectionListener());
	}

	public void setTable(JTable table){
		this.table = table;
	}

	/**
	 * Выбирает узел строки модели, не передавая выбор таблице.
	 * @param index индекс строки в модели.
	 */
	void selectRow(int index){
		busy = true;
		try{
			setSelectionPath(model.getPath(index));
		}finally{
			busy = false;
		}
	}

	private class SelectionListener implements TreeSelectionListener{
		public void valueChanged(TreeSelectionEvent e){
			TreePath tp = getSelectionPath();
			if (busy || tp == null || table == null) return;
			int index = ((MTreeTableRow)tp.getLastPathComponent()).getIndex();
			if (index < 0 || index >= model.getRowCount()) return;
			model.getTableSelectionModel().selectRow(index);
			model.fireChangeActiveRow(index);
		}
	}

}
