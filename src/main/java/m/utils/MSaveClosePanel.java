/*
 * Lays out the save action's button and the close action's button side by side in one grid-bag
 * row, with equal weight, so they share the width evenly.
 */
package m.utils;

import java.awt.GridBagConstraints;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

public class MSaveClosePanel extends JPanel {
	private Action saveAction = null;
	private Action closeAction = null;
	/**
	 * Панель с кнопками записи и закрытия
	 * @param saveAction
	 * @param closeAction
	 */
	public MSaveClosePanel(Action saveAction, Action closeAction){
		super();
		this.closeAction = closeAction;
		this.saveAction = saveAction;
		// Both actions are assigned before construct runs, because construct builds the buttons
		// from them.
		construct();
	}
	private void construct() {
		setLayout(GBC.getLayout());
		add(new JButton(saveAction), GBC.createGBC(0, 0).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
		add(new JButton(closeAction), GBC.createGBC(1, 0).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
	}
}
