package m.te;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * Копирование в буфер выделенного текста из текстового компонента.
 *
 */
public class TECopyAction extends AbstractAction {

	/**
	 * Must be non-null; every call to actionPerformed goes through it.
	 */
	private JTextComponent component = null; 

    /**
     * Конструктор.
     *
     * @param component текстовый компонент
     */
	public TECopyAction(JTextComponent component) {
		this.component = component;
		// Установка названия действия
		putValue(NAME,"Копировать (Ctrl+C)");
		// Установка краткого описания
		putValue(AbstractAction.SHORT_DESCRIPTION,"Копировать выделенный фрагмент");
	}

	/**
	 * JTextComponent.copy does nothing when there is no selection.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		component.copy();
	}
}
