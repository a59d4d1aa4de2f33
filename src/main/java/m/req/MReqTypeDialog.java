package m.req;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import m.log.MLog;
import m.message.MMessageX;
import m.req.attribute.MEReqAttributeTypeArrayIsNull;
import m.req.attribute.MReqAttributeType;
import m.req.attribute.MReqAttributeTypeString;
import m.req.type.MReqType;
import m.req.type.MReqTypeArray;
import m.req.type.MReqTypeSQ;
import m.strings.MStringsX;
import m.utils.GBC;
import m.utils.MCloseButton;
import m.utils.MRectangleUtil;

/**
 * Диалог редактирования типов требований и их атрибутов.
 * Все изменения вносятся прямо в переданный массив типов.
 */
public class MReqTypeDialog extends JDialog {

	private MReqTypeArray array = null;
	/**
	 * Типы требований.
	 */
	JTable typeTable = null;
	/**
	 * Все типы атрибутов.
	 */
	JTable allAttrTable = null;
	/**
	 * Атрибуты выбранного типа.
	 */
	JTable attrTable = null;

	public MReqTypeDialog(MReqTypeArray array){
		this.array = array;
		setModal(true);
		setTitle(MStringsX.getString("MReqTypeDialog.Title"));
		construct();
	}

	private void construct(){
		setBounds(MRectangleUtil.centreForm(750, 600));

		typeTable = createTable();
		typeTable.setModel(array.getTypeTableModel());
		allAttrTable = createTable();
		allAttrTable.setModel(array.getAllAttrTableModel());
		attrTable = createTable();
		attrTable.setModel(array.getCurAttrTableModel());

		// The attribute table always shows the type selected in the type table.
		typeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				if (!e.getValueIsAdjusting()) MReqTypeDialog.this.array.setSelectedType(typeTable.getSelectedRow());
			}
		});
		if (typeTable.getRowCount() > 0){
			selectRow(typeTable, 0);
		}else{
			array.setSelectedType(-1);
		}

		JPanel pTypes = createTablePanel("MReqTypeDialog.Types", typeTable, new Action[]{
				new DialogAction("MReqTypeDialog.AddType", this::addType),
				new DialogAction("MReqTypeDialog.DeleteType", this::deleteType),
				new DialogAction("MReqTypeDialog.TypeUp", this::moveTypeUp),
				new DialogAction("MReqTypeDialog.TypeDown", this::moveTypeDown)});
		JPanel pAllAttr = createTablePanel("MReqTypeDialog.AllAttr", allAttrTable, new Action[]{
				new DialogAction("MReqTypeDialog.NewAttr", this::newAttr)});
		JPanel pAttr = createTablePanel("MReqTypeDialog.TypeAttr", attrTable, new Action[]{
				new DialogAction("MReqTypeDialog.AddAttr", this::addAttr),
				new DialogAction("MReqTypeDialog.DeleteAttr", this::deleteAttr),
				new DialogAction("MReqTypeDialog.AttrUp", this::moveAttrUp),
				new DialogAction("MReqTypeDialog.AttrDown", this::moveAttrDown)});

		Container con = getContentPane();
		con.setLayout(GBC.getLayout());
		con.add(pTypes, GBC.createGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH).setWidth(2));
		con.add(pAllAttr, GBC.createGBC(0, 1).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
		con.add(pAttr, GBC.createGBC(1, 1).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
		con.add(new MCloseButton(this), GBC.createGBC(1, 2).setAnchor(GridBagConstraints.EAST));
	}

	private JTable createTable(){
		JTable t = new JTable();
		t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A cell still being edited is committed when a button or the close button takes the focus.
		t.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		return t;
	}

	/**
	 * Панель с заголовком: таблица и столбец кнопок справа от нее.
	 */
	private JPanel createTablePanel(String key, JTable table, Action[] actions){
		JPanel p = new JPanel();
		p.setLayout(GBC.getLayout());
		p.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				MStringsX.getString(key)));
		JScrollPane sp = new JScrollPane(table);
		// A small preferred size lets the layout share the dialog by weights instead of collapsing
		// the tables to their minimum size.
		sp.setPreferredSize(new Dimension(100, 100));
		p.add(sp, GBC.createGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH).setHeight(actions.length + 1));
		for (int i = 0; i < actions.length; i++){
			p.add(new JButton(actions[i]), GBC.createGBC(1, i).setFill(GridBagConstraints.HORIZONTAL).setAnchor(GridBagConstraints.NORTH));
		}
		// An empty cell under the buttons takes the spare height, so the buttons stay at the top.
		p.add(new JPanel(), GBC.createGBC(1, actions.length).setWeight(0, 100));
		return p;
	}

	private void selectRow(JTable table, int row){
		table.setRowSelectionInterval(row, row);
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}

	/**
	 * Новый тип после выбранного (в конец, если ничего не выбрано).
	 */
	void addType(){
		MLog.d_start("MReqTypeDialog", "addType");
		try{
			MReqType t = new MReqType();
			t.setN(MReqTypeSQ.getNext());
			t.setName(MStringsX.getString("MReqModel.defaultTypeName"));
			int row = typeTable.getSelectedRow();
			if (row < 0){
				array.addType(t);
				row = typeTable.getRowCount() - 1;
			}else{
				// insertType appends when row + 1 is past the last row.
				row++;
				array.insertType(t, row);
			}
			selectRow(typeTable, row);
		}finally{
			MLog.d_stop("MReqTypeDialog", "addType");
		}
	}

	/**
	 * Удаление выбранного типа; последний оставшийся тип не удаляется.
	 */
	void deleteType(){
		MLog.d_start("MReqTypeDialog", "deleteType");
		try{
			int row = typeTable.getSelectedRow();
			if (row < 0) return;
			if (typeTable.getRowCount() <= 1){
				MMessageX.showWarning(MStringsX.getString("MReqTypeDialog.DeleteLastType.Warning"));
				return;
			}
			array.deleteType(row);
			selectRow(typeTable, Math.min(row, typeTable.getRowCount() - 1));
		}finally{
			MLog.d_stop("MReqTypeDialog", "deleteType");
		}
	}

	void moveTypeUp(){
		int row = typeTable.getSelectedRow();
		if (row <= 0) return;
		array.moveTypeUp(row);
		selectRow(typeTable, row - 1);
	}

	void moveTypeDown(){
		int row = typeTable.getSelectedRow();
		if (row < 0 || row >= typeTable.getRowCount() - 1) return;
		array.moveTypeDown(row);
		selectRow(typeTable, row + 1);
	}

	/**
	 * Новый текстовый атрибут в конце списка всех атрибутов.
	 */
	void newAttr(){
		MLog.d_start("MReqTypeDialog", "newAttr");
		try{
			array.getAllAttrTableModel().addType(new MReqAttributeTypeString());
			selectRow(allAttrTable, allAttrTable.getRowCount() - 1);
		}catch(MEReqAttributeTypeArrayIsNull e){
			MLog.d_error("MReqTypeDialog", "newAttr", e);
			MMessageX.showError(MStringsX.getString("MReqTypeDialog.NewAttr.Error"));
			MMessageX.showError(e);
		}finally{
			MLog.d_stop("MReqTypeDialog", "newAttr");
		}
	}

	/**
	 * Добавление выбранного в списке всех атрибутов атрибута к выбранному типу.
	 */
	void addAttr(){
		MLog.d_start("MReqTypeDialog", "addAttr");
		try{
			int row = allAttrTable.getSelectedRow();
			MReqType t = array.getCurAttrTableModel().getType();
			if (row < 0 || t == null) return;
			MReqAttributeType at = array.getAllAttrTableModel().getType(row);
			// A type that already has the attribute keeps it where it is.
			array.addAttrType(row);
			selectRow(attrTable, t.getAttrTypeOrder(at));
		}finally{
			MLog.d_stop("MReqTypeDialog", "addAttr");
		}
	}

	void deleteAttr(){
		int row = attrTable.getSelectedRow();
		if (row < 0) return;
		array.deleteAttrType(row);
		if (attrTable.getRowCount() > 0) selectRow(attrTable, Math.min(row, attrTable.getRowCount() - 1));
	}

	void moveAttrUp(){
		int row = attrTable.getSelectedRow();
		if (row <= 0) return;
		array.moveAttrTypeUp(row);
		selectRow(attrTable, row - 1);
	}

	void moveAttrDown(){
		int row = attrTable.getSelectedRow();
		if (row < 0 || row >= attrTable.getRowCount() - 1) return;
		array.moveAttrTypeDown(row);
		selectRow(attrTable, row + 1);
	}

	/**
	 * Кнопка диалога: наименование и подсказка по ключу строк, действие - метод диалога.
	 */
	private class DialogAction extends AbstractAction {

		private Runnable run = null;

		public DialogAction(String key, Runnable run){
			this.run = run;
			putValue(Action.NAME, MStringsX.getString(key + ".Name"));
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString(key + ".Dsc"));
		}

		public void actionPerformed(ActionEvent e){
			run.run();
		}

	}

}
