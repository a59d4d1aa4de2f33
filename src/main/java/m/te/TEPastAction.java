package m.te;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * Вставляет в текстовый компонент содержимое буфера, если там есть текст.
 *
 */
public class TEPastAction extends AbstractAction {

	/**
	 * Must be non-null; every call to actionPerformed goes through it.
	 */
	private JTextComponent component = null; 

    /**
     * Конструктор.
     *
     * @param component текстовый компонент
     */
	public TEPastAction(JTextComponent component) {
		this.component = component;
		// Установка названия действия
		putValue(NAME,"Вставить (Ctrl+V)");
		// Установка краткого описания
		putValue(AbstractAction.SHORT_DESCRIPTION,"Вставить фрагмент из буфера");
	}

	/**
	 * Paste replaces the current selection, or inserts at the caret when nothing is selected.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		component.paste();
	}
}
