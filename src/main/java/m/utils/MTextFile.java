package m.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Запись текстового файла.
 */
public class MTextFile {

	/**
	 * Записать текст в файл (UTF-8); прежнее содержимое файла заменяется.
	 * @param file файл.
	 * @param text текст.
	 */
	public static void writeFile(File file, String text) throws IOException{
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
