package m.te;

import java.awt.BorderLayout;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Встраиваемый редактор текста HTML: текстовая панель в окне прокрутки.
 */
public class TEPanelEmbed extends JPanel {

	/**
	 * Текстовая панель.
	 */
	private JTextPane textPane = null;

	/**
	 * Создает редактор.
	 * 
	 * @param text начальный текст HTML, null - без текста
	 */
	public TEPanelEmbed(String text) {
		textPane = new JTextPane();
		textPane.setContentType("text/html");
		setLayout(new BorderLayout());
		add(new JScrollPane(textPane), BorderLayout.CENTER);
		if (text != null) {
			setHTMLText(text);
		}
	}

	public JTextPane getTextPane() {
		return textPane;
	}

	/**
	 * Устанавливает текст HTML.
	 */
	public void setHTMLText(String text) {
		// setText reloads the same document, so document listeners (spell checking) stay attached.
		textPane.setText(text);
	}

	/**
	 * @return текст HTML
	 */
	public String getHTMLText() {
		return textPane.getText();
	}

	/**
	 * @return положение курсора
	 */
	public int getPos() {
		return textPane.getCaretPosition();
	}

	/**
	 * Устанавливает курсор, но не дальше конца текста.
	 */
	public void setPos(int pos) {
		int length = textPane.getDocument().getLength();
		textPane.setCaretPosition(Math.max(0, Math.min(pos, length)));
	}

	/**
	 * Слушатель фокуса получает события текстовой панели.
	 */
	@Override
	public synchronized void addFocusListener(FocusListener l) {
		// JPanel's constructor may add listeners before textPane exists; those stay on the panel.
		if (textPane == null) {
			super.addFocusListener(l);
		} else {
			textPane.addFocusListener(l);
		}
	}

}
