package m.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Операции с файлами.
 */
public class MFileUtil {

	/**
	 * Копировать файл; существующий файл to заменяется.
	 * @param from откуда.
	 * @param to куда.
	 */
	public static void copy(File from, File to) throws IOException{
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
