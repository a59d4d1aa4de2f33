/*
 * Main window of a requirements project: an MReqPanel holding the model sits above a message area
 * in a vertical split, and a menu bar drives project files, undo/redo, requirement edits, settings
 * and help. Most menu actions hand their work to the panel and then refresh the title from the
 * model's root. New project, Open and window close first call completeEditing on the attribute
 * panel, then checkSave, which may save or veto the step. State shared across the actions: the
 * panel, whose model new or opened projects replace; an HTML dialog cached per model; and a
 * spell-check menu item stored in properties under "CheckSpell".
 */
package m.req;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.BadLocationException;
import javax.xml.parsers.ParserConfigurationException;

import m.action.MActionList;
import m.exceptions.M_PROPERIES_NOT_SAVED;
import m.fileFilter.ReqTypeFilter;
import m.log.MLog;
import m.message.MMessageX;
import m.properties.MPropertiesX;
import m.req.attribute.MReqAttributeTypeListValueSQ;
import m.req.attribute.MReqAttributeTypeSQ;
import m.req.type.MReqTypeArray;
import m.req.type.MReqTypeArrayXML;
import m.req.type.MReqTypeSQ;
import m.strings.MStringsX;
import m.table.METreeTableRowIndex;
import m.te.spellAnalize.TESSpellFabric;
import m.utils.GBC;

import org.xml.sax.SAXException;

public class MReqFrame
	extends JFrame
{
	/**
	 * Actions always ask the panel for the model rather than keeping their own copy, because New
	 * project and Open swap the panel's model.
	 */
	protected MReqPanel panel = null;
	/**
	 * Hosts the message text area that MMessageX.createMessageTA builds into it.
	 */
	protected JPanel pMessage = null;
	
	
	  public MReqFrame(MReqModel model)
	  {
		  super();
		// Width follows the screen; height is fixed at 700 pixels.
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension d = kit.getScreenSize();
		setSize(d.width,700);



//**** create JComponents   
		// main panel
		panel = new MReqPanel(model);		
		pMessage = new JPanel();


		JSplitPane sp = new JSplitPane();
		sp.setLeftComponent(panel);
		sp.setRightComponent(pMessage);
		sp.setOrientation(JSplitPane.VERTICAL_SPLIT);
		sp.setDividerLocation(0.85);
		// A resize weight of 0.85 gives the upper panel 85% of any extra height: growing the
		// window by 100 pixels adds 85 to the requirements panel and 15 to the message area.
		sp.setResizeWeight(0.85);
 		
		Container con = getContentPane();
		con.setLayout(new GridBagLayout());
		// Weights of 100 in both directions let the split pane take all the space of the content
		// pane.
		con.add(sp, GBC.createGBC(0,0).setFill(GridBagConstraints.BOTH).setWeight(100,100));
		
		MMessageX.createMessageTA(pMessage);
		
		
		
		// Runs after the panel exists, because the requirement menu adds the panel's own action
		// objects.
		createMenu();
		
		// Closing is left to WindowHandler so that checkSave can keep the window open; the program
		// exits only through System.exit in closing.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener( new WindowHandler());
	}

	
	protected void createMenu()
	{
//**** menu bar 
		JMenuBar mb = new JMenuBar();
		JMenu mFile = new JMenu(MStringsX.getString("MRequiresFrame.menu.Project"));
		
		mFile.add(new NewProjectAction());
		mFile.addSeparator();
		JMenuItem miLoad = new JMenuItem(new LoadAction());		
		mFile.add(miLoad);
		mFile.addSeparator();		
		JMenuItem miSave = new JMenuItem(new SaveAction());
		// Ctrl+S runs the same SaveAction as the menu item.
		miSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		mFile.add(miSave);
		JMenuItem miSaveAs = new JMenuItem(new SaveAsAction());
		mFile.add(miSaveAs);
		mFile.addSeparator();
		mFile.add(new ExportAction());
		mFile.add(new ImportAction());
		mFile.addSeparator();
		JMenuItem miCreateHTML = new JMenuItem(new CreateHTMLAction());
		mFile.add(miCreateHTML);
		
//**** EDIT
		JMenu mEdit = new JMenu(MStringsX.getString("Edit.menu"));
		// Undo and redo come from MActionList, whose history New project clears.
		JMenuItem miUndo = new JMenuItem(MActionList.getUndoAction());
		miUndo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,InputEvent.CTRL_MASK));
		JMenuItem miRedo = new JMenuItem(MActionList.getRedoAction());
		miRedo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y,InputEvent.CTRL_MASK));
		
		mEdit.add(miUndo);
		mEdit.add(miRedo);
		

		JMenu mReq = new JMenu(MStringsX.getString("MRequiresFrame.menu.Req"));
		// These are the panel's action objects, so their enabled state and labels come from the
		// panel.
		mReq.add(panel.getAddChildAction());
		mReq.add(panel.getAddSiblingAction());
		mReq.add(panel.getInsertBeforAction());
		mReq.add(panel.getInsertAfterAction());
		mReq.addSeparator();
		mReq.add(panel.getMoveUpAction());
		mReq.add(panel.getMoveDownAction());
		mReq.addSeparator();
		mReq.add(panel.getRemoveReqAction());

		
