package m.utils;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import m.log.MLog;

/**
 * Список последних проектов: самый новый первым, не больше заданного числа.
 */
public abstract class MRecentProjects extends AbstractTableModel {

	protected MReqProject[] data = new MReqProject[0];
	/**
	 * Сколько проектов хранить.
	 */
	protected int count = 0;

	public MRecentProjects(int count) {
		this.count = count;
	}

	public int getRowCount() {
		return data.length;
	}

	/**
	 * Ставит проект первым с текущим временем. Прежняя запись с тем же путем убирается, а
	 * записи сверх числа хранимых отбрасываются.
	 * @param name - наименование проекта.
	 * @param path - путь к файлу проекта.
	 */
	public void addProject(String name, String path) {
		MLog.d_start("MRecentProjects", "addProject");
		try {
			ArrayList<MReqProject> l = new ArrayList<MReqProject>();
			l.add(new MReqProject(name, path, new Timestamp(System.currentTimeMillis())));
			for (int i = 0; i < data.length && l.size() < count; i++) {
				if (data[i] != null && !path.equals(data[i].getPath()))
					l.add(data[i]);
			}
			data = l.toArray(new MReqProject[l.size()]);
			fireTableDataChanged();
		} finally {
			MLog.d_stop("MRecentProjects", "addProject");
		}
	}

}
