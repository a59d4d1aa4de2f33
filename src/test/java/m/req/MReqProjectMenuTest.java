package m.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import m.TestEnv;
import m.properties.MPropertiesX;
import m.req.type.MReqTypeArrayXML;
import m.table.MTreeTableRow;
import m.utils.MRecentProjectsO;
import m.utils.MRecentProjectsX;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static m.utils.MUtilsJobsTest.button;
import static m.utils.MUtilsJobsTest.find;

/**
 * The project's files through the program's own dialogs and menus: the start dialog, export and
 * import, New from the menu, the types dialog and the spelling setting at start.
 */
public class MReqProjectMenuTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Once a window of the class shows, the answer runs on the event thread. The test opens its
	 * modal dialogs there too, through invokeAndWait, so the answer runs only once the dialog's
	 * modal loop waits for it.
	 */
	private static void whenShown(final Class<? extends Window> cl, final Consumer<Window> answer){
		new Thread(){
			public void run(){
				for (int i = 0; i < 200; i++){
					for (final Window w : Window.getWindows()){
						if (cl.isInstance(w) && w.isShowing()){
							SwingUtilities.invokeLater(() -> answer.accept(w));
							return;
						}
					}
					try { Thread.sleep(50); } catch (InterruptedException e) { return; }
				}
			}
		}.start();
	}

	private static void choose(final File f){
		whenShown(javax.swing.JDialog.class, w -> {
			JFileChooser fc = find(((javax.swing.JDialog)w).getContentPane(), JFileChooser.class).get(0);
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
	}

	/**
	 * Answers the main window's question on unsaved edits, then goes on with next. Another dialog
	 * in its place is closed.
	 */
	private static void answer(final int option, final Runnable next){
		whenShown(JDialog.class, w -> {
			java.util.List<JOptionPane> op = find(((JDialog)w).getContentPane(), JOptionPane.class);
			if (op.isEmpty()) w.dispose(); else op.get(0).setValue(option);
			next.run();
		});
	}

	private MReqModel project() throws Exception {
		MReqTypeArrayXML ar = MReqTypeArrayXML.createEmptyArray();
		ar.load(new File("runtime/Resources/Types/Requirements.rta"));
		return MReqModel.createModel(ar);
	}

	@Test
	public void startDialogOpensARecentProject() throws Exception {
		TestEnv.init();
		MRecentProjectsX.createRecentProjectsO(4);
		((MRecentProjectsO)MRecentProjectsX.getRecentProjects()).addProject("P", "/tmp/p.req");
		MReqStartDialog d = new MReqStartDialog();
		whenShown(MReqStartDialog.class, w -> {
			JTable t = find(d.getContentPane(), JTable.class).get(0);
			java.awt.Rectangle r = t.getCellRect(0, 0, true);
			t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false));
		});
		SwingUtilities.invokeAndWait(() -> d.setVisible(true));
		assertEquals(MReqStartDialog.Result.load, d.getResult());
		assertEquals(new File("/tmp/p.req"), d.getSelectedFile());
	}

	@Test
	public void exportThenImportAfterTheSelectedRequirement() throws Exception {
		TestEnv.init();
		m.message.MMessageX.createMessageSO();
		MReqModel model = project();
		MReqPanel panel = new MReqPanel(model);
		MTreeTableRow root = (MTreeTableRow)model.getRoot();
		MReq[] r = new MReq[3];
		for (int i = 0; i < 3; i++){
			r[i] = new MReq();
			r[i].setId(MReqSQ.getNext());
			r[i].setType(model.getTypeArray().getTypeTableModel().getType(1));
			r[i].setName("A" + i);
		}
		MTreeTableRow a = model.addChild(root, r[0]);
		model.addChild(a, r[1]);
		MTreeTableRow b = model.addChild(root, r[2]);
		int idA = ((MReq)a.getObj()).getIdValue();

		File f = tmp.newFile("branch.req");
		model.setSelected(a);
		choose(f);
		SwingUtilities.invokeAndWait(() -> panel.export());
		assertEquals("the open project keeps its rows", a, model.getRow(a.getIndex()));
		assertSame(a, model.getCurrentRow());

		model.setSelected(a);
		whenShown(MReqImportDialog.class, w -> {
			MReqImportDialog d = (MReqImportDialog)w;
			find(d.getContentPane(), JTextField.class).get(0).setText(f.getPath());
			button(d.getContentPane(), "После").doClick();
			button(d.getContentPane(), "OK").doClick();
		});
		SwingUtilities.invokeAndWait(() -> panel.importReq());
		MTreeTableRow imp = root.getChild(1);
		assertNotSame(a, imp);
		assertSame(b, root.getChild(2));
		assertEquals("A1", ((MReq)imp.getChild(0).getObj()).getName());
		assertEquals("A0", ((MReq)imp.getObj()).getName());
		assertEquals("existing numbers stay", idA, ((MReq)a.getObj()).getIdValue());
		assertTrue(((MReq)imp.getObj()).getIdValue() > ((MReq)b.getObj()).getIdValue());
		assertSame(model.getTypeArray().getTypeTableModel().getType(1), ((MReq)imp.getObj()).getType());
		assertEquals(6, panel.getTable().getRowCount());
		assertTrue(model.isChanged());

		// A project of other types is refused.
		MReqModel other = MReqModel.createEmptyModel();
		new MReqLoaderXML(f).save(other);
		whenShown(MReqImportDialog.class, w -> button(((MReqImportDialog)w).getContentPane(), "OK").doClick());
		SwingUtilities.invokeAndWait(() -> panel.importReq());
		assertEquals(6, model.getRowCount());
	}

	@Test
	public void frameMenusServeTheProject() throws Exception {
		TestEnv.init();
		MRecentProjectsX.createRecentProjectsO(4);
		MPropertiesX.getProperties().setProperty("CheckSpell", "false");
		MPropertiesX.getProperties().setProperty("DefaultResourcesPath", "runtime/Resources/Types");
		File dic = tmp.newFile("russian.dic");
		m.te.spellAnalize.TESSpellFabric.loadDic(dic);
		MReqModel model = project();
		MReqFrame frame = new MReqFrame(model);
		try {
			MReqAttrPanel attr = frame.panel.getAttrPanel();
			attr.tfName.setText("Ошибка");
			assertEquals("no marks with CheckSpell=false", 0, attr.tfName.getHighlighter().getHighlights().length);

			// The types dialog closes, and the project takes the edited array.
			int cols = model.getColumnCount();
			model.getTypeArray().getAllAttrTableModel().getType(1).setShowInTable(true);
			whenShown(MReqTypeDialog.class, w -> w.setVisible(false));
			SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(3).getItem(0).doClick());
			assertEquals(cols + 1, model.getColumnCount());

			// The program's messages go to the panel under the window.
			m.message.MMessageX.showMessage("проверка");
			assertTrue(find(frame.pMessage, javax.swing.JTextArea.class).get(0).getText().contains("проверка"));

			// Every installed look and feel in Settings, Style.
			javax.swing.JMenu style = (javax.swing.JMenu)frame.getJMenuBar().getMenu(3).getItem(3);
			javax.swing.UIManager.LookAndFeelInfo[] lafs = javax.swing.UIManager.getInstalledLookAndFeels();
			assertEquals(lafs.length, style.getItemCount());
			style.getItem(lafs.length - 1).doClick();
			assertEquals(lafs[lafs.length - 1].getClassName(), javax.swing.UIManager.getLookAndFeel().getClass().getName());
			javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getCrossPlatformLookAndFeelClassName());

			// Closing with a Yes to saving, and the save cancelled, keeps the window.
			answer(JOptionPane.YES_OPTION, () -> answer(JOptionPane.CANCEL_OPTION, () -> {}));
			SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING)));
			assertTrue(frame.isDisplayable());

			// Create HTML once, for this project.
			whenShown(MRequiresHTMLDialog.class, w -> w.setVisible(false));
			SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(10).doClick());

			// New from the menu asks first for the unsaved edits: Cancel keeps the project, and so
			// does a type file that fails to load. No, and the shipped type array, make the new one.
			File old = tmp.newFile("work.req");
			frame.setFile(old);
			assertTrue(model.isChanged());
			answer(JOptionPane.CANCEL_OPTION, () -> {});
			SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick());
			assertSame(model, frame.panel.getModel());
			File broken = tmp.newFile("broken.rta");
			answer(JOptionPane.NO_OPTION, () -> choose(broken));
			SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick());
			assertSame(model, frame.panel.getModel());
			answer(JOptionPane.NO_OPTION, () -> choose(new File("runtime/Resources/Types/Requirements.rta").getAbsoluteFile()));
			SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick());
			MReqModel m = frame.panel.getModel();
			assertNotSame(model, m);
			assertEquals(3, attr.cbType.getItemCount());
			assertSame(m.getTypeArray().getTypeTableModel().getType(0), attr.cbType.getItemAt(0));
			assertSame(m, frame.panel.getTree().getModel());
			frame.panel.getAddChildAction().actionPerformed(null);
			assertEquals(2, m.getRowCount());
			assertSame(m.getRow(1), m.getCurrentRow());
			assertEquals(m.getRoot().toString(), frame.getTitle());

			// Create HTML now serves the new project.
			((MReq)m.getRow(0).getObj()).setName("Второй");
			File html = new File(tmp.getRoot(), "p.html");
			whenShown(MRequiresHTMLDialog.class, w -> {
				find(((JDialog)w).getContentPane(), JTextField.class).get(0).setText(html.getPath());
				button(((JDialog)w).getContentPane(), "Создать").doClick();
			});
			SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(10).doClick());
			assertTrue(new String(java.nio.file.Files.readAllBytes(html.toPath()), "UTF-8").contains("<TITLE>Второй</TITLE>"));

			// Save of a new project asks for its file; once written, the project counts as unchanged.
			File f = new File(tmp.getRoot(), "new.req");
			choose(f);
			SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(4).doClick());
			assertEquals("the old project's file is left alone", 0, old.length());
			assertTrue(f.exists());
			assertFalse(m.isChanged());

			// A failed Open keeps the project and its file for the next Save.
			File missing = new File(tmp.getRoot(), "missing.req");
			whenShown(MReqStartDialog.class, w -> {
				MReqStartDialog d = (MReqStartDialog)w;
				find(d.getContentPane(), JTextField.class).get(0).setText(missing.getPath());
				button(d.getContentPane(), "Открыть").doClick();
			});
			SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(2).doClick());
			assertSame(m, frame.panel.getModel());
			frame.panel.getAddChildAction().actionPerformed(null);
			SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(4).doClick());
			assertFalse(missing.exists());
			assertEquals(3, new MReqLoaderXML(f).load().getRowCount());
		} finally {
			frame.dispose();
		}
	}

}
