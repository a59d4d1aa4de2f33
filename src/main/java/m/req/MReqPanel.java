/*
 * Builds the main requirements editing panel: a tabbed tree view and table view over one MReqModel
 * on the left, and an attribute panel on the right, with a toolbar, a find panel and a right-click
 * popup on the tree. The tree, the table and the attribute panel all use the same model and take
 * their selection models from it. A listener on the model pushes the requirement of each new
 * active row into the attribute panel. Most editing commands are Swing actions that read the
 * model's current row index, and for popup items the index last right-clicked in the tree, then
 * build a command object and record it in the global undo list. Save, save-as, load, export and
 * import move the model to and from XML files, and each successful save also updates the stored
 * recent-projects list.
 */
package m.req;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.TreePath;

import m.action.MActionList;
import m.exceptions.M_PROPERIES_NOT_SAVED;
import m.exceptions.M_TREE_ROOT_MOVE;
import m.fileFilter.ReqFilter;
import m.icon.MIconUtils;
import m.log.MLog;
import m.message.MMessageX;
import m.properties.MPropertiesX;
import m.strings.MStringsX;
import m.table.MChangeActiveRowListener;
import m.table.MChangeActiveRowObject;
import m.table.METreeTableRowIndex;
import m.table.MTreeTableRow;
import m.utils.GBC;
import m.utils.MRecentProjectsO;
import m.utils.MRecentProjectsX;

public class MReqPanel extends JPanel {

	
	/**
	 * The one model shared by the tree, the table, the attribute panel and every action. setModel
	 * replaces it as a whole.
	 */
	protected MReqModel model = null;
	protected JTable table = null;
	protected JTree tree = null;
	protected MReqAttrPanel attrPanel = null;
	
	/**
	 * Built once by createTreePopupMenu from the action fields, and shown by TreeMouseListener at
	 * the point of a right-click.
	 */
	protected JPopupMenu treePopupMenu = null;
	
	//Переменная хранит файл, из которого был загружен проэкт
	protected File file = null;
	
	 //Переменная указывает на последнее выбранный индекс строки, попавший в Popup menu
	protected int clicedIndex = -1;
	
	/**
	 * Order matters here: the actions must exist before construct builds toolbar buttons around
	 * them and before the popup adds them. The root is selected last, after attrPanel exists.
	 */
	public MReqPanel(MReqModel model) {
		super();
		
		this.model = model;
		
		// The listener writes to attrPanel, which construct creates only later. Any change event
		// must therefore come after construct, as the root selection at the end of the constructor
		// does.
		model.addChangeActiveRowListener(new ActiveRowChangeListener());
		
		// createToolBar wraps the action fields in JButtons. If construct ran first, those fields
		// would still be null and the buttons would have no action.
		createActions();
		construct();
		createTreePopupMenu();
		
		// Makes the root the current row, so the attribute panel starts out showing the root
		// requirement.
		MTreeTableRow root =(MTreeTableRow)model.getRoot();
		model.setSelected(root.getIndex());
	}

	protected void construct() {

		//		Панель для модели дерева
		JPanel pTree = new JPanel();		
		// In the grid, the toolbar takes row 0 and the find panel row 2, both with zero vertical
		// weight, so the tree's scroll pane in row 1 receives all extra height.
		pTree.setLayout(GBC.getLayout());

		pTree.add(createToolBar(), GBC.createGBC(0, 0).setFill(GridBagConstraints.HORIZONTAL).setWeight(100, 0));
		
//		Создаем таблицу с моделью
		table = new JTable(model);
		// The model keeps a reference to this table. setModel hands the same table to every
		// replacement model.
		model.setTable(table);
		// Both views use selection models supplied by the model instead of their own defaults, so
		// the model holds the selection state of the table and the tree.
		table.setSelectionModel(model.getTableSelectionModel());
		// With a row sorter, view row numbers can differ from model row numbers. The selection
		// listeners below convert between them in both directions.
		table.setRowSorter(new TableRowSorter<MReqModel>(model));
		
//		Создаем дерево с моделью
		tree = new JTree(model);
		tree.setSelectionModel(model.getTreeSelectionModel());
		tree.addMouseListener(new TreeMouseListener());
		tree.setCellRenderer(new MReqTreeCellRenderer());
		pTree.add(new JScrollPane(tree), GBC.createGBC(0, 1).setFill(GridBagConstraints.BOTH).setWeight(100, 100));
		
		pTree.add(new MReqFindPanel(model, tree), GBC.createGBC(0, 2).setFill(GridBagConstraints.HORIZONTAL).setWeight(100, 0));
		
		
//		Создаем панель с двумя закладками
		JTabbedPane tp = new JTabbedPane();
		tp.addTab(MStringsX.getString("MRequiresFrame.TreeTab.Caption"), pTree); // "Дерево"
		tp.addTab(MStringsX.getString("MRequiresFrame.TableTab.Caption"), new JScrollPane(table)); // "Таблица"

		
		attrPanel = new MReqAttrPanel();
		
		attrPanel.setReqModel(model);
		

//			Создаем сплит пенель
		JSplitPane sp = new JSplitPane();
		sp.setLeftComponent(tp);
		// Для отображения атрибутов требования
		JScrollPane spAttr = new JScrollPane(attrPanel);
		sp.setRightComponent(spAttr);
		// A resize weight of 0.3 gives the tabbed side 30% of any extra width when the split pane
		// grows, and the attribute side the other 70%.
		sp.setDividerLocation(0.3d);
		sp.setResizeWeight(0.3d);
		
		setLayout(GBC.getLayout());
		add(sp,  GBC.createGBC(0, 0).setFill(GridBagConstraints.BOTH).setWeight(100, 100));

		
	}
	
//	Некоторые методы возможно не нужны, можно обойтись методом CreateAction 
	protected void createActions(){
//		Создаем методы всех действий
		aAddChild = new AddChildAction();
		aAddSibling = new AddSiblingAction();
		aInsertBeforAction = new InsertBeforAction();
		aInsertAfterAction = new InsertAfterAction();
		aRemoveReqAction = new RemoveReqAction();
		aReqMoveUpAction = new ReqMoveUpAction();
		aMoveDownAction = new MoveDownAction();
		aReqMoveAfterAction = new ReqMoveAfterAction();
		aMoveBeforAction = new MoveBeforAction();
		aCreateInLinkAction = new CreateInLinkAction();
		aCreateOutLinkAction = new CreateOutLinkAction();
		aChangeParentAction = new ChangeParentAction();
	}
	
