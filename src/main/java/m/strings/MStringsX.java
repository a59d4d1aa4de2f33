package m.strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import m.exceptions.M_PROPETIES_NOT_LOADED;
import m.log.MLog;

/**
 * Строки интерфейса программы, загруженные из файла вида ключ=текст (UTF-8).
 */
public class MStringsX {

	/**
	 * Загруженные строки. null, пока файл не загружен.
	 */
	private static Properties strings = null;

	/**
	 * Загружает строки из файла.
	 * @param file файл строк.
	 * @throws M_PROPETIES_NOT_LOADED файл не прочитан.
	 */
	public static void createStringsP(File file) throws M_PROPETIES_NOT_LOADED{
		Properties p = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			p.load(in);
		} catch (IOException e) {
			MLog.d_error("MStringsX", "createStringsP", e);
			throw new M_PROPETIES_NOT_LOADED();
		}
		strings = p;
	}

	/**
	 * Строка по ключу. Если строки не загружены или ключа нет, возвращается сам ключ.
	 * @param key ключ.
	 * @return строка.
	 */
	public static String getString(String key){
		String s = null;
		if (strings != null) s = strings.getProperty(key);
		if (s == null){
			MLog.d_inside_method("MStringsX", "getString", "key not found: " + key);
			return key;
		}
		return s;
	}

	/**
	 * Строка по ключу, в которой места {0}, {1}... заменены аргументами.
	 * @param key ключ.
	 * @param args аргументы.
	 * @return строка.
	 */
	public static String getString(String key, Object[] args){
		String s = getString(key);
		for (int i = 0; i < args.length; i++){
			s = s.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return s;
	}

}
