package m.utils;

import java.sql.Timestamp;

/**
 * Проект в списке последних проектов: наименование, путь к файлу и время сохранения.
 */
public class MReqProject {

	private String name = null;
	private String path = null;
	private Timestamp time = null;

	public MReqProject(String name, String path, Timestamp time) {
		this.name = name;
		this.path = path;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public Timestamp getTime() {
		return time;
	}

}
