package m.properties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import m.exceptions.M_PROPERIES_NOT_SAVED;
import m.log.MLog;

/**
 * Настройки, которые помнят свой файл и записываются в него.
 */
public class MProperties extends Properties {

	/**
	 * Файл настроек.
	 */
	private File file = null;

	public MProperties(File file){
		this.file = file;
	}

	/**
	 * Записывает настройки в тот же файл.
	 * @throws M_PROPERIES_NOT_SAVED файл не записан.
	 */
	public void save() throws M_PROPERIES_NOT_SAVED{
		try (OutputStream out = new FileOutputStream(file)) {
			store(out, null);
		} catch (IOException e) {
			MLog.d_error("MProperties", "save", e);
			throw new M_PROPERIES_NOT_SAVED();
		}
	}

}
