package m.req;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;

import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.table.MTreeTableRow;
import m.utils.GBC;

/**
 * Панель поиска требования по наименованию (регулярное выражение) вниз и вверх по дереву.
 */
public class MReqFindPanel extends JPanel {

	/**
	 * Дерево требований.
	 */
	protected JTree tree = null;

	/**
	 * Образец поиска.
	 */
	protected JTextField tfPattern = null;

	/**
	 * Учитывать регистр.
	 */
	protected JCheckBox cbCaseSensitive = null;

	/**
	 * @param model модель требований; поиск идет по текущей модели дерева.
	 * @param tree дерево требований.
	 */
	public MReqFindPanel(MReqModel model, JTree tree){
		super();
		// Only the tree is kept: New and Open give the tree another model while this panel stays,
		// so the model is read from the tree at each search.
		this.tree = tree;
		construct();
	}

	/**
	 * Конструирует панель.
	 */
	protected void construct(){
		setLayout(GBC.getLayout());
		tfPattern = new JTextField();
		tfPattern.setToolTipText(MStringsX.getString("MReqFindPanel.Pattern.Dsc"));
		// The field has a row of its own: the tree side is narrow, and a field sharing a row with
		// the buttons would shrink to nothing.
		add(tfPattern, GBC.createGBC(0, 0).setFill(GridBagConstraints.HORIZONTAL).setWeight(100, 0).setWidth(3));
		cbCaseSensitive = new JCheckBox(MStringsX.getString("MReqFindPanel.CaseSensitive"));
		add(cbCaseSensitive, GBC.createGBC(0, 1).setWeight(100, 0).setAnchor(GridBagConstraints.WEST));
		add(new JButton(new FindDownAction()), GBC.createGBC(1, 1));
		add(new JButton(new FindUpAction()), GBC.createGBC(2, 1));
	}

	/**
	 * Ищет требование и выделяет найденное.
	 * @param down true - вниз по дереву, false - вверх.
	 */
	protected void find(boolean down){
		MLog.d_start("MReqFindPanel", "find");
		try{
			String pattern = tfPattern.getText();
			// An empty pattern does nothing.
			if(pattern.length() == 0) return;
			
			MReqModel model = (MReqModel)tree.getModel();
			boolean caseSensitive = cbCaseSensitive.isSelected();
			MTreeTableRow row = down ? model.findDown(pattern, caseSensitive) : model.findUp(pattern, caseSensitive);
			if(row != null){
				model.setSelected(row);
				tree.scrollPathToVisible(model.getPath(row));
			}else{
				MMessageX.showWarning(MStringsX.getString("MReqFindPanel.NotFound"));
			}
		}catch(PatternSyntaxException e){
			MLog.d_error("MReqFindPanel", "find", e);
			MMessageX.showError(MStringsX.getString("MReqFindPanel.PatternError"));
			MMessageX.showError(e);
		}finally{
			MLog.d_stop("MReqFindPanel", "find");
		}
	}

	/**
	 * Поиск вниз.
	 */
	protected class FindDownAction extends AbstractAction {
		public FindDownAction(){
			putValue(Action.NAME, MStringsX.getString("MReqFindPanel.FindDown.Name"));
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("MReqFindPanel.FindDown.Dsc"));
		}

		public void actionPerformed(ActionEvent e){
			find(true);
		}
	}

	/**
	 * Поиск вверх.
	 */
	protected class FindUpAction extends AbstractAction {
		public FindUpAction(){
			putValue(Action.NAME, MStringsX.getString("MReqFindPanel.FindUp.Name"));
			putValue(Action.SHORT_DESCRIPTION, MStringsX.getString("MReqFindPanel.FindUp.Dsc"));
		}

		public void actionPerformed(ActionEvent e){
			find(false);
		}
	}

}