	/**
	 * One instance of each action. Toolbar buttons and popup items hold these same objects, so a
	 * change to an action's properties, such as its enabled state, shows wherever it is used.
	 */
	protected Action aAddChild = null;
	protected Action aAddSibling = null;
	protected Action aInsertBeforAction = null;
	protected Action aInsertAfterAction = null;
	protected Action aRemoveReqAction = null;
	protected Action aReqMoveUpAction = null;
	protected Action aMoveDownAction = null;
	protected Action aReqMoveAfterAction = null;
	protected Action aMoveBeforAction = null;
	protected Action aCreateInLinkAction = null;
	protected Action aCreateOutLinkAction = null;
	protected Action aChangeParentAction = null;
	
	/**
	 * These getters return the shared instances from createActions, not copies, so a caller's menu
	 * items stay in step with the toolbar.
	 */
	public Action getAddChildAction() {
		return aAddChild;
	}
	
	public Action getAddSiblingAction(){
		return aAddSibling;
	}
	
	public Action getInsertBeforAction(){
		return aInsertBeforAction;
	}
	
	public Action getInsertAfterAction(){
		return aInsertAfterAction;
	}
	
	public Action getRemoveReqAction() {
		return aRemoveReqAction;
	}
	
	public Action getMoveUpAction(){
		return aReqMoveUpAction;
	}
	
	public Action getMoveDownAction(){
		return aMoveDownAction;
	}
	
	/**
	 * Buttons are made non-focusable so that clicking one leaves keyboard focus on the component
	 * that had it. Separators group the buttons into insert actions, move actions, delete, and
	 * undo/redo.
	 */
	protected JToolBar createToolBar() {
		JToolBar bar = new JToolBar();
		
		JButton bAddChild = new JButton(aAddChild);
		bAddChild.setFocusable(false);
		bar.add(bAddChild);
		
		JButton bAddSibling = new JButton(aAddSibling);
		bAddSibling.setFocusable(false);
		bar.add(bAddSibling);
		
		JButton bInsertBeforAction = new JButton(aInsertBeforAction);
		bInsertBeforAction.setFocusable(false);
		bar.add(bInsertBeforAction);
		
		JButton bInsertAfterAction = new JButton(aInsertAfterAction);
		bInsertAfterAction.setFocusable(false);
		bar.add(bInsertAfterAction);
		
		bar.addSeparator();
		
		JButton bReqMoveUpAction = new JButton(aReqMoveUpAction);
		bReqMoveUpAction.setFocusable(false);
		bar.add(bReqMoveUpAction);
		
		JButton bMoveDownAction = new JButton(aMoveDownAction);
		bMoveDownAction.setFocusable(false);
		bar.add(bMoveDownAction);
		
		bar.addSeparator();
		
		JButton bRemoveReqAction = new JButton(aRemoveReqAction);
		bRemoveReqAction.setFocusable(false);
		bar.add(bRemoveReqAction);
		
		bar.addSeparator();
		
		// Undo and redo come from the global MActionList, the same list every command here is
		// added to. Their text is hidden, so these buttons display only what the action supplies
		// as an icon.
		JButton bUndo = new JButton(MActionList.getUndoAction());
		bUndo.setFocusable(false);
		bUndo.setHideActionText(true);
		bar.add(bUndo);
		
		JButton bRedo = new JButton(MActionList.getRedoAction());
		bRedo.setFocusable(false);
		bRedo.setHideActionText(true);
		bar.add(bRedo);
		
		return bar;
	}
	
	/**
	 * Every item in this menu acts on two rows: the model's current row and clicedIndex, the row
	 * under the right-click that opened the menu.
	 */
	protected void createTreePopupMenu(){
		treePopupMenu = new JPopupMenu();
		treePopupMenu.add(aReqMoveAfterAction);
		treePopupMenu.add(aMoveBeforAction);
		treePopupMenu.add(aChangeParentAction);
		treePopupMenu.addSeparator();
		treePopupMenu.add(aCreateInLinkAction);
		treePopupMenu.add(aCreateOutLinkAction);
	}

