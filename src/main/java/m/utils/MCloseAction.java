package m.utils;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Действие: закрыть окно.
 */
public class MCloseAction extends AbstractAction {

	private Window window = null;

	public MCloseAction(Window window){
		this.window = window;
		putValue(NAME, "Закрыть");
	}

	/**
	 * Окно прячется и закрывается так же, как крестиком заголовка.
	 */
	@Override
	public void actionPerformed(ActionEvent e){
		window.setVisible(false);
		window.dispose();
	}

}
