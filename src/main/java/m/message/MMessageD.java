/*
 * Shows messages in Swing option dialogs with no parent window; errors with a Throwable go to one
 * MErrorDialog, built on first use and reused.
 */
package m.message;

import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * Выдача сообщений в диалог.
 *
 */
public class MMessageD extends MMessage {

	@Override
	protected void show(String message){
		JOptionPane.showMessageDialog(null, message);
	}

	/**
	 * Overrides the base version, so nothing is logged through MLog and no prefix is added.
	 */
	@Override
	public void showError(String message){
		JOptionPane.showMessageDialog(null, message, "Ошибка", JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public void showWarning(String message){
		JOptionPane.showMessageDialog(null, message, "Предупреждение", JOptionPane.WARNING_MESSAGE);
	}

	@Override
	public void showMessage(String message){
		JOptionPane.showMessageDialog(null, message);
	}

	/**
	 * Диалог вывода ошибки.
	 */
	private MErrorDialog ed = null;
	
	@Override
	/**
	 * Вывод ошибки.
	 */
	public void showError(String message, Throwable error){
		// создаем диалог.
		if (ed == null) ed = new MErrorDialog();
		// Only codes 20001 to 20999 get this form: the dialog label becomes HTML with the first
		// message line minus its first 11 characters.
		if (error instanceof SQLException 
				&& ((SQLException) error).getErrorCode() > 20000 
				&& ((SQLException) error).getErrorCode() < 21000){
			String[] sa = error.getMessage().split("\n");
			message = "<html>" + message + "<br>" + sa[0].substring(11) + "</html>";
		}
		ed.showError(message, error.getLocalizedMessage(), "Ошибка");
	}

}