	public MReqModel getModel() {
		return model;
	}
	
	/**
	 * Switches the panel to another model without rebuilding any components. The tree, the table,
	 * a fresh sorter, both selection models and the attribute panel are all pointed at the new
	 * model.
	 */
	public void setModel(MReqModel model){
		this.model = model;
		
		model.setTable(table);
		
		table.setModel(model);
		tree.setModel(model);
		// A new sorter is needed because a TableRowSorter is bound to the model it was created
		// with.
		table.setRowSorter(new TableRowSorter<MReqModel>(model));
		// The views take the new model's selection models, and the attribute panel its type box and link tabs.
		table.setSelectionModel(model.getTableSelectionModel());
		tree.setSelectionModel(model.getTreeSelectionModel());
		attrPanel.setReqModel(model);
		
		// The listener reads the outer model field, so it works against whichever model is
		// current. Each call to setModel registers one more listener, on the new model.
		model.addChangeActiveRowListener(new ActiveRowChangeListener());
		
		// Selecting the root lets the attribute panel show the new model's root requirement right
		// away.
		MTreeTableRow root =(MTreeTableRow)model.getRoot();
		model.setSelected(root.getIndex());
		
	}
	
	public JTable getTable() {
		return table;
	}

	public JTree getTree() {
		return tree;
	}

	public MReqAttrPanel getAttrPanel(){
		return attrPanel;
	}
	
	public void setFile(File file){
		this.file = file;
	}
	
	/**
	 * Asks the user for a file, writes the model to it as XML, clears the model's changed flag,
	 * and records the project in the persisted recent-projects list. Cancelling the dialog changes
	 * nothing.
	 */
	public void saveModelAs(){
		MLog.d_start("MReqPanel", "saveModelAs");
		try{
			JFileChooser fileChooser = new JFileChooser();
			// With a current file, the chooser opens in that file's folder with the file
			// preselected. Otherwise it opens in the working directory.
			if(file != null){
				fileChooser.setCurrentDirectory(file.getParentFile());
				fileChooser.setSelectedFile(file);
			}else{
				fileChooser.setCurrentDirectory(new File("."));
			}
			fileChooser.setFileFilter(new ReqFilter());
			
			// A null parent lets Swing centre the dialog on the screen.
			if(fileChooser.showDialog(null, MStringsX.getString("Save")) == JFileChooser.APPROVE_OPTION){
				file = fileChooser.getSelectedFile();
				// The file is created empty first when it does not exist yet. An IOException from
				// this step is handled by the first catch below.
				if(!file.exists()){
					file.createNewFile();
				}
				
				// Runs before the write, so whatever completeEditing commits from the attribute
				// panel is included in the file.
				attrPanel.completeEditing();
				
				MReqLoaderXML loader = new MReqLoaderXML(file);	
				loader.save(model);
				// Reached only when save returns normally. A MEReqSaveError skips this line, so
				// the changed flag stays set.
				model.isChanged = false;
				
//				Получаем имя корневой заяки
				MTreeTableRow row = (MTreeTableRow) model.getRoot();
				String name = null;
				if(row != null){
					MReq req = (MReq)row.getObj();
					if(req != null){
						name = req.getName();
					}
				}
				
//				Заносим проект в список загруженных проектов
				MRecentProjectsX.getRecentProjects().addProject(name, file.getAbsolutePath());
				
				// The recent list is turned into one string, stored under the property key
				// RecentProjects, and the properties are saved. A failure at this point raises
				// M_PROPERIES_NOT_SAVED after the model file has already been written.
				String srp = ((MRecentProjectsO)MRecentProjectsX.getRecentProjects()).getListStr();
				MPropertiesX.getProperties().setProperty("RecentProjects", srp);
				MPropertiesX.getProperties().save();
			}
		}catch(IOException e){
			MLog.d_error("MReqPanel", "saveModelAs", e);
			MMessageX.showError(MStringsX.getString("m.req.MEReqSaveError.message"));
			MMessageX.showError(e);
		}catch(MEReqSaveError e){
			MLog.d_error("MReqPanel", "saveModelAs", e);
			MMessageX.showError(MStringsX.getString("m.req.MEReqSaveError.message"));
			MMessageX.showError(e);
		}catch(M_PROPERIES_NOT_SAVED e){
			MLog.d_error("MReqPanel", "saveModelAs", e);
			MMessageX.showError(MStringsX.getString("M_PROPERIES_NOT_SAVED.Name"));
			MMessageX.showError(e);
		}finally{
			MLog.d_stop("MReqPanel", "saveModelAs");
		}
	}
	