//------------------- MENU SETTINGS            
		JMenu mSettings = new JMenu(MStringsX.getString("MRequiresFrame.menu.Settings"));
		JMenuItem miEditTypeArray = new JMenuItem(new EditTypeArray());
		mSettings.add(miEditTypeArray);
		miCheckSpell = new JCheckBoxMenuItem(MStringsX.getString("menuCheckSpell"));
        miCheckSpell.addActionListener(new CheckSpellActionListener());
        mSettings.add(miCheckSpell);
        // The stored setting decides the checkbox: no property selects it, and any value except
        // the exact text "false" also selects it, e.g. "no" or "False" leave spell checking on.
        String scs = MPropertiesX.getProperties().getProperty(checkSpell);
        if (scs != null){
            miCheckSpell.setSelected(!scs.equals("false"));
        }else{
            miCheckSpell.setSelected(true);
        }
        // The checkers start enabled, so they follow the stored setting from the start.
        try {
            TESSpellFabric.setCheckEnabled(miCheckSpell.isSelected());
        } catch (BadLocationException e) {
            // A failure is logged and shown, and the menu is still built, with the checkbox
            // keeping its selection.
            MLog.d_error("MReqFrame","createMenu", e);
            MMessageX.showError("Ошибка при проверке орфографии", e);
        }
//------------------- Look and feel        
		mSettings.addSeparator();
		createStyleMenu(mSettings);
//------------------- MENU HELP
		JMenu mHelp = new JMenu(MStringsX.getString("menuHelp"));
		mHelp.add( new UserGuideShowAction());
		mHelp.addSeparator();
		mHelp.add(new AboutAction());
		
		mb.add(mFile);
		mb.add(mReq);
		mb.add(mEdit);
		mb.add(mSettings);
		mb.add(mHelp);
		setJMenuBar(mb);
	}
	private void createStyleMenu(JMenu mb)
	{
		JMenu menuStyle = new JMenu(MStringsX.getString("Menu.Style.Name"));
		// One menu item is made for each installed look and feel, labelled with its name.
		UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
		
		for(int i = 0; i<infos.length; i++){
			String name = infos[i].getName();
			String className = infos[i].getClassName();
			createStyleMenuItem(name, className, menuStyle);
		}
		mb.add(menuStyle);	
	}
	private void createStyleMenuItem(String styleName, String className, JMenu menu)
	{
		JMenuItem mi = new JMenuItem(new StyleSetAction(styleName, className));
		menu.add(mi);
	}
	/**
	 * The look and feel changes first, then updateComponentTreeUI applies it to this frame's
	 * components. If setLookAndFeel throws, the update is skipped, and each of the four failures
	 * is logged, shown with a general message and then shown with the exception.
	 */
	private void setStile(String className)
	{
		try {
			UIManager.setLookAndFeel(className);
			SwingUtilities.updateComponentTreeUI(this);
		} catch (ClassNotFoundException e) {
			MLog.d_error("MReqFrame", "setStile", e);
			MMessageX.showError(MStringsX.getString("setUIStile.Error"));
			MMessageX.showError(e);
		} catch (InstantiationException e) {
			MLog.d_error("MReqFrame", "setStile", e);
			MMessageX.showError(MStringsX.getString("setUIStile.Error"));
			MMessageX.showError(e);
		} catch (IllegalAccessException e) {
			MLog.d_error("MReqFrame", "setStile", e);
			MMessageX.showError(MStringsX.getString("setUIStile.Error"));			
			MMessageX.showError(e);
		} catch (UnsupportedLookAndFeelException e) {
			MLog.d_error("MReqFrame", "setStile", e);
			MMessageX.showError(MStringsX.getString("setUIStile.Error"));
			MMessageX.showError(e);
		}		
	}
	/**
	 * Delegates to the panel, which keeps the file that Save writes to.
	 */
	public void setFile (File file)
	{
		panel.setFile(file);
	}
