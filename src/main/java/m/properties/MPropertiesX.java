package m.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import m.log.MLog;

/**
 * Настройки программы, загруженные из файла.
 */
public class MPropertiesX {

	/**
	 * Текущие настройки. null, если файл не загружен.
	 */
	private static MProperties properties = null;

	/**
	 * Загружает настройки из файла. Если файл не прочитан, настроек нет.
	 * @param file файл настроек.
	 */
	public static void createProperiesFile(File file){
		MProperties p = new MProperties(file);
		try (InputStream in = new FileInputStream(file)) {
			p.load(in);
			properties = p;
		} catch (IOException e) {
			MLog.d_error("MPropertiesX", "createProperiesFile", e);
			properties = null;
		}
	}

	/**
	 * @return текущие настройки или null.
	 */
	public static MProperties getProperties(){
		return properties;
	}

}
