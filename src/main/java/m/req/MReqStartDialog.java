package m.req;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import m.fileFilter.ReqFilter;
import m.fileFilter.ReqTypeFilter;
import m.log.MLog;
import m.properties.MPropertiesX;
import m.strings.MStringsX;
import m.utils.GBC;
import m.utils.MFileField;
import m.utils.MRecentProjectsX;
import m.utils.MRectangleUtil;

/**
 * Начальный диалог: создать проект (с типами требований из файла или без них) или открыть
 * проект (из файла или из списка последних проектов).
 */
public class MReqStartDialog extends JDialog {

	public enum Result {create, load, cancel};

	private Result result = Result.cancel;
	// файл типов требований для нового проекта
	private JTextField tfTypeArray = null;
	// файл открываемого проекта
	private MFileField ffProject = null;
	private JTable tRecent = null;

	public MReqStartDialog() {
		this(false);
	}

	/**
	 * Modal: the caller's setVisible(true) returns once a choice is made or the dialog is closed,
	 * and the getters are read after that.
	 * @param loadOnly - только открытие проекта (без создания нового).
	 */
	public MReqStartDialog(boolean loadOnly) {
		setModal(true);
		setTitle(MStringsX.getString("MRequiresStartDialog"));
		// Closing the window leaves the result at cancel.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		construct(loadOnly);
	}

	private void construct(boolean loadOnly) {
		setBounds(MRectangleUtil.centreForm(600, loadOnly ? 350 : 450));
		Container con = getContentPane();
		con.setLayout(GBC.getLayout());

		if (!loadOnly) {
			JPanel pCreate = new JPanel();
			pCreate.setLayout(GBC.getLayout());
			pCreate.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(),
					MStringsX.getString("MReqStartDialog.Create.Border")));
			tfTypeArray = new JTextField(20);
			tfTypeArray.setToolTipText(MStringsX.getString("MReqStartDialog.TypeArray.Dsc"));
			pCreate.add(new JLabel(MStringsX.getString("MReqStartDialog.TypeArray.Label")),
					GBC.createGBC(0, 0).setWidth(2).setAnchor(GridBagConstraints.WEST));
			pCreate.add(tfTypeArray, GBC.createGBC(0, 1).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
			pCreate.add(new JButton(new ChooseTypeArrayAction()), GBC.createGBC(1, 1));
			pCreate.add(new JButton(new CreateAction()), GBC.createGBC(0, 2).setWidth(2).setAnchor(GridBagConstraints.EAST));
			con.add(pCreate, GBC.createGBC(0, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL).setWidth(2));
		}

