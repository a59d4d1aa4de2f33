package m.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

import m.TestEnv;
import m.action.MActionList;
import m.req.link.MReqLinkTabbedPane;
import m.req.link.MReqLinksUndo;
import m.strings.MStringsX;
import m.table.MTreeTableRow;

/**
 * Links, the find panel and the files panel, driven through MReqPanel as the program builds it.
 */
public class MReqLinkFindTest {

	private MReqModel model;
	private MReqPanel panel;
	private MTreeTableRow root, a, b, c;

	@Before
	public void setUp() throws Exception {
		TestEnv.init();
		model = MReqModel.createEmptyModel();
		panel = new MReqPanel(model);
		root = (MTreeTableRow)model.getRoot();
		// Tree order root, a, c, b; table order root, a, b, c.
		a = model.addChild(root, req(model, "Alpha one"));
		b = model.addChild(root, req(model, "Beta"));
		c = model.addChild(a, req(model, "alpha two"));
	}

	private static MReq req(MReqModel m, String name) {
		MReq r = new MReq();
		r.setId(MReqSQ.getNext());
		r.setType(m.getTypeArray().getTypeTableModel().getType(0));
		r.setName(name);
		return r;
	}

	/** Components of the given class under c, depth first. */
	private static <T> List<T> all(Component c, Class<T> cls) {
		List<T> l = new ArrayList<T>();
		if (cls.isInstance(c)) l.add(cls.cast(c));
		if (c instanceof Container) {
			for (Component k : ((Container)c).getComponents()) l.addAll(all(k, cls));
		}
		return l;
	}

	private static MReq r(MTreeTableRow row) {
		return (MReq)row.getObj();
	}

	@Test
	public void linkUndoRedoAndTabs() {
		panel.createLink(a, b);
		assertEquals(1, r(a).getOutLinks().getRowCount());
		assertSame(r(b), r(a).getOutLinks().getLink(0).getReq());
		assertSame(r(a), r(b).getInLinks().getLink(0).getReq());
		assertEquals(0, r(a).getInLinks().getRowCount());

		// The same link again is refused and not recorded.
		panel.createLink(a, b);
		assertEquals(1, r(a).getOutLinks().getRowCount());
		assertEquals(1, r(b).getInLinks().getRowCount());

		// The tabs show the selected requirement's own link models.
		model.setSelected(b);
		MReqLinkTabbedPane tabs = panel.getAttrPanel().linkPane;
		assertSame(r(b).getInLinks(), all(tabs.getComponentAt(0), JTable.class).get(0).getModel());
		assertSame(r(b).getOutLinks(), all(tabs.getComponentAt(1), JTable.class).get(0).getModel());

		MActionList.undo();
		assertEquals(0, r(a).getOutLinks().getRowCount());
		assertEquals(0, r(b).getInLinks().getRowCount());
		MActionList.redo();
		assertEquals(1, r(a).getOutLinks().getRowCount());
		assertEquals(1, r(b).getInLinks().getRowCount());

		// MReqLinksUndo puts back both lists as they were when it was made.
		MReqLinksUndo u = new MReqLinksUndo(r(a));
		panel.createLink(c, a);
		panel.createLink(a, c);
		MActionList.undo();
		MActionList.undo();
		MActionList.undo();
		assertEquals(0, r(a).getOutLinks().getRowCount());
		u.undo();
		assertEquals(1, r(a).getOutLinks().getRowCount());
		assertSame(r(b), r(a).getOutLinks().getLink(0).getReq());
		assertEquals(0, r(a).getInLinks().getRowCount());
	}

	@Test
	public void findDownUpMissAndBadPattern() {
		MReqFindPanel fp = all(panel, MReqFindPanel.class).get(0);
		model.setSelected(root);
		fp.tfPattern.setText("alpha.*");
		fp.find(true);
		assertSame(a, model.getCurrentRow());
		fp.find(true);
		assertSame(c, model.getCurrentRow());
		fp.find(false);
		assertSame(a, model.getCurrentRow());

		fp.cbCaseSensitive.setSelected(true);
		model.setSelected(root);
		fp.find(true);
		assertSame(c, model.getCurrentRow());

		// The whole name must match: "Bet" finds nothing, so does a bad pattern or an empty one.
		for (String p : new String[]{"Bet", "(", ""}) {
			fp.tfPattern.setText(p);
			fp.find(false);
			assertSame(c, model.getCurrentRow());
		}

		// After New/Open the panel searches the tree's new model.
		MReqModel m2 = MReqModel.createEmptyModel();
		panel.setModel(m2);
		MTreeTableRow g = null;
		try {
			g = m2.addChild((MTreeTableRow)m2.getRoot(), req(m2, "Gamma"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		m2.setSelected((MTreeTableRow)m2.getRoot());
		fp.tfPattern.setText("gamma");
		fp.cbCaseSensitive.setSelected(false);
		fp.find(true);
		assertSame(g, m2.getCurrentRow());
	}

	@Test
	public void filesChangeProject() {
		model.setSelected(a);
		MReq req = r(a);
		Container fp = panel.getAttrPanel().filePanel;
		JTable t = all(fp, JTable.class).get(0);
		assertSame(req.getFiles(), t.getModel());
		JButton remove = null;
		for (JButton bt : all(fp, JButton.class)) {
			if (MStringsX.getString("MReqFilePanel.Remove.Name").equals(bt.getText())) remove = bt;
		}

		model.isChanged = false;
		req.getFiles().addFile("/tmp/a.txt");
		req.getFiles().addFile("/tmp/b.txt");
		assertTrue(model.isChanged());

		// Remove with nothing selected does nothing; with a row selected removes that row.
		model.isChanged = false;
		t.clearSelection();
		remove.doClick();
		assertEquals(2, req.getFiles().getRowCount());
		assertFalse(model.isChanged());
		t.setRowSelectionInterval(0, 0);
		remove.doClick();
		assertEquals(1, req.getFiles().getRowCount());
		assertEquals("/tmp/b.txt", req.getFiles().getFile(0));
		assertTrue(model.isChanged());
	}

}