	/**
	 * Writes to the current file without asking. The same post-save steps as saveModelAs follow:
	 * clear the changed flag and update the recent projects.
	 */
	public void saveModel(){
		MLog.d_start("MReqPanel", "saveModel");
		try{
			// A project that has never been saved or loaded has no file, so the work goes to
			// saveModelAs and its chooser instead.
			if(file == null){
				saveModelAs();
			}else{
				attrPanel.completeEditing();
				
				MReqLoaderXML loader = new MReqLoaderXML(file);	
				loader.save(model);
				model.isChanged = false;
				
//				Получаем имя корневой заяки
				MTreeTableRow row = (MTreeTableRow) model.getRoot();
				String name = null;
				if(row != null){
					MReq req = (MReq)row.getObj();
					if(req != null){
						name = req.getName();
					}
				}
				
//				Заносим проект в список загруженных проектов
				MRecentProjectsX.getRecentProjects().addProject(name, file.getAbsolutePath());
				
				String srp = ((MRecentProjectsO)MRecentProjectsX.getRecentProjects()).getListStr();
				MPropertiesX.getProperties().setProperty("RecentProjects", srp);
				MPropertiesX.getProperties().save();
			}
		}catch(MEReqSaveError e){
			MLog.d_error("MReqPanel", "saveModel", e);
			MMessageX.showError(MStringsX.getString("m.req.MEReqSaveError.message"));
			MMessageX.showError(e);
		}catch(M_PROPERIES_NOT_SAVED e){
			MLog.d_error("MReqPanel", "saveModel", e);
			MMessageX.showError(MStringsX.getString("M_PROPERIES_NOT_SAVED.Name"));
			MMessageX.showError(e);
		}finally{
			MLog.d_stop("MReqPanel", "saveModel");
		}
	}
	
	/**
	 * Opens the start dialog in load mode. Only when it returns the load result is the chosen file
	 * parsed into a new model and installed.
	 */
	public void loadModel(){
		MLog.d_start("MReqPanel", "loadModel");
		try{
			MReqStartDialog rsd = new MReqStartDialog(true);
			rsd.setVisible(true);
			// Anything other than the load result, or a failed load, leaves the current model, file
			// and undo list unchanged.
			if(rsd.getResult() == MReqStartDialog.Result.load){
				MReqLoaderXML loader = new MReqLoaderXML(rsd.getSelectedFile());
				MReqModel m = loader.load();
				// The file field is set only after load returns normally, so a MEReqLoadError
				// leaves it pointing at the previous project.
				file = rsd.getSelectedFile();
				setModel(m);			
				
//				При новой загрузки список хранимых действий обнуляем
				MActionList.reset();
			}
		}catch(MEReqLoadError e){
			MLog.d_error("MReqPanel", "loadModel", e);
			MMessageX.showError(MStringsX.getString("m.req.MEReqLoadError.message"));
			MMessageX.showError(e);
		}finally{
			MLog.d_stop("MReqPanel", "loadModel");
		}
	}
	
	/**
	 * Saves the subtree under the current row as a separate XML file. The panel's file, the
	 * changed flag and the recent list are not touched.
	 */
	public void export(){
		MLog.d_start("MReqPanel", "export");
		try{
			JFileChooser fileChooser = new JFileChooser();
			if(file != null){
				fileChooser.setCurrentDirectory(file.getParentFile());
			}else{
				fileChooser.setCurrentDirectory(new File("."));
			}
			fileChooser.setFileFilter(new ReqFilter());
			
			if(fileChooser.showDialog(null, MStringsX.getString("Export")) == JFileChooser.APPROVE_OPTION){
				File f = fileChooser.getSelectedFile();
				if(!f.exists()){
					f.createNewFile();
				}
				
				attrPanel.completeEditing();
				
				// A new model rooted at the current row holds only that subtree. For example, with
				// a child of the root selected, the export contains that child and its descendants
				// but not the root. The type array is copied so the exported file keeps the same
				// types.
				MReqModel m = new MReqModel(model.getCurrentRow());
				m.setTypeArray(model.getTypeArray());
				
				MReqLoaderXML loader = new MReqLoaderXML(f);
				loader.save(m);
				
				MMessageX.showMessage(MStringsX.getString("Export.Complite", new String[]{f.getAbsolutePath()}));
			}
		}catch(IOException e){
			MLog.d_error("MReqPanel", "export", e);
			MMessageX.showError(MStringsX.getString("MReqPanel.export.error"));
			MMessageX.showError(e);
		}catch(MEReqSaveError e){
			MLog.d_error("MReqPanel", "export", e);
			MMessageX.showError(MStringsX.getString("MReqPanel.export.error"));
			MMessageX.showError(e);
		}finally{
			MLog.d_stop("MReqPanel", "export");
		}
	}
	
	/**
	 * Starts the import from the current project's folder, or with null when the project has no
	 * file yet. Load and move errors from the import are both reported with the same message.
	 */
	public void importReq(){
		try{
			MReqImport ri = new MReqImport(model);
			if(file != null){
				ri.exec(file.getParentFile());
			}else{
				ri.exec(null);
			}
		}catch(MEReqLoadError e){
			MLog.d_error("MReqPanel", "importReq", e);
			MMessageX.showError(MStringsX.getString("MReqImport.Error"));
			MMessageX.showError(e);
		}catch(MReqMoveError e){
			MLog.d_error("MReqPanel", "importReq", e);
			MMessageX.showError(MStringsX.getString("MReqImport.Error"));
			MMessageX.showError(e);
		}
	}
	