		JPanel pLoad = new JPanel();
		pLoad.setLayout(GBC.getLayout());
		pLoad.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				MStringsX.getString("MReqStartDialog.Load.Border")));
		ffProject = new MFileField();
		ffProject.setFileFilter(new ReqFilter());
		ffProject.setDialogTytle(MStringsX.getString("MReqStartDialog.SelectProject"));
		pLoad.add(new JLabel(MStringsX.getString("MReqStartDialog.ProjectFile.Label")),
				GBC.createGBC(0, 0).setAnchor(GridBagConstraints.WEST));
		pLoad.add(ffProject, GBC.createGBC(0, 1).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
		pLoad.add(new JLabel(MStringsX.getString("MReqStartDialog.Recent.Label")),
				GBC.createGBC(0, 2).setAnchor(GridBagConstraints.WEST));
		tRecent = new JTable(MRecentProjectsX.getRecentProjects());
		tRecent.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tRecent.addMouseListener(new RecentMouseListener());
		pLoad.add(new JScrollPane(tRecent), GBC.createGBC(0, 3).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
		pLoad.add(new JButton(new LoadAction()), GBC.createGBC(0, 4).setAnchor(GridBagConstraints.EAST));
		con.add(pLoad, GBC.createGBC(0, 1).setWeight(100, 100).setFill(GridBagConstraints.BOTH).setWidth(2));

		con.add(new JButton(new CancelAction()), GBC.createGBC(1, 2).setAnchor(GridBagConstraints.EAST));
	}

	/**
	 * @return выбор пользователя; cancel, если диалог закрыт без выбора.
	 */
	public Result getResult() {
		return result;
	}

	/**
	 * @return файл типов требований для нового проекта или null для пустого проекта.
	 */
	public File getAttrArrayFile() {
		if (tfTypeArray == null)
			return null;
		String s = tfTypeArray.getText().trim();
		if (s.length() == 0)
			return null;
		return new File(s);
	}

	/**
	 * @return файл открываемого проекта или null, если он не задан.
	 */
	public File getSelectedFile() {
		return ffProject.getFile();
	}

	private class ChooseTypeArrayAction extends AbstractAction {
		public ChooseTypeArrayAction() {
			putValue(NAME, "...");
			putValue(SHORT_DESCRIPTION, MStringsX.getString("MReqStartDialog.SelectTypeArray"));
		}

		/**
		 * The chooser starts in the resources folder named by DefaultResourcesPath (the working
		 * folder when it is not set), or at the file already chosen.
		 */
		public void actionPerformed(ActionEvent ev) {
			JFileChooser fc = new JFileChooser();
			fc.setFileFilter(new ReqTypeFilter());
			File f = getAttrArrayFile();
			if (f != null) {
				fc.setSelectedFile(f.getAbsoluteFile());
			} else {
				String srp = MPropertiesX.getProperties().getProperty("DefaultResourcesPath");
				if (srp == null || srp.length() < 1)
					srp = ".";
				fc.setCurrentDirectory(new File(srp));
			}
			fc.setDialogTitle(MStringsX.getString("MReqStartDialog.SelectTypeArray"));
			if (fc.showDialog(MReqStartDialog.this, MStringsX.getString("choose")) == JFileChooser.APPROVE_OPTION)
				tfTypeArray.setText(fc.getSelectedFile().getPath());
		}
	}

	private class CreateAction extends AbstractAction {
		public CreateAction() {
			putValue(NAME, MStringsX.getString("MReqStartDialog.Create"));
			putValue(SHORT_DESCRIPTION, MStringsX.getString("MReqStartDialog.Create.Dsc"));
		}

		public void actionPerformed(ActionEvent ev) {
			result = Result.create;
			dispose();
		}
	}

	private class LoadAction extends AbstractAction {
		public LoadAction() {
			putValue(NAME, MStringsX.getString("MReqStartDialog.Load"));
		}

		/**
		 * Without a project file the dialog says so and stays open.
		 */
		public void actionPerformed(ActionEvent ev) {
			if (getSelectedFile() == null) {
				String s = MStringsX.getString("MReqStartDialog.NoProjectFile");
				MLog.d_error("MReqStartDialog", "LoadAction", s);
				// A dialog, not MMessageX: at start the messages still go to the console.
				JOptionPane.showMessageDialog(MReqStartDialog.this, s, getTitle(), JOptionPane.WARNING_MESSAGE);
				return;
			}
			result = Result.load;
			dispose();
		}
	}

	private class CancelAction extends AbstractAction {
		public CancelAction() {
			putValue(NAME, MStringsX.getString("MReqStartDialog.Cancel"));
		}

		public void actionPerformed(ActionEvent ev) {
			result = Result.cancel;
			dispose();
		}
	}

	/**
	 * A click on a recent project puts its path into the file field; a double click also opens it.
	 */
	private class RecentMouseListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent ev) {
			int row = tRecent.rowAtPoint(ev.getPoint());
			if (row < 0)
				return;
			String path = (String) tRecent.getModel().getValueAt(tRecent.convertRowIndexToModel(row), 1);
			if (path == null)
				return;
			ffProject.setFile(new File(path));
			if (ev.getClickCount() == 2)
				new LoadAction().actionPerformed(null);
		}
	}

}
