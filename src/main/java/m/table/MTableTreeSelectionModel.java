package m.table;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Выбор строк таблицы модели MTableTreeModel. Строка, выбранная в таблице, выбирается и в
 * дереве, и о ней узнают слушатели активной строки модели.
 */
public class MTableTreeSelectionModel extends DefaultListSelectionModel {

	private MTableTreeModel model = null;
	private JTable table = null;

	/**
	 * Set while the selection is being set from the tree, so the change is not sent back.
	 */
	private boolean busy = false;

	public MTableTreeSelectionModel(MTableTreeModel model){
		this.model = model;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addListSelectionListener(new SelectionListener());
	}

	public void setTable(JTable table){
		this.table = table;
	}

	/**
	 * Выбирает строку модели, не передавая выбор дереву.
	 * @param index индекс строки в модели.
	 */
	void selectRow(int index){
		if (table == null) return;
		busy = true;
		try{
			int i = table.convertRowIndexToView(index);
			if (i >= 0) setSelectionInterval(i, i);
		}finally{
			busy = false;
		}
	}

	private class SelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e){
			if (busy || e.getValueIsAdjusting() || table == null) return;
			int i = getMinSelectionIndex();
			if (i < 0 || i >= table.getRowCount()) return;
			int index = table.convertRowIndexToModel(i);
			if (index < 0 || index >= model.getRowCount()) return;
			model.getTreeSelectionModel().selectRow(index);
			model.fireChangeActiveRow(index);
		}
	}

}