	/**
	 * Creates a directed link from one row's requirement to another's and records it for undo.
	 * Both rows must hold MReq objects.
	 */
	protected void createLink(MTreeTableRow from, MTreeTableRow to){
		MLog.d_start("MReqPanel", "createLink");
		try{
			MReq reqFrom = (MReq)from.getObj();
			MReq reqTo = (MReq)to.getObj();

//					Проверяем нет ли уже такой связи
			if(reqFrom.getOutLinks().checkLink(reqTo) || reqTo.getInLinks().checkLink(reqFrom)){
				String s = MStringsX.getString("m.req.link.MELinkExists.message");
				MLog.d_error("MReqPanel", "createLink", s);
				MMessageX.showError(s);
			}else{
				// The command is executed first and added to the undo list only if execute returns
				// normally.
				MACreateLink cl = new MACreateLink(from, to);				
				cl.execute();
				MActionList.add(cl);
			}
		}finally{
			MLog.d_stop("MReqPanel", "createLink");
		}		
	}
	
	
	/**
	 * The two flags form a re-entry guard between the table and tree selection listeners. While
	 * one listener updates the other view, the echoed event from that view is ignored instead of
	 * being sent back.
	 */
	protected boolean bTreeSelectionAnalized = false;
	
	protected boolean bTableSelectionAnalized = false;
	
//	Класс слушателя выборки таблице
	protected class TableSL implements ListSelectionListener{
		/**
		 * Mirrors a table selection change into the tree and shows the requirement of the first
		 * changed row in the attribute panel.
		 */
		public void valueChanged(ListSelectionEvent e) {

			try{
				if(!bTreeSelectionAnalized){
					bTableSelectionAnalized = true;
					
					// Event indexes are view rows, so each one passes through the sorter before
					// the model is asked for a path. For example, with the table sorted, view row
					// 0 may be model row 5.
					int selRow = table.convertRowIndexToModel(e.getFirstIndex());
					tree.getSelectionModel().setSelectionPath(model.getPath(selRow));
					// The first row replaces the tree selection. Every following index up to
					// getLastIndex, inclusive, is added to it.
					for(int i = e.getFirstIndex() + 1; i <= e.getLastIndex(); i++){
						int row = table.convertRowIndexToModel(i);
						tree.addSelectionPath(model.getPath(row));
					}
					
					MReq req = (MReq)model.getRow(selRow).getObj();
					attrPanel.setReq(req);
				}
			}catch(METreeTableRowIndex ex){
				MLog.d_error("TableSL", "valueChanged", ex);
				// "Ошибка при выборе строки таблицы"
				MMessageX.showError(MStringsX.getString("MReqPanel.TableSL.selectionError"));
				MMessageX.showError(ex);
			}finally{
				// The flag is cleared in finally, so an index error does not leave tree events
				// blocked for good.
				bTableSelectionAnalized = false;
			}
		}
	}
	
	
//	Слушатель выборки узлов дерева
	protected class TreeSL implements TreeSelectionListener{
		/**
		 * Mirrors each added or removed tree path into the table's selection. The attribute panel
		 * then shows the requirement at the new lead path.
		 */
		public void valueChanged(TreeSelectionEvent e) {
			
			try{
				if(!bTableSelectionAnalized){
					bTreeSelectionAnalized = true;
					
					TreePath tp[] = e.getPaths();
					for(int i = 0; i < tp.length; i++){
						// A node's index is a model row number and must be converted to a view row
						// before the table's selection model is touched.
						int row = ((MTreeTableRow)tp[i].getLastPathComponent()).getIndex();
						row = table.convertRowIndexToView(row);
						if(e.isAddedPath(i)){
							table.getSelectionModel().addSelectionInterval(row, row);
						}else{
							table.getSelectionModel().removeSelectionInterval(row, row);
						}
					}
					
					MReq req = (MReq)((MTreeTableRow)e.getNewLeadSelectionPath().getLastPathComponent()).getObj();
					attrPanel.setReq(req);
				}
			}finally{
				bTreeSelectionAnalized = false;
			}
			
		}
	}
	
//	Класс действия добавления дочерней заяки
	protected class AddChildAction extends AbstractAction{
		/**
		 * An ImageIcon whose image failed to load reports a height of -1. In that case the button
		 * shows the localized name instead of the icon. The other toolbar actions below repeat
		 * this pattern.
		 */
		public AddChildAction(){
			ImageIcon ii = MIconUtils.getImageIcon("AddChildReq.gif");
			if(ii != null && ii.getIconHeight() > 0){
				putValue(javax.swing.Action.SMALL_ICON, ii);		
			}else{
				putValue(Action.NAME, MStringsX.getString("MRequiresFrame.AddChildReqAction.Name"));
			}
			
			putValue(javax.swing.Action.SHORT_DESCRIPTION, MStringsX.getString("MRequiresFrame.AddChildReqAction."));
		}
		
		/**
		 * Adds a child under the current row through an MAReqAddChild command. The command is
		 * recorded only after execute succeeds, and focus then moves to the name field for typing.
		 */
		public void actionPerformed(ActionEvent arg0) {
			int cr = model.getCurrentRowIndex();
			try{
				MAReqAddChild a = new MAReqAddChild(tree, model, cr);
				a.execute();
				MActionList.add(a);
				attrPanel.tfName.grabFocus();
			}catch(METreeTableRowIndex e){
				MLog.d_error("AddChildAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("AddChildAction.Error"));
				MMessageX.showError(e);
			}		
		}
	}
	
//	Класс действия добавления соседней заяки
	protected class AddSiblingAction extends AbstractAction{
		public AddSiblingAction(){
			ImageIcon ii = MIconUtils.getImageIcon("AddSiblingReq.gif");
			if(ii != null && ii.getIconHeight() > 0){
				putValue(Action.SMALL_ICON, ii);		
			}else{
				putValue(Action.NAME, MStringsX.getString("MRequiresFrame.AddSiblingReqAction.Name"));
			}
			
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("MRequiresFrame.AddSiblingReqAction.Dsc"));
		}
		
