/*
 * Modal dialog that asks for a file and for where imported content goes: as a child, before or
 * after. The constructor builds the controls and then fills the file field, so the caller opens it
 * with setVisible(true), which blocks until the dialog is hidden. Afterwards the caller reads
 * getResult, getFile and the three is* flags. getResult is true only if OK was pressed.
 */
package m.req;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import m.strings.MStringsX;
import m.utils.GBC;
import m.utils.MCloseButton;
import m.utils.MFileField;
import m.utils.MRectangleUtil;

public class MReqImportDialog extends JDialog {
	private MFileField ff 				= null;
	private JRadioButton rbChild 		= null;
	private JRadioButton rbBefor 		= null;
	private JRadioButton rbAfter		= null;
	/**
	 * Becomes true only in OkAction and is never reset, so a dialog reopened after OK still
	 * reports true.
	 */
	private boolean result 				= false;
	
	public MReqImportDialog(File file){
		setModal(true);
		setTitle(MStringsX.getString("MReqImport.Name"));
		// construct must run first, because ff stays null until construct creates the file field.
		construct();
		ff.setFile(file);
	}
	
	private void construct() {
		setBounds(MRectangleUtil.centreForm(300, 200));
		rbChild = new JRadioButton(MStringsX.getString("MReqImportDialog.rbChild.Name"));
		rbChild.setToolTipText(MStringsX.getString("MReqImportDialog.rbChild.Dsc"));
		rbBefor = new JRadioButton(MStringsX.getString("MReqImportDialog.rbBefor.Name"));
		rbBefor.setToolTipText(MStringsX.getString("MReqImportDialog.rbBefor.Dsc"));
		rbAfter = new JRadioButton(MStringsX.getString("MReqImportDialog.rbAfter.Name"));
		rbAfter.setToolTipText(MStringsX.getString("MReqImportDialog.rbAfter.Dsc"));
		// The group keeps the choice exclusive. No button is selected at start, so isChild,
		// isBefor and isAfter can all return false if the user picks none.
		ButtonGroup bg = new ButtonGroup();
		bg.add(rbChild);
		bg.add(rbBefor);
		bg.add(rbAfter);
	
		
		ff = new MFileField();
		
		Container con = getContentPane();
		con.setLayout(GBC.getLayout());
		JPanel p = new JPanel();
		p.setLayout(GBC.getLayout());
		p.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				MStringsX.getString("MReqImportDialog.variant")));
		p.add(rbChild, GBC.createGBC(0,0).setWeight(100,0).setFill(GridBagConstraints.HORIZONTAL));
		p.add(rbBefor, GBC.createGBC(0,1).setWeight(100,0).setFill(GridBagConstraints.HORIZONTAL));
		p.add(rbAfter, GBC.createGBC(0,2).setWeight(100,0).setFill(GridBagConstraints.HORIZONTAL));
		// The option panel spans both columns and takes all vertical growth (weighty 100), while
		// the file field and button row keep their height.
		con.add(p, GBC.createGBC(0,0).setWeight(100,100).setFill(GridBagConstraints.BOTH).setWidth(2));
		con.add(ff, GBC.createGBC(0,1).setWeight(100,0).setFill(GridBagConstraints.HORIZONTAL).setWidth(2));
		con.add(new JButton(new OkAction()), GBC.createGBC(0,2).setWeight(100,0).setFill(GridBagConstraints.BOTH));
		con.add(new MCloseButton(this), GBC.createGBC(1,2).setWeight(100,0).setFill(GridBagConstraints.HORIZONTAL));
	}
	
	public boolean getResult(){
		return result;
	}
	
	public File getFile(){
		return ff.getFile();
	}
	
	public boolean isChild(){
		return rbChild.isSelected();
	}
	
	public boolean isBefor(){
		return rbBefor.isSelected();
	}

	public boolean isAfter(){
		return rbAfter.isSelected();
	}

	
	
	private class OkAction extends AbstractAction {
		public OkAction(){
			putValue(AbstractAction.NAME, MStringsX.getString("OK"));
		}
		
		public void actionPerformed(ActionEvent ev){
			// Setting result before hiding matters, since hiding the modal dialog lets the
			// caller's setVisible(true) return and read it.
			result = true;
			setVisible(false);
		}
	}
}
