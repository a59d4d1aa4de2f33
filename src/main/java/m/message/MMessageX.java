package m.message;

import javax.swing.JPanel;

import m.amframe.MJFrame;
import m.exceptions.M_MAIN_WINDOW_IS_NULL;
import m.log.MLog;

/**
 * Изменяемый класс для выдачи сообщения об ошибке и лога.
 *
 */
public class MMessageX {

/**
 * Текущий вид сообщения: в консоль или в диалог.
 */
private static MMessage mes = null;

/**
 * Создаем mes как вывод в консоль. 
 */
public static void createMessageSO(){
	mes = new MMessageSO();
}

/**
 * Создаем mes как вывод в текстовое поле.
 * @param mainWindow Куда поместить поле для сообщений.
 */
public static void createMessageTA(MJFrame mainWindow){
	try {
		// When the frame is null, the error is logged and shown through the current target, which
		// stays unchanged. If there was none, console output is created.
		mes = new MMessageTA(mainWindow);
	} catch (M_MAIN_WINDOW_IS_NULL e) {
		MLog.d_error("MMessageX", "createMessageTA", e);
		showError(e);
	}
}

/**
 * Создаем mes как вывод в текстовое поле.
 * @param panel Куда поместить поле для сообщений.
 */
public static void createMessageTA(JPanel panel){
	// These records are skipped when no log is installed. In createMessageD they go to System.out
	// in that case.
	if (MLog.getLevel() >= MLog.start_level) MLog.d_start("MMessageX", "createMessageTA");
	try {
		mes = new MMessageTA(panel);
	} finally{
		if (MLog.getLevel() >= MLog.start_level) MLog.d_stop("MMessageX", "createMessageTA");
	}	
}

/**
 * Создаем mes как вывод в диалоги.
 */
public static void createMessageD(){
	MLog.d_start("MMessageX", "createMessageD");
	try {
		mes = new MMessageD();
	} finally{
		MLog.d_stop("MMessageX", "createMessageD");
	}
}



/**
 * Показать сообщение об ошибке. 
 * @param message сообщение.
 */
public static void showError(String message){
	// Every show method falls back to console output if no target has been chosen yet.
	if (mes == null) createMessageSO();
	mes.showError(message);
}

/**
 * Показать сообщение об ошибке вместе со стеком вызовов.
 * @param error ошбика.
 */
public static void showError(Throwable error){
	if (mes == null) createMessageSO();
	mes.showError(error);
}

/**
 * Показать сообщение об ошибке вместе с message.
 * @param message - сообщение.
 * @param error - ошибка.
 */
public static void showError(String message, Throwable error){
	if (mes == null) createMessageSO();
	mes.showError(message, error);
}

/**
 * Показать сообщение-предупреждение. 
 * @param message - сообщение.
 */
public static void showWarning(String message){
	if (mes == null) createMessageSO();
	mes.showWarning(message);
}

/**
 * Показать сообщение.
 * @param message - сообщение.
 */
public static void showMessage(String message){
	if (mes == null) createMessageSO();
	mes.showMessage(message);
}
}