		public void actionPerformed(ActionEvent arg0) {
			
//			Для корневой заявки соседнюю создать нельзя
			int cr = model.getCurrentRowIndex();
			
			// Row index 0 is taken to be the root, which cannot have a sibling. The user gets a
			// warning, and nothing is executed or recorded.
			if(cr == 0){				
				String e = MStringsX.getString("RootCreateSibling.Error");
				MLog.d_error("AddSiblingAction", "actionPerformed", e);
				MMessageX.showWarning(e);
				return;
			}
			
			try{
				MAReqAddSibling a = new MAReqAddSibling(tree, model, cr);
				a.execute();
				
				MActionList.add(a);
				
				attrPanel.tfName.grabFocus();
			}catch(METreeTableRowIndex e){
				MLog.d_error("AddSiblingAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("AddSiblingAction.Error"));
				MMessageX.showError(e);
			}
		};
	}
	
//	Класс действия вставить требование перед выбранным
	protected class InsertBeforAction extends AbstractAction{
		public InsertBeforAction(){
			ImageIcon ii = MIconUtils.getImageIcon("InsertBeforReq.gif");
			
			if(ii != null && ii.getIconHeight() > 0){
				putValue(Action.SMALL_ICON, ii);
			}else{
				putValue(Action.NAME, MStringsX.getString("InsertBeforAction.Name"));
			}
			
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("InsertBeforAction.Dsc"));
		}

		public void actionPerformed(ActionEvent arg0) {
			MLog.d_start("MReqPanel", "actionPerformed");
			try{
				int cr = model.getCurrentRowIndex();
				// Unlike the add actions, this command is added to the undo list before execute
				// runs. RemoveReqAction uses the same order.
				MAREqInsertBefor a = new MAREqInsertBefor(tree, model, cr);
				MActionList.add(a);
				a.execute();
				attrPanel.tfName.grabFocus();
			}catch(METreeTableRowIndex e){
				MLog.d_error("InsertBeforAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAREqInsertBefor.execute.Error"));
				MMessageX.showError(e);
			}finally{
				MLog.d_stop("MReqPanel", "actionPerformed");
			}						
		}
	}
	
//	Класс действия добавить требование после выбранного
	protected class InsertAfterAction extends AbstractAction{
		public InsertAfterAction(){
			ImageIcon ii = MIconUtils.getImageIcon("InsertAfterReq.gif");
			
			if(ii != null && ii.getIconHeight() > 0){
				putValue(Action.SMALL_ICON, ii);
			}else{
				putValue(Action.NAME, MStringsX.getString("InsertAfterAction.Name"));
			}
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("InsertAfterAction.dsc"));
		}

		public void actionPerformed(ActionEvent arg0) {
			MLog.d_start("MReqPanel", "actionPerformed");
			try{
				int cr = model.getCurrentRowIndex();
				MAReqInsertAfter a = new MAReqInsertAfter(tree, model, cr);
				a.execute();
				MActionList.add(a);
				attrPanel.tfName.grabFocus();
			}catch(METreeTableRowIndex e){
				MLog.d_error("InsertAfterAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAREqInsertBefor.execute.Error"));
				MMessageX.showError(e);
			}finally{
				MLog.d_stop("MReqPanel", "actionPerformed");
			}
		}
	}
	
	
	protected class RemoveReqAction extends AbstractAction{
		public RemoveReqAction(){
			ImageIcon ii = MIconUtils.getImageIcon("DeleteReq.gif");
			
			if(ii != null && ii.getIconHeight() > 0){
				putValue(Action.SMALL_ICON, ii);
			}else{
				putValue(Action.NAME, MStringsX.getString("DeleteAction.Name"));
			}
			
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("DeleteReqAction.Dsc"));
		}

		public void actionPerformed(ActionEvent arg0) {
			MLog.d_start("MReqPanel", "actionPerformed");
			try{
				int cr = model.getCurrentRowIndex();
				
				// Deletes the current row through an MAReqRemove command built from the tree, the
				// model and the current index.
				MAReqRemove a = new MAReqRemove(tree, model, cr);
				MActionList.add(a);
				a.execute();
			}catch(METreeTableRowIndex e){
				MLog.d_error("RemoveReqAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAReqRemove.execute.error"));
				MMessageX.showError(e);
			}finally{
				MLog.d_stop("MReqPanel", "actionPerformed");
			}			
		}
	}
	
