package m.log;

/**
 * Базовый класс для лога.
 *
 */
public abstract class MLog{

	/**
	 * Конструктор.
	 */
	protected MLog(){
		
	}
	
/**
 * Текущий уровень. :) :) :)
 */
protected int level = 0;

/**
 * Метод для установки текущего уровня.
 * @param value уровень.:)
 */
public void setlevel(int value){
	// The level is assigned before the record is written, so the new level decides whether this
	// record appears.
	level = value;
	put(this.getClass().getName(), "setlevel", "level=" + value, this.start_level);
}

/**
 * Метод для получения текущего уровня.
 * @return текущий уровень.;)
 */
public int getlevel(){
	return level;
}
	
/**
 * Экземпляр лога. Текущий лог.
 */
protected static MLog log = null;

/**
 * Метод для получения текущего лога.
 * @return Текущий лог.
 */
public static MLog getLog(){
	return log;
}

/**
 * Уровень записи в лог, определяет, будет ли записана сообщение (ошибка) в лог.<br> 
 * Это максимальный уровень, который будет записан о штатной работе программы.
 */
public static final int err_level = 0;
/**
 * Уровень записи в лог, определяет, будет ли записана сообщение (верхнего уровня) в лог.<br>
 * Это уровень, на котором хранится сообщение о входе и выходе в методы верхнего
 * уровня. Например, процедура по нажатию кнопки.
 */
public static final int top_level = 1;
/**
 * Уровень записи в лог, определяет, будет ли записана сообщение (старт метода) в лог.  
 */
public static final int start_level = 2;
/**
 * Уровень записи в лог, определяет, будет ли записана сообщение (параметры и возвращаемое значение) в лог.<br> 
 * Параметры и результат можно анализировать.
 */
public static final int param_level = 3;
/**
 * Тот же уровень, что и param_level. 
 */
public static final int return_level = 3;
/**
 * Уровень записи в лог сообщений изнутри метода.
 */
public static final int inside_metod = 5;

/**
 * Writes unconditionally; any level filtering is done by the caller, d.
 */
public abstract void put(String class_name, String method_name, String mes, int level);

/**
 * Метод для сохранения сообщения. Будет вызываться для одного объекта лога
 * и сам решает, в какой поток выводит сообщение, основываясь на переданном уровне.
 * 
 * @param class_name имя класса, откуда пришло сообщение.
 * @param method_name имя метода класса, откуда пришло сообщение.
 * @param mes сообщение.
 * @param level уровень этого сообщения.
 */
public static synchronized void d(String class_name, String method_name, String mes, int level){
	// A record is written only when the current level is at least the record's level. For example,
	// level 3 passes start (2) and param (3) records but not inside_metod (5).
	if (log != null){
		if (log.getlevel() >= level) log.put(class_name, method_name, mes, level);
	}
	else System.out.println(class_name + "\t" + method_name + "\t" + mes);

}

/**
 * Сообщение о входе в метод на уровне start_level.
 * @param class_name имя класса.
 * @param method_name имя метода.
 */
public static void d_start(String class_name, String method_name){
	// The helpers are not synchronized themselves; each one goes through d, which is synchronized
	// on MLog.class.
	MLog.d(class_name, method_name, "start", MLog.start_level);
}

/**
 * Сообщение о выходе из метода на уровне start_level.
 * @param class_name имя класса.
 * @param method_name имя метода.
 */
public static void d_stop(String class_name, String method_name){
	MLog.d(class_name, method_name, "stop", MLog.start_level);
}

/**
 * Логирование параметров на уровне param_level.
 * @param class_name - имя класса.
 * @param method_name - имя метода.
 * @param param_name - имя параметра.
 * @param value - значение параметра.
 */
public static void d_param(String class_name, String method_name, String param_name, String value){
	MLog.d(class_name, method_name, param_name + "=" + value, MLog.param_level);
}

/**
 * Логирование возвращаемого значения (функции) на уровне return_level.
 * @param class_name - имя класса.
 * @param method_name - имя метода.
 * @param value - значение параметра.
 */
public static void d_return(String class_name, String method_name, String value){
	MLog.d(class_name, method_name, "return=" + value, MLog.return_level);
}

/**
 * d_err - логирование ошибки на уровне 0.
 * @param class_name - имя класса, откуда пришла ошибка.
 * @param method_name - имя метода, откуда пришла ошибка.
 * @param mes - описание ошибки.
 */
public static void d_error(String class_name, String method_name, String mes){
	MLog.d(class_name, method_name, mes, MLog.err_level);
}

/**
 * Логирование ошибки вместе со стеком вызовов.
 * @param class_name - имя класса, откуда пришла ошибка.
 * @param method_name - имя метода, откуда пришла ошибка.
 * @param error - ошибка.
 */
public static void d_error(String class_name, String method_name, Throwable error){
	// The message and each stack frame are separate d calls. Records from other threads may
	// therefore appear between the frames.
	MLog.d(class_name, method_name, error.getMessage(), MLog.err_level);
	StackTraceElement[] ste = error.getStackTrace();
	for (int i = 0; i < ste.length; i++) MLog.d(class_name, method_name, ste[i].toString(), MLog.err_level);
}

/**
 * Логирование сообщения на уровне inside_metod.
 * @param class_name класс.
 * @param method_name метод.
 * @param mes сообщение.
 */
public static void d_inside_method(String class_name, String method_name, String mes){
	MLog.d(class_name, method_name, mes, MLog.inside_metod);
}

/**
 * Спросить у текущего лога о текущем уровне.
 * @return Текущий уровень. Или -99, если лог = null. 
 */
public static int getLevel(){
	// -99 is below every level constant. Guards of the form "getLevel() >= X" are therefore false
	// when no log is installed, and such records are skipped instead of printed to System.out.
	if (MLog.log != null) return MLog.log.getlevel();
	else return -99;
}

/**
 * Установить уровень текущего лога.
 * @param value Устанавливаемы уровень.
 */
public static void setLevel(int value){
	// Requires a log to be installed.
	MLog.log.setlevel(value);
}

}
