/*
 * Tests that drive an MReqTypeDialog by calling its actions directly and then check the type
 * array's table models and the dialog's selections, which the dialog and array share. The first
 * test carries a new type, prefix and shown attribute into a requirements model, then undoes and
 * redoes a rename. The second checks order and selection after deletes, moves and inserts. The
 * third commits an icon through the type table's cell editor. Undo and redo go through the global
 * MActionList, so each test's edits must happen in the order written.
 */
package m.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import m.TestEnv;
import m.action.MActionList;
import m.icon.MIcon;
import m.icon.MIconUtils;
import m.message.MMessageX;
import m.req.type.MReqType;
import m.req.type.MReqTypeArray;
import m.req.type.MReqTypeTM;

public class MReqTypeDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		TestEnv.init();
		// The refusal's warning must not open a modal box.
		MMessageX.createMessageSO();
	}

	/**
	 * A new type with a prefix and a shown attribute reaches the project's requirements and
	 * columns; a rename in the type table is undone and redone.
	 */
	@Test
	public void newTypeAndAttributeReachProject() throws Exception {
		MReqModel model = MReqModel.createEmptyModel();
		MReqTypeArray array = model.getTypeArray();
		MReqTypeDialog d = new MReqTypeDialog(array);
		MReqTypeTM tm = array.getTypeTableModel();

		d.addType();
		// An empty model starts with one type, so addType brings the count to 2 and selects the
		// new row 1.
		assertEquals(2, tm.getRowCount());
		assertEquals(1, d.typeTable.getSelectedRow());
		MReqType t = tm.getType(1);
		assertSame(t, array.getCurAttrTableModel().getType());
		// Column 2 of the type table holds the prefix; "TR-" reappears below in front of the
		// requirement's id in model column 0.
		tm.setValueAt("TR-", 1, 2);

		d.newAttr();
		// newAttr appends a row to the all-attributes table, so its index is the last row, which
		// the dialog selects.
		int a = array.getAllAttrTableModel().getRowCount() - 1;
		assertEquals(a, d.allAttrTable.getSelectedRow());
		array.getAllAttrTableModel().setValueAt("Priority", a, 0);
		// Column 3 set true is what makes the attribute show; it is checked below as project
		// column 3.
		array.getAllAttrTableModel().setValueAt(Boolean.TRUE, a, 3);
		// addAttr attaches the selected attribute to the selected type t, giving t exactly one
		// attribute, selected at row 0.
		d.addAttr();
		assertEquals(1, t.getAttrTypes().length);
		assertEquals(0, d.attrTable.getSelectedRow());

		// The model is given the edited array before its columns and values are checked.
		model.setTypeArray(array);
		MReq req = model.getReq(0);
		req.setType(t);
		req.setAttrValue(0, "high");
		assertEquals("TR-" + req.getIdValue(), model.getValueAt(0, 0));
		// Three columns plus the one shown attribute "Priority" at index 3.
		assertEquals(4, model.getColumnCount());
		assertEquals("Priority", model.getColumnName(3));
		assertEquals("high", model.getValueAt(0, 3));

		// Undo and redo refresh only the renamed type's row.
		List<Integer> rows = new ArrayList<Integer>();
		tm.addTableModelListener(e -> { rows.add(e.getFirstRow()); rows.add(e.getLastRow()); });
		String old = t.getName();
		tm.setValueAt("Feature", 1, 0);
		assertEquals("Feature", tm.getValueAt(1, 0));
		MActionList.undo();
		assertEquals(old, tm.getValueAt(1, 0));
		MActionList.redo();
		assertEquals("Feature", tm.getValueAt(1, 0));
		// Four entries mean exactly two events were heard, each covering only row 1.
		assertEquals(List.of(1, 1, 1, 1), rows);
	}

	/**
	 * The last type cannot be deleted; moves and deletes keep the right type selected and shown.
	 */
	@Test
	public void typeRules() throws Exception {
		MReqTypeArray array = MReqTypeArray.createEmptyArray();
		MReqTypeTM tm = array.getTypeTableModel();
		MReqTypeDialog d = new MReqTypeDialog(array);
		// With a single type left, deleteType does nothing and the count stays 1.
		d.deleteType();
		assertEquals(1, tm.getRowCount());

		MReqType a = tm.getType(0);
		d.addType();
		MReqType b = tm.getType(1);
		d.addType();
		MReqType c = tm.getType(2);
		// After two adds c is selected at row 2; moving it up swaps it with b, and the selection
		// and attribute table follow c to row 1.
		d.moveTypeUp();
		assertEquals(List.of(a, c, b), List.of(tm.getData()));
		assertEquals(1, d.typeTable.getSelectedRow());
		assertSame(c, array.getCurAttrTableModel().getType());
		d.typeTable.setRowSelectionInterval(0, 0);
		// With a selected at row 0, the new type is inserted at row 1 and becomes the one shown.
		d.addType();
		assertSame(tm.getType(1), array.getCurAttrTableModel().getType());
		d.deleteType();
		// Deleting the inserted type restores a, c, b, and row 1 now shows c.
		assertEquals(List.of(a, c, b), List.of(tm.getData()));
		assertSame(c, array.getCurAttrTableModel().getType());
	}

	/**
	 * The icon column is edited by typing the picture's file name (JTable's generic editor).
	 */
	@Test
	public void iconTypedByFileName() throws Exception {
		File dir = tmp.newFolder();
		// A 16 by 16 PNG in the folder used as icon path lets the cell resolve a bare file name.
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "t.png"));
		MIconUtils.setIconPath(dir.getPath());
		try {
			MReqTypeArray array = MReqTypeArray.createEmptyArray();
			JTable table = new MReqTypeDialog(array).typeTable;
			assertTrue(table.editCellAt(0, 1));
			((JTextField) table.getEditorComponent()).setText("t.png");
			// Committing the typed text makes the model load the picture; width 16 shows the file
			// was actually read.
			assertTrue(table.getCellEditor().stopCellEditing());
			MIcon icon = array.getTypeTableModel().getType(0).getIcon();
			assertEquals("t.png", icon.getName());
			assertEquals(16, icon.getIconWidth());
			// Undo puts back the type's original icon, which is null.
			MActionList.undo();
			assertEquals(null, array.getTypeTableModel().getType(0).getIcon());
		} finally {
			// Restored even when an assertion fails, so later tests do not look for icons in the
			// removed temporary folder.
			MIconUtils.setIconPath(".");
		}
	}

}
