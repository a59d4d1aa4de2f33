/*
 * Drives tree edits through the panel's own actions, called directly with a null event, and checks
 * child order, row count, the current row and undo and redo. Each test starts with only the root;
 * abc() adds three children named A, B and C and clears the undo history, so later undo calls
 * reach only the test's own edits. Selection goes through model.setSelected, and move-after and
 * move-before also take panel.clicedIndex as the anchor row. The last test checks that choosing a
 * row in the table or the tree moves the current row and the name field together.
 */
package m.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.tree.TreePath;

import m.TestEnv;
import m.action.MActionList;
import m.strings.MStringsX;
import m.table.MTreeTableRow;

import org.junit.Before;
import org.junit.Test;

/**
 * Tree edits, moves, undo and redo, and the selection the tree and the table share, through the
 * panel's own actions as the menus and the toolbar run them.
 */
public class MReqTreeEditTest {

	private MReqModel model;
	private MReqPanel panel;
	private MTreeTableRow root;

	@Before
	public void setUp() throws Exception {
		TestEnv.init();
		model = MReqModel.createEmptyModel();
		panel = new MReqPanel(model);
		root = (MTreeTableRow)model.getRoot();
	}

	/**
	 * The event is null, so each action works from the model's selection alone.
	 */
	private void run(javax.swing.Action a){
		a.actionPerformed(null);
	}

	private MTreeTableRow select(MTreeTableRow row){
		model.setSelected(row);
		return row;
	}

