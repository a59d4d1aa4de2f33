package m.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Лог в файл.
 */
public class MLogO extends MLog {

	/**
	 * Поток файла лога.
	 */
	private PrintWriter out = null;

	private MLogO(File file) throws IOException {
		out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8), true);
	}

	/**
	 * Создает лог в файл и делает его текущим. Уровень переходит от прежнего лога.
	 * Если файл не открывается, остается прежний лог.
	 * @param file файл лога, записи дописываются в конец.
	 */
	public static void createLog(File file){
		try {
			MLogO l = new MLogO(file);
			if (log != null) l.level = log.getlevel();
			log = l;
		} catch (IOException e) {
			d_error("MLogO", "createLog", e);
		}
	}

	@Override
	public void put(String class_name, String method_name, String mes, int level){
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		out.println(time + "\t" + level + "\t" + class_name + "\t" + method_name + "\t" + mes);
	}

}
