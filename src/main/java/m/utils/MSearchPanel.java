/*
 * Adds a case-insensitive find bar to a given text area: a field for the pattern and buttons that
 * search down or up from the caret and move the caret to the match. Both directions upper-case the
 * whole text and the pattern, and an empty pattern does nothing.
 */
package m.utils;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import m.message.MMessageX;

public class MSearchPanel extends JPanel{
	private JTextArea tp = null; // text area
	private JTextField tf = null; // textField
	public MSearchPanel(JTextArea textPane){
		tp = textPane;
		tf = new JTextField();
		setLayout(GBC.getLayout());
		add(tf, GBC.createGBC(0, 0).setWeight(100.0, 0.0).setFill(GridBagConstraints.BOTH));
		add(new JButton(new SearchDownAction()), GBC.createGBC(1, 0));
		add(new JButton(new SearchUpAction()), GBC.createGBC(2, 0));
	}
	private void searchDown(String pattern){
		// Search starts one past the caret, so pressing again steps to the following match; for
		// example, with the caret at 4 the search begins at 5.
		int curPos = tp.getCaretPosition()+1;
		int pos = tp.getText().toUpperCase().indexOf(pattern.toUpperCase(), curPos);
		if (pos>0){
			tp.setCaretPosition(pos);
			// Focus returns to the text area so the moved caret is shown there.
			tp.requestFocusInWindow();
		}else
			MMessageX.showWarning("Строка не найдена");  
	}
	private void searchUp(String pattern){
		// Search starts one before the caret, so a match beginning at the caret is passed over. At
		// caret 0 the start is -1, and lastIndexOf then finds nothing.
		int curPos = tp.getCaretPosition()-1;
		int pos = tp.getText().toUpperCase().lastIndexOf(pattern.toUpperCase(), curPos);
		if (pos>=0){
			tp.setCaretPosition(pos);
			tp.requestFocusInWindow();
		}else
			MMessageX.showWarning("Строка не найдена");  
	}
	private class SearchUpAction extends AbstractAction{
		public SearchUpAction(){
			this.putValue(Action.NAME, "Искать выше");
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			String s = tf.getText();
			if (s!=null && s.length() > 0){
				searchUp(s);
			}
		}
	}
	private class SearchDownAction extends AbstractAction{
		public SearchDownAction(){
			this.putValue(Action.NAME, "Искать ниже");
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			String s = tf.getText();
			if (s!=null && s.length() > 0){
				searchDown(s);
			}
		}
	}
}
