package m.utils;

/**
 * Общий для программы список последних проектов.
 */
public class MRecentProjectsX {

	private static MRecentProjects recentProjects = null;

	/**
	 * Создает пустой список, который хранится в XML (MRecentProjectsO).
	 * @param count - сколько проектов хранить.
	 */
	public static void createRecentProjectsO(int count) {
		recentProjects = new MRecentProjectsO(count);
	}

	/**
	 * @return список; null, пока он не создан.
	 */
	public static MRecentProjects getRecentProjects() {
		return recentProjects;
	}

}