//	Класс действия передвинуть вверх
	protected class ReqMoveUpAction  extends AbstractAction{
		public ReqMoveUpAction(){
			ImageIcon ii = MIconUtils.getImageIcon("Up.gif");
			
			if(ii != null && ii.getIconHeight() > 0){
				putValue(Action.SMALL_ICON, ii);
			}else{
				putValue(Action.NAME, MStringsX.getString("ReqMoveUpAction.Name"));
			}
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("MoveUpAction.dsc"));
		}
		
		public void actionPerformed(ActionEvent arg0){
			MLog.d_start("MReqPanel", "actionPerformed");
			try{
				int cr = model.getCurrentRowIndex();
				
				// The model performs the move itself. MAReqMoveUp is then created with the row's
				// original index and only recorded, not executed. If moveUp throws MReqMoveError,
				// nothing is recorded.
				model.moveUp(model.getRow(cr));

				MAReqMoveUp a = new MAReqMoveUp(tree, model, cr);
				MActionList.add(a);
				
			}catch(MReqMoveError e){
				MLog.d_error("MReqPanel", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAReqMoveUp.execute.error"));
				MMessageX.showError(e);
			}catch(METreeTableRowIndex e){
				MLog.d_error("MReqPanel", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAReqMoveUp.execute.error"));
				MMessageX.showError(e);
			}finally{
				MLog.d_stop("MReqPanel", "actionPerformed");
			}
		}
	}

//	Класс действий передвинуть вниз
	protected class MoveDownAction extends AbstractAction{
		public MoveDownAction(){
			
			ImageIcon ii = MIconUtils.getImageIcon("Down.gif");
			
			if(ii != null && ii.getIconHeight() > 0){
				putValue(Action.SMALL_ICON, ii);
			}else{
				putValue(Action.NAME, MStringsX.getString("MoveDownAction.Name"));	
			}
			
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("MoveDownAction.dsc"));
		}
		
		public void actionPerformed(ActionEvent arg0) {
			MLog.d_start("MReqPanel", "actionPerformed");
			try{
				int cr = model.getCurrentRowIndex();
				// Same pattern as moving up: the model moves the row, and the MAReqMoveDown object
				// only goes into the undo list, holding the pre-move index.
				model.moveDown(model.getRow(cr));
				
				MAReqMoveDown a = new MAReqMoveDown(tree, model, cr);
				MActionList.add(a);
				
			}catch(MReqMoveError e){
				MLog.d_error("MoveDownAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAReqMoveDown.execute.Error"));
				MMessageX.showError(e);
			}catch(METreeTableRowIndex e){
				MLog.d_error("MoveDownAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAReqMoveDown.execute.Error"));
				MMessageX.showError(e);
			}finally{
				MLog.d_stop("MReqPanel", "actionPerformed");
			}
		}	
	}
	
//	Класс действия вызываемый после нажатия пункта popup меню передвинуть после
	protected class ReqMoveAfterAction extends AbstractAction{

		public ReqMoveAfterAction(){
			putValue(Action.NAME, MStringsX.getString("ReqMoveAfterAction.Name"));
		}
		
		public void actionPerformed(ActionEvent arg0){
			MLog.d_start("MReqPanel", "actionPerformed");
			try{
				int cr = model.getCurrentRowIndex();
				
//				Переносить клетку на саму себя нельзя
				if(cr == clicedIndex) return;

				// The current row is the one being moved. clicedIndex is the row it will follow. A
				// M_TREE_ROOT_MOVE failure is reported with the same message as an index error.
				MAReqMoveAfter a = new MAReqMoveAfter(tree, model, cr, clicedIndex);
				
				a.execute();
				MActionList.add(a);
			}catch(METreeTableRowIndex e){
				MLog.d_error("ReqMoveAfterAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAReqMoveAfter.execute.Error"));
				MMessageX.showError(e);
			}catch(M_TREE_ROOT_MOVE e){
				MLog.d_error("ReqMoveAfterAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAReqMoveAfter.execute.Error"));
				MMessageX.showError(e);
			}finally{
				MLog.d_stop("MReqPanel", "actionPerformed");
			}
		}
	}
	
	
//	Класс действия вызываемый после нажатия пункта popup меню передвинуть перед
	protected class MoveBeforAction extends AbstractAction{
		
		public MoveBeforAction(){
			putValue(Action.NAME, MStringsX.getString("MoveBeforAction.Name"));
		}
		
		public void actionPerformed(ActionEvent arg0){
			MLog.d_start("MReqPanel", "actionPerformed");
			try{
				int cr = model.getCurrentRowIndex();
				
				// Right-clicking the current row itself makes every popup item do nothing, since a
				// row cannot move before or link to itself.
				if(cr == clicedIndex) return;
				
				// Both indexes are resolved to rows here. An index the model rejects throws
				// METreeTableRowIndex, and the action stops before any command is built.
				MTreeTableRow movedRow = model.getRow(cr);
				MTreeTableRow anchorRow = model.getRow(clicedIndex);
				
				MAReqMoveBefor a = new MAReqMoveBefor(model, movedRow, anchorRow);
				a.execute();
				MActionList.add(a);
			}catch(METreeTableRowIndex e){
				MLog.d_error("MoveBeforAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAReqMoveBefor.execute.Error"));
				MMessageX.showError(e);
			}finally{
				MLog.d_stop("MReqPanel", "actionPerformed");
			}
			
		}
	}
	
