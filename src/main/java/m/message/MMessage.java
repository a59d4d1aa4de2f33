package m.message;

import m.log.MLog;

/**
 * Базовый класс для сообщений ошибок и предупреждений.
 *
 */
public abstract class MMessage {
	
/**
 * Показать сообщение в соответствии с наследником.
 * @param message - сообщение.
 */
protected abstract void show(String message);

/**
 * Показать сообщение об ошибке. 
 * @param message - сообщение об ошибке.
 */
public void showError(String message){
	// Errors are logged at err_level before display, so they are written at any log level.
	MLog.d_error(this.getClass().getName(), "showError", message);
	this.show(err + message);
}

/**
 * Показать сообщение об ошибке вместе со стеком вызовов.
 * @param error - ошибка. 
 */
public void showError(Throwable error){
	// The message dialog is shown first, then the full stack is logged.
	showError(error.toString());
	StackTraceElement[] ste = error.getStackTrace();
	String class_name = "";
	String method_name = "";
	// The deepest frame, the thread's entry point, names the log record. An empty stack leaves
	// both names empty.
	int le = ste.length - 1;
	if (le >= 0){
		class_name = ste[le].getClassName();
		if (ste[le].getFileName() != null && !class_name.equals(ste[le].getFileName())) class_name = ste[le].getFileName() + "." + class_name;
		method_name = ste[le].getMethodName();
	}
	MLog.d_error(class_name, method_name, error);
	
}

/**
 * Показать сообщение об ошибке вместе с message.
 * @param message - сообщение
 * @param error - ошибка.
 */
public abstract void showError(String message, Throwable error);

/**
 * Показать сообщение-предупреждение. 
 * @param message - сообщение.
 */
public void showWarning(String message){
	// Warnings and plain messages are logged at top_level, so they are dropped when the level is
	// 0.
	MLog.d(this.getClass().getName(), "showWarning", message, MLog.top_level);
	this.show(wrn + message);
}

/**
 * Показать просто сообщение.
 * @param message - сообщение.
 */
public void showMessage(String message){
	MLog.d(this.getClass().getName(), "showMessage", message, MLog.top_level); 
	this.show(msg + message);
}

/**
 * Поле: перед сообщением об ошибке.
 */
protected String err = null;
/**
 * Поле: перед сообщением о предупреждении.
 */
protected String wrn = null;
/**
 * Поле: перед сообщением.
 */
protected String msg = null;

/**
 * Конструктор.
 */
protected MMessage(){
	// The prefixes are set here; subclasses may overwrite them.
	err = "ERROR: ";
	wrn = "WARNING: ";
	msg = "MESSAGE: ";
}
}
