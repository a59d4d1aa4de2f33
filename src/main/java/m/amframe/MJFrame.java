package m.amframe;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Главное окно программы, в которое можно выводить сообщения.
 */
public class MJFrame extends JFrame {

	/**
	 * @return панель для сообщений или null, тогда сообщения выводятся внизу окна.
	 * Наследник с собственной панелью для сообщений возвращает ее.
	 */
	public JPanel getMessagePanel(){
		return null;
	}

}