	/**
	 * Concatenates the children's names in order, e.g. "BAC" once A has moved down past B.
	 */
	private String names(MTreeTableRow parent){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parent.getChildCount(); i++) sb.append(((MReq)parent.getChild(i).getObj()).getName());
		return sb.toString();
	}

	/**
	 * Adds children A, B, C under the root.
	 */
	private MTreeTableRow[] abc(){
		MTreeTableRow[] r = new MTreeTableRow[3];
		for (int i = 0; i < 3; i++){
			select(root);
			run(panel.aAddChild);
			// The new child becomes the current row, which is how each one is picked up and named.
			r[i] = model.getCurrentRow();
			((MReq)r[i].getObj()).setName("" + (char)('A' + i));
		}
		// Clearing the undo history keeps the three adds out of reach of the tests' undo calls.
		MActionList.reset();
		return r;
	}

	@Test
	public void treeEditsAndTheirUndo() throws Exception {
		// On the fresh model the child goes under the root; the row count of 2 includes the root.
		run(panel.aAddChild);
		MTreeTableRow a = model.getCurrentRow();
		assertSame(root, a.getParent());
		assertEquals(MStringsX.getString("MAReqAddChild.DefaultName"), ((MReq)a.getObj()).getName());
		assertEquals(2, model.getRowCount());

		select(root);
		run(panel.aAddSibling);
		assertEquals("the root gets no sibling", 2, model.getRowCount());

		select(a);
		run(panel.aAddSibling);
		// Both the insert before and the insert after a put the new row at position 1 among the
		// root's children, giving 5 rows in all.
		run(panel.aInsertBeforAction);
		assertEquals(1, root.getPositionOfChild(model.getCurrentRow()));
		select(a);
		run(panel.aInsertAfterAction);
		assertEquals(5, model.getRowCount());
		assertEquals(1, root.getPositionOfChild(model.getCurrentRow()));

		select(root);
		run(panel.aRemoveReqAction);
		// Removing the root is refused and the count stays at 5.
		assertEquals("the root stays", 5, model.getRowCount());

		// The only child: undo puts it back at its place.
		select(a);
		run(panel.aAddChild);
		MTreeTableRow only = model.getCurrentRow();
		run(panel.aRemoveReqAction);
		assertEquals(0, a.getChildCount());
		// With its only child removed, a becomes the current row.
		assertSame(a, model.getCurrentRow());
		MActionList.undo();
		assertSame(only, a.getChild(0));
		assertSame(only, model.getCurrentRow());
		// The undo also puts the row back at its own index in the table.
		assertSame(only, model.getRow(only.getIndex()));

		// Undo and redo of an add take away and put back the same row.
		MActionList.undo();
		assertEquals(0, a.getChildCount());
		assertEquals(5, model.getRowCount());
		MActionList.redo();
		assertSame(only, a.getChild(0));
		assertEquals(6, model.getRowCount());
		// After the redo every row's index matches its place in the table.
		for (int i = 0; i < model.getRowCount(); i++) assertEquals(i, model.getRow(i).getIndex());
	}

	@Test
	public void movesWithRefusalsUndoAndRedo() throws Exception {
		MTreeTableRow[] r = abc();
		// The flag is cleared so the refused moves can be shown to change nothing.
		model.isChanged = false;
		select(root);
		// Moving the root up, the first child up and the last child down are all refused.
		run(panel.aReqMoveUpAction);
		select(r[0]);
		run(panel.aReqMoveUpAction);
		select(r[2]);
		run(panel.aMoveDownAction);
		assertEquals("ABC", names(root));
		assertFalse(model.isChanged());

		select(r[0]);
		run(panel.aMoveDownAction);
		assertEquals("BAC", names(root));
		assertTrue("a new order is a change to save", model.isChanged());
		MActionList.undo();
		assertEquals("ABC", names(root));
		MActionList.redo();
		assertEquals("BAC", names(root));

		// Move after and before within one parent, from above and from below the anchor.
		select(r[1]);
		// clicedIndex holds the anchor's table index, as a popup click sets it; B after C gives
		// ACB, then B after A gives ABC.
		panel.clicedIndex = r[2].getIndex();
		run(panel.aReqMoveAfterAction);
		assertEquals("ACB", names(root));
		select(r[1]);
		panel.clicedIndex = r[0].getIndex();
		run(panel.aReqMoveAfterAction);
		assertEquals("ABC", names(root));
		select(r[0]);
		panel.clicedIndex = r[2].getIndex();
		run(panel.aMoveBeforAction);
		assertEquals("BAC", names(root));
		select(r[2]);
		panel.clicedIndex = r[1].getIndex();
		// From BAC, C before B gives CBA; two undos go back through BAC to ABC and one redo
		// returns BAC.
		run(panel.aMoveBeforAction);
		assertEquals("CBA", names(root));
		MActionList.undo();
		MActionList.undo();
		assertEquals("ABC", names(root));
		MActionList.redo();
		assertEquals("BAC", names(root));

		// The root refused by the popup moves, then a change of parent and its undo.
		select(root);
		panel.clicedIndex = r[1].getIndex();
		// With the root selected both moves leave the order BAC.
		run(panel.aReqMoveAfterAction);
		run(panel.aMoveBeforAction);
		assertEquals("BAC", names(root));
		select(r[2]);
		// C goes under B, leaving BA at the root; the undo puts C back last and makes it current.
		run(panel.aChangeParentAction);
		assertSame(r[1], r[2].getParent());
		assertEquals("BA", names(root));
		MActionList.undo();
		assertEquals("BAC", names(root));
		assertSame(r[2], model.getCurrentRow());
	}

	@Test
	public void treeAndTableShareTheSelection() throws Exception {
		MTreeTableRow[] r = abc();
		// Two toggles sort column 1 descending, so A's place in the view differs from its model
		// index.
		panel.getTable().getRowSorter().toggleSortOrder(1);
		panel.getTable().getRowSorter().toggleSortOrder(1);
		int view = panel.getTable().convertRowIndexToView(r[0].getIndex());
		assertNotSame(r[0].getIndex(), view);

		// Selecting the view row selects A in the tree, makes it current and shows its name.
		panel.getTable().setRowSelectionInterval(view, view);
		assertSame(r[0], panel.getTree().getSelectionPath().getLastPathComponent());
		assertSame(r[0], model.getCurrentRow());
		assertEquals("A", panel.getAttrPanel().tfName.getText());

		panel.getTree().setSelectionPath(new TreePath(new Object[]{root, r[2]}));
		assertSame(r[2], model.getCurrentRow());
		assertEquals("C", panel.getAttrPanel().tfName.getText());

		// A model over a branch leaves the open project's rows as they are.
		new MReqModel(r[1]);
		// Building a model over B neither moves B in the table nor takes it from the root.
		assertEquals(r[1], model.getRow(r[1].getIndex()));
		assertSame(root, r[1].getParent());
	}

}