//	Действие вызываемое после нажатия пункта popup меню изменить родителя
	protected class ChangeParentAction extends AbstractAction{
		
		public ChangeParentAction(){
			putValue(Action.NAME, MStringsX.getString("ChangeParentAction.Name"));
		}
		
		public void actionPerformed(ActionEvent arg0){
			MLog.d_start("MReqPanel", "actionPerformed");
			try{
				int cr = model.getCurrentRowIndex();
				
				if(cr == clicedIndex) return;
				
				MTreeTableRow movedRow = model.getRow(cr);
				MTreeTableRow newParent = model.getRow(clicedIndex);
				// The current row gets the right-clicked row as its new parent. The command object
				// is built from the two rows and added to the undo list.
				MAReqChangeParent a =new MAReqChangeParent(model, movedRow, newParent);
				
				MActionList.add(a);
				
			}catch(METreeTableRowIndex e){
				MLog.d_error("ChangeParentAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAReqChangeParent.execute.Error"));
				MMessageX.showError(e);
			}catch(MReqMoveError e){
				MLog.d_error("ChangeParentAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("MAReqChangeParent.execute.Error"));
				MMessageX.showError(e);
			}finally{
				MLog.d_stop("MReqPanel", "actionPerformed");
			}
		}
	}
	
//	Действие вызываемое после нажатия пункта popup меню создать входящую связь
	protected class CreateInLinkAction extends AbstractAction{
		
		public CreateInLinkAction(){
			putValue(Action.NAME, MStringsX.getString("CreateInLinkAction.name"));
		}
		
		public void actionPerformed(ActionEvent arg0){
			MLog.d_start("MReqPanel", "actionPerformed");
			try{
				int cr = model.getCurrentRowIndex();
				
				if(cr == clicedIndex) return;

				// An incoming link for the current row runs from the right-clicked row to the
				// current row. CreateOutLinkAction swaps the two.
				MTreeTableRow toRow = model.getRow(cr);
				MTreeTableRow fromRow = model.getRow(clicedIndex);
				
				createLink(fromRow, toRow);
			}catch(METreeTableRowIndex e){
				MLog.d_error("CreateInLinkAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("CreateInLinkAction.error"));
				MMessageX.showError(e);
			}finally{
				MLog.d_stop("MReqPanel", "actionPerformed");
			}
		}
	}
	
//	Действие вызываемое после нажатия пункта popup меню создать исходящую связь
	protected class CreateOutLinkAction extends AbstractAction{
		
		public CreateOutLinkAction(){
			putValue(Action.NAME, MStringsX.getString("CreateOutLinkAction.Name"));		

		}
		
		public void actionPerformed(ActionEvent arg0){
			MLog.d_start("MReqPanel", "actionPerformed");
			try{
				int cr = model.getCurrentRowIndex();
				
				if(cr == clicedIndex) return;

				// An outgoing link runs from the current row to the right-clicked row, reusing the
				// duplicate check in createLink.
				MTreeTableRow fromRow = model.getRow(cr);
				MTreeTableRow toRow = model.getRow(clicedIndex);
				
				createLink(fromRow, toRow);
			}catch(METreeTableRowIndex e){
				MLog.d_error("CreateOutLinkAction", "actionPerformed", e);
				MMessageX.showError(MStringsX.getString("CreateOutLinkAction.Error"));
				MMessageX.showError(e);
			}finally{
				MLog.d_stop("MReqPanel", "actionPerformed");
			}
		}
	}
	

	
//	Слушатель, добавляемый к модели, и извещающий об изменении текущей
//	строки
	private class ActiveRowChangeListener implements MChangeActiveRowListener{
		/**
		 * Fires when the model's active row changes. It looks up that row's requirement in the
		 * current model and shows it in the attribute panel.
		 */
		public void activeRowChange(MChangeActiveRowObject caro) {
			MLog.d_start("MReqPanel", "activeRowChange");
			try{
				MReq req = model.getReq(caro.getRow());				
				attrPanel.setReq(req);
			}catch(METreeTableRowIndex e){
				MLog.d_error("MReqPanel", "activeRowChange", e);
				MMessageX.showError(MStringsX.getString("MReqPanel.activeRowChange.Error"));
				MMessageX.showError(e);
			}finally{
				MLog.d_stop("MReqPanel", "activeRowChange");
			}
		}		
	}
	
	
//	Класс слушателя мыши
	private class TreeMouseListener extends MouseAdapter{
		public void mouseClicked(MouseEvent e) {
			// Only right-clicks open the popup. Left-clicks are left to the tree's normal
			// handling.
			if(SwingUtilities.isRightMouseButton(e)){
				int x = e.getX();
				int y = e.getY();
				
				TreePath tp = tree.getPathForLocation(x, y);
				// A click on empty space maps to no path, so no menu opens and clicedIndex keeps
				// its previous value.
				if(tp == null) return;
				MTreeTableRow row = (MTreeTableRow)tp.getLastPathComponent();
				
//				Переменной clicedIndex присваиваем индекс клетки дерева, после нажатия на которую, открывается popup меню
				clicedIndex = row.getIndex();
				
				// The menu opens at the click point, in the tree's coordinates.
				treePopupMenu.show(tree, x, y);								
			}
		}		
	}

	
	/**
	 * Prints the model's tree starting at the root, passing a two-space string as the indent
	 * argument to printNode.
	 */
	private class PrintTreeAction extends AbstractAction{
		public PrintTreeAction(){
			putValue(Action.NAME, "Print tree");	
		}
		
		public void actionPerformed(ActionEvent e){
			model.printNode((MTreeTableRow)model.getRoot(), "  ");
		}
		
	}
	
}
