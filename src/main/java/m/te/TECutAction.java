package m.te;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * Вырезание в буфер выделенного текста из текстового компонента.
 *
 */
public class TECutAction extends AbstractAction {

	/**
	 * Must be non-null; each action call goes through it.
	 */
	private JTextComponent component = null; 

	public TECutAction(JTextComponent component) {
		this.component = component;
		// Установка названия действия
		putValue(NAME,"Вырезать (Ctrl+X)");
		// Установка краткого описания
		putValue(AbstractAction.SHORT_DESCRIPTION,"Вырезать выделенный фрагмент");
	}

	/**
	 * Cut removes the selected text from the document after placing it on the clipboard.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		component.cut();
	}
}