//************* NEW PROJECT
	protected class NewProjectAction extends AbstractAction
	{
		public NewProjectAction()
		{
			putValue(Action.NAME,MStringsX.getString("NewProjectAction.name"));
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("NewProjectAction.dsc"));
		}

		/**
		 * Unsaved edits are offered for saving first, as on close; cancelling that question or the
		 * chooser leaves the current model untouched.
		 */
		public void actionPerformed(ActionEvent event)
		{
			// Finishes any cell being edited first, so that its change counts in isChanged before
			// checkSave looks at it.
			panel.attrPanel.completeEditing();
			if(!checkSave()) return;
			MReqModel model = null;
		
			JFileChooser fcNew = new JFileChooser();
			fcNew.setFileFilter(new ReqTypeFilter());
			
			//default resources path
			String srp = MPropertiesX.getProperties().getProperty("DefaultResourcesPath");
			// A missing or empty DefaultResourcesPath starts the chooser in the working directory.
			if(srp == null || srp.length() < 1) srp = ".";
			fcNew.setCurrentDirectory(new File(srp));
			fcNew.setApproveButtonText(MStringsX.getString("choose"));
			fcNew.setDialogTitle(MStringsX.getString("MReqStartDialog.SelectTypeArray"));
			// Only an approved choice replaces the project; cancelling the chooser leaves it
			// unchanged.
			if(fcNew.showDialog(null,null) == JFileChooser.APPROVE_OPTION){
				File f = fcNew.getSelectedFile(); 
				if(f == null){
					// With no file selected, the four SQ counters are set back to 0 before an
					// empty model is built.
					MReqAttributeTypeSQ.setCurrent(0);
					MReqAttributeTypeListValueSQ.setCurrent(0);
					MReqTypeSQ.setCurrent(0);
					MReqSQ.setCurrent(0);
					model = MReqModel.createEmptyModel();
				}else{
					// Otherwise the chosen file is loaded as the type array, and the model is
					// built from it.
					MReqTypeArrayXML ar = MReqTypeArrayXML.createEmptyArray();
					try{
						// A load failure is shown and the open project stays.
						ar.load(f);
						model = MReqModel.createModel(ar);
					} catch (ParserConfigurationException e) {
						MLog.d_error("NewProjectAction", "actionPerformed", e);
						MMessageX.showError(e);
						return;
					} catch (SAXException e) {
						MLog.d_error("NewProjectAction", "actionPerformed", e);
						MMessageX.showError(e);
						return;
					} catch (IOException e) {
						MLog.d_error("NewProjectAction", "actionPerformed", e);
						MMessageX.showError(e);
						return;
					}				
				}
		
				// The model is replaced only once it has been built, so the return in each catch
				// keeps the old project.
				panel.setModel(model);
				// A new project has no file yet, so Save asks for one.
				panel.setFile(null);
				// The window title is the name of the new model's root.
				setTitle(panel.getModel().getRoot().toString());
				
				// Clears undo and redo, so Ctrl+Z cannot act on edits made to the replaced
				// project.
				MActionList.reset();
			}
			
			
		}
	}
//************* SAVE
	protected class SaveAction extends AbstractAction
	{
		public SaveAction()
		{
			putValue(Action.NAME, MStringsX.getString("Save"));
		}
	
		public void actionPerformed(ActionEvent event)
		{
			// The panel chooses the target file and does the writing; the title is then refreshed
			// from the root, which may have been renamed.
			panel.saveModel();
			setTitle(panel.getModel().getRoot().toString());
		}
	}
//************* SAVE AS
	protected class SaveAsAction extends AbstractAction
	{
		public SaveAsAction()
		{
		 putValue(Action.NAME, MStringsX.getString("saveFileAs"));
		}
	
		public void actionPerformed(ActionEvent event)
		{
			// Same as Save, but the panel asks for a new file.
			panel.saveModelAs();
			setTitle(panel.getModel().getRoot().toString());
		}
	}
//************ LOAD
	protected class LoadAction extends AbstractAction
	{
		public LoadAction()
		{
			putValue(Action.NAME,MStringsX.getString("open"));
		}
	
		public void actionPerformed(ActionEvent event)
		{
			// Same guard as New project: finish editing, then offer to save, and stop if the user
			// cancels.
			panel.attrPanel.completeEditing();
			if(!checkSave()) return;
			panel.loadModel();
			// Runs even when loading was cancelled, in which case it shows the current project's
			// root again.
			setTitle(panel.getModel().getRoot().toString());
		}
	}
