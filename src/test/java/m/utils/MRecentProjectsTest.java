/*
 * Tests MRecentProjectsO with room for three entries: newest first, a re-added path moved to the
 * top under its new name, the oldest dropped on overflow, and the list rebuilt unchanged from its
 * own text form.
 */
package m.utils;

import static org.junit.Assert.*;

import m.TestEnv;

import org.junit.Test;

public class MRecentProjectsTest {

	/**
	 * Column 1 holds the path; column 0 holds the name.
	 */
	private static String[] paths(MRecentProjects rp) {
		String[] s = new String[rp.getRowCount()];
		for (int i = 0; i < s.length; i++)
			s[i] = (String) rp.getValueAt(i, 1);
		return s;
	}

	@Test
	public void newestFirstOnePerPathAtMostCount() throws Exception {
		TestEnv.init();
		MRecentProjectsO rp = new MRecentProjectsO(3);
		rp.addProject("Первый", "/p/1.req");
		rp.addProject("Второй", "/p/2.req");
		rp.addProject("Третий", "/p/3.req");
		assertArrayEquals(new String[]{"/p/3.req", "/p/2.req", "/p/1.req"}, paths(rp));
		// A path already listed moves to the front instead of being added twice.
		rp.addProject("Второй снова", "/p/2.req");
		assertArrayEquals(new String[]{"/p/2.req", "/p/3.req", "/p/1.req"}, paths(rp));
		assertEquals("Второй снова", rp.getValueAt(0, 0));
		// With three already kept, the oldest, /p/1.req, is dropped.
		rp.addProject("Четвертый", "/p/4.req");
		assertArrayEquals(new String[]{"/p/4.req", "/p/2.req", "/p/3.req"}, paths(rp));

		// the list goes into the properties as text and comes back from it
		MRecentProjectsO rp2 = new MRecentProjectsO(3);
		rp2.setListStr(rp.getListStr());
		assertArrayEquals(paths(rp), paths(rp2));
		for (int i = 0; i < 3; i++) {
			assertEquals(rp.getValueAt(i, 0), rp2.getValueAt(i, 0));
			// Columns 0 and 2 must also survive the trip through text.
			assertEquals(rp.getValueAt(i, 2), rp2.getValueAt(i, 2));
		}
	}

}
