/*
 * Builds a project model with two requirement types, only one of which has an attribute. It then
 * takes the attribute panel from a MReqPanel, so edits go through the same wiring the program
 * uses. Each test edits through the panel and checks the root requirement and the model's table
 * columns. It steps MActionList undo and redo, and checks spell-check highlights against a
 * dictionary of two words.
 */
package m.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JTextPane;

import m.TestEnv;
import m.action.MActionList;
import m.req.attribute.MReqAttributeType;
import m.req.attribute.MReqAttributeTypeString;
import m.req.attribute.MReqAttributeTypeTableModel;
import m.req.type.MReqType;
import m.req.type.MReqTypeArray;
import m.req.type.MReqTypeTM;
import m.table.MTreeTableRow;
import m.te.spellAnalize.TESSpellFabric;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Editing a requirement in the attribute panel as MReqPanel joins it to the project model.
 */
public class MReqAttrPanelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MReqModel model;
	private MReqAttrPanel ap;
	private MReq root;
	private MReqType withAttr;
	private MReqType plain;
	private MReqAttributeType attr;

	@Before
	public void setUp() throws Exception {
		TestEnv.init();
		// The dictionary is loaded before the panel, so its fields get spell checkers.
		File dic = tmp.newFile("test.dic");
		Files.write(dic.toPath(), "ПРОЕКТ\nОПИСАНИЕ\n".getBytes(StandardCharsets.UTF_8));
		TESSpellFabric.loadDic(dic);
		// The single attribute type whose value appears in the panel's table row 0 and in model
		// column 3.
		attr = new MReqAttributeTypeString("Приоритет", "", 1, true);
		withAttr = new MReqType();
		withAttr.setN(1);
		withAttr.setName("С атрибутом");
		// Only withAttr carries the attribute, so switching to plain empties the panel's table.
		withAttr.setAttrTypes(new MReqAttributeType[] {attr});
		plain = new MReqType();
		plain.setN(2);
		plain.setName("Простой");
		model = MReqModel.createModel(new MReqTypeArray(
				new MReqAttributeTypeTableModel(new MReqAttributeType[] {attr}),
				new MReqTypeTM(new MReqType[] {withAttr, plain})));
		// The root row's object is the requirement the panel shows at start.
		root = (MReq)((MTreeTableRow)model.getRoot()).getObj();
		ap = new MReqPanel(model).getAttrPanel();
	}

	@Test
	public void nameTypeAndValueEditsReachModelAndUndo() throws Exception {
		// Values are edited with the attribute type's spell-checked editor; names are not edited.
		assertSame(attr.getEditor(), ap.table.getCellEditor(0, 1));
		assertFalse(ap.table.isCellEditable(0, 0));
		assertFalse(model.isChanged());
		// Column 1 of the panel's table is the value; the edit reaches the requirement and the
		// model at once and marks the model changed.
		ap.tableModel.setValueAt("Высокий", 0, 1);
		assertEquals("Высокий", root.getAttributes()[0].getValue());
		assertEquals("Высокий", model.getValueAt(0, 3));
		assertTrue(model.isChanged());

		ap.cbType.setSelectedItem(plain);
		assertSame(plain, root.getType());
		assertEquals(0, ap.tableModel.getRowCount());
		// The first undo reverses the type switch and brings back the edited value. The second
		// undo reverses the value edit itself.
		MActionList.undo();
		assertSame(withAttr, root.getType());
		assertSame(withAttr, ap.cbType.getSelectedItem());
		assertEquals("Высокий", ap.tableModel.getValueAt(0, 1));
		MActionList.undo();
		assertEquals("", ap.tableModel.getValueAt(0, 1));
		assertEquals("", model.getValueAt(0, 3));

		String name = root.getName();
		// Inserting into the field's document is one undoable step that renames the requirement in
		// both the model and the field.
		ap.tfName.getDocument().insertString(0, "Новый ", null);
		assertEquals("Новый " + name, root.getName());
		assertEquals("Новый " + name, model.getValueAt(0, 1));
		MActionList.undo();
		assertEquals(name, model.getValueAt(0, 1));
		assertEquals(name, ap.tfName.getText());
		MActionList.redo();
		assertEquals("Новый " + name, ap.tfName.getText());
	}

	@Test
	public void descriptionSavedOnFocusLossSurvivesSwitchAndUndoes() throws Exception {
		// A second requirement under the root lets the selection move between row 0 and row 1.
		MReq other = new MReq();
		other.setType(plain);
		model.addChild((MTreeTableRow)model.getRoot(), other);
		model.setSelected(0);
		JTextPane tp = ap.editor.getTextPane();
		ap.editor.setHTMLText("<html><body>Описание требования</body></html>");
		// Caret at 5, which must come back after switching rows away and back.
		ap.editor.setPos(5);
		// The panel listens to the editor; the focus loss has to reach it from the text pane.
		for (FocusListener l : tp.getFocusListeners()) {
			// Calls the listeners directly instead of moving real focus. TEPanelEmbed puts focus
			// listeners on its text pane, so the panel's listener is found there.
			l.focusLost(new FocusEvent(tp, FocusEvent.FOCUS_LOST));
		}
		assertEquals(ap.editor.getHTMLText(), root.getDsc());

		model.setSelected(1);
		// Row 1 has no description, so the pane is emptied when it is selected.
		assertEquals("", text(tp));
		model.setSelected(0);
		assertEquals("Описание требования", text(tp));
		assertEquals(5, ap.editor.getPos());

		// Undo clears the description in the requirement and in the pane shown for it.
		MActionList.undo();
		assertEquals("", root.getDsc());
		assertEquals("", text(tp));
		MActionList.redo();
		assertEquals("Описание требования", text(tp));

		// Saved while the description keeps the focus (completeEditing, a switch of rows), the
		// next undo still reaches the panel.
		ap.editor.setHTMLText("<html><body>Другое</body></html>");
		ap.saveDsc();
		MActionList.undo();
		assertEquals("Описание требования", text(tp));
	}

	@Test
	public void textMenuOpensOnPressWithNoTextInClipboard() throws Exception {
		// Clipboard contents with no flavors, so there is no text to paste; the menu must still
		// open.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[0]; }
			public boolean isDataFlavorSupported(DataFlavor f) { return false; }
			public Object getTransferData(DataFlavor f) { return null; }
		}, null);
		JFrame f = new JFrame();
		f.add(ap);
		f.pack();
		// The frame is shown so the name field is on screen when its popup menu opens.
		f.setVisible(true);
		try {
			for (MouseListener l : ap.tfName.getMouseListeners()) {
				if (l instanceof MReqUtil.PopupListener) {
					// A press at (2, 2) with the popup-trigger flag set, sent straight to the
					// panel's popup listener.
					l.mousePressed(new MouseEvent(ap.tfName, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, true));
					assertTrue(((MReqUtil.PopupListener) l).menu.isVisible());
				}
			}
		} finally {
			f.dispose();
		}
	}

	/**
	 * Текст описания без разметки.
	 */
	private static String text(JTextPane tp) throws Exception {
		// Compares plain text, without HTML markup or the surrounding whitespace the document
		// adds.
		return tp.getDocument().getText(0, tp.getDocument().getLength()).trim();
	}

	@Test
	public void misspeltWordIsMarkedUntilAddedToDictionary() throws Exception {
		// Neither word is in the dictionary loaded in setUp, so each field gets one highlight.
		ap.tfName.setText("Праэкт");
		ap.editor.setHTMLText("<html><body>Описанье</body></html>");
		assertEquals(1, ap.tfName.getHighlighter().getHighlights().length);
		assertEquals(1, ap.editor.getTextPane().getHighlighter().getHighlights().length);
		// Adding both words clears the highlights in both fields without retyping.
		TESSpellFabric.addWords("Праэкт Описанье");
		assertEquals(0, ap.tfName.getHighlighter().getHighlights().length);
		assertEquals(0, ap.editor.getTextPane().getHighlighter().getHighlights().length);
	}
}