//************************ Create HTML   ********************************************
	private File fHTML = null;
	private MRequiresHTMLDialog dialogHTML = null;
	/**
	 * Compared by reference, so only a model swap, not an edit, causes a new dialog to be built.
	 */
	private MReqModel dialogHTMLModel = null;
	private void createHTML()
	{
		// The dialog is built on first use and then reused while the project stays the same; a new
		// or opened project gets a new one.
		if(dialogHTML == null || dialogHTMLModel != panel.getModel()){
			dialogHTML = new MRequiresHTMLDialog(panel.getModel(), fHTML, this);
			dialogHTMLModel = panel.getModel();
		}
		dialogHTML.setVisible(true);
	}
	protected class CreateHTMLAction extends AbstractAction
	{
		public CreateHTMLAction()
		{
			putValue(Action.NAME,MStringsX.getString("createHTMLAction.Name"));
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("createHTMLAction.Dsc"));
		}
	
		public void actionPerformed(ActionEvent event)
		{
			createHTML();
		}
	}
	


	
	protected class EditTypeArray extends AbstractAction
	{
		public EditTypeArray()
		{
			putValue(Action.NAME,MStringsX.getString("ReqTypesAndAttributes.Menu.Name"));
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("ReqTypesAndAttributes.Menu.Dsc"));
		}
	
		public void actionPerformed(ActionEvent event)
		{
			// The selected row is read before the dialog opens and selected again at the end; a
			// negative index means no row was selected, and then nothing is selected again.
			int index = panel.getModel().getCurrentRowIndex();
			
			MReqTypeArray rta = panel.getModel().getTypeArray();
			MReqTypeDialog rtd = new MReqTypeDialog(rta);
			rtd.setVisible(true);
			// The project takes the edited array again: correlations and shown columns.
			panel.getModel().setTypeArray(rta);
			// Refills the type box in the attribute panel so that it lists the types as they are
			// after editing.
			panel.getAttrPanel().fillTypeBox();
			if(index >= 0){				
				panel.getModel().setSelected(index);
			}

		}
	}
	
	private class StyleSetAction extends AbstractAction{
		
		private String styleName = null;
		private String className = null;
	
		/**
		 * Keeps the class name to install later; the display name serves as both label and
		 * tooltip.
		 */
		public StyleSetAction(String i_styleName, String i_className)
		{
			styleName = i_styleName;
			className = i_className;
			putValue(Action.NAME,styleName);
			putValue(Action.SHORT_DESCRIPTION, styleName);
		}
	
		public void actionPerformed(ActionEvent event)
		{
			MReqFrame.this.setStile(className);
		}
	}
	private class UserGuideShowAction extends AbstractAction
	{
		public UserGuideShowAction()
		{
			// Start and stop logging run only at start_level or above, and the finally block logs
			// the stop even if reading a string throws.
			if(MLog.getLevel() >= MLog.start_level) MLog.d_start("UserGuideShowAction", "UserGuideShowAction");
			try{
				putValue(Action.NAME, MStringsX.getString("UserGuideShowAction.name"));
				putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("UserGuideShowAction.dsc"));
			}finally{
				if(MLog.getLevel() >= MLog.start_level)MLog.d_stop("UserGuideShowAction", "UserGuideShowAction");
			}
		}
		
		public void actionPerformed(ActionEvent event)
		{
			if(MLog.getLevel() >= MLog.start_level)MLog.d_start("UserGuideShowAction", "actionPerformed");
			try{
				// The HelpFile property names the guide; a missing property becomes an empty path.
				String ugf   = MPropertiesX.getProperties().getProperty("HelpFile");
				File   f     = new File(ugf == null ? "" : ugf);
				if(f.exists()){
					// The file goes to the Windows start command through cmd, so it opens in its
					// associated program; the first quoted argument is taken by start as the
					// window title.
					String s = "cmd /c start \"am.Require help\" \"" + f.getAbsolutePath() + "\"";

					Runtime.getRuntime().exec(s);
				}else{
					MLog.d_error("UserGuideShowAction", "actionPerformed", MStringsX.getString("err.UserGuideShowAction.fileIsAbsent"));
					MMessageX.showError(MStringsX.getString("err.UserGuideShowAction.fileIsAbsent"));
				}
			} catch (IOException e) {
				MLog.d_error("UserGuideShowAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("err.UserGuideShowAction.Error"));
				MMessageX.showError(e);
			}finally{
				if(MLog.getLevel() >= MLog.start_level)MLog.d_stop("UserGuideShowAction", "actionPerformed");
			}
		}
		
	}	
	private class AboutAction extends AbstractAction
	{
		public AboutAction()
		{
			if(MLog.getLevel() >= MLog.start_level)MLog.d_start("MReqiuresFrame", "AboutAction");
			try{
				putValue(Action.NAME, MStringsX.getString("AboutAction.name"));
				putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("AboutAction.dsc"));
			}finally{
				if(MLog.getLevel() >= MLog.start_level)MLog.d_stop("MReqiuresFrame", "AboutAction");
			}
		}
		
		public void actionPerformed(ActionEvent event)
		{
			if(MLog.getLevel() >= MLog.start_level)MLog.d_start("AboutAction", "actionPerformed");
			try{
				// A new About window is built each time the action runs.
				MReqAbout about = new MReqAbout();
				about.setVisible(true);		
			}finally{
				if(MLog.getLevel() >= MLog.start_level)MLog.d_stop("AboutAction", "actionPerformed");
			}

		}
	}
	
	private class ExportAction extends AbstractAction{
		public ExportAction()
		{
			putValue(Action.NAME, MStringsX.getString("ExportAction.name"));
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("ExportAction.dsc"));
		}
		
		public void actionPerformed(ActionEvent event)
		{
			// Export and import are done entirely by the panel.
			panel.export();
		}
		
	}
	private class ImportAction extends AbstractAction
	{
		public ImportAction()
		{
			putValue(Action.NAME, MStringsX.getString("MReqImport.Name"));
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("MReqImport.Dsc"));			
		}
	
		public void actionPerformed(ActionEvent e)
		{
			panel.importReq();
		}
	}

//*****************************Check Spell  ****************************************
    private JMenuItem miCheckSpell = null;
    /**
     * Property key under which the checkbox state is read at startup and written on each toggle.
     */
    private String checkSpell =  "CheckSpell";
    
    private class CheckSpellActionListener implements ActionListener{

        public void actionPerformed(ActionEvent event)
        {
            try{
                // The checkers are switched first; if that throws, the setting is neither stored
                // nor saved. If the save fails, the new value stays in memory only and is lost on
                // restart.
                TESSpellFabric.setCheckEnabled(miCheckSpell.isSelected());
                MPropertiesX.getProperties().setProperty(checkSpell, Boolean.toString(miCheckSpell.isSelected()));
                MPropertiesX.getProperties().save();
            } catch (BadLocationException e) {
                MLog.d_error("CheckSpellActionListener","actionPerformed", e);
                MMessageX.showError("Ошибка при проверке орфографии", e);
            } catch (M_PROPERIES_NOT_SAVED e) {
                MLog.d_error("CheckSpellActionListener","actionPerformed", e);
                MMessageX.showError("Ошибка при сохранении настроек", e);
            }
        }
        
    }
    
    
//***** Check Save Request *************************************************************
	private boolean checkSave()
	{
		// Returns true when the window may close or the project may be replaced. An unchanged model
		// passes at once. Yes saves and passes once the save is done. No passes without saving.
		// Cancel or closing the dialog keeps the window and the project.
		MLog.d_start("MReqFrame", "checkSave");
		try{
			// Nothing to save, so the caller goes ahead without asking.
			if(!panel.getModel().isChanged) return true;
			try {
				// The question names the project after the requirement in row 0.
				String projectName = panel.getModel().getReq(0).getName();
				int sel = JOptionPane.showConfirmDialog(this, MStringsX.getString("MRequireFrame.ascSaveData", new Object[]{projectName}), MStringsX.getString("MRequiresFrame.Title"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);		
				switch(sel){
					// After Yes, the caller goes ahead only if the model is no longer marked
					// changed, so a save that fails or is cancelled keeps the window and the
					// project.
					case JOptionPane.YES_OPTION : panel.saveModel(); return !panel.getModel().isChanged;
					case JOptionPane.NO_OPTION : return true;
				}
			} catch (METreeTableRowIndex e) {
				e.printStackTrace();
				return true;
			}
			// cancelled or dialog closed: keep the window and the project
			return false;
		}finally{
			MLog.d_stop("MReqFrame", "checkSave");
		}
	}
	private void closing()
	{
		MLog.d_start("MReqFrame", "closing");
		try{
			boolean cs = checkSave();
			// The exit code is 0; when checkSave refuses, the window stays open because of
			// DO_NOTHING_ON_CLOSE.
			if(cs) System.exit(0);
		}finally{
			MLog.d_stop("MReqFrame", "closing");
		}
	}
	private class WindowHandler extends WindowAdapter
	{
		 public void windowClosing(WindowEvent event)
		 {
		 	MLog.d_start("WindowHandler", "windowClosing");
		 	try{
		 		// Finishes any cell being edited, so that an unsaved edit still prompts the save
		 		// question.
		 		panel.attrPanel.completeEditing();
				closing();
		 	}finally{
		 		MLog.d_stop("WindowHandler", "windowClosing");
			}
		 }
		 
	}
	
	
	
}
