/*
 * Drives the dictionary creator frame as a user would: sets the dictionary and text files on its
 * two file-chooser panels, clicks Load, and reads the dictionary back. The expected set shows
 * words upper-cased, Latin words and digits dropped, a hyphenated word split in two, and the
 * dictionary's old words kept.
 */
package m.te.spellAnalize;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import m.utils.MFileChoosePanel;
import m.utils.MUtilsJobsTest;

public class TESDictinaryCreatorFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadAddsRussianWordsOfTextToDictionary() throws Exception {
		File dic = tmp.newFile("words.dic");
		Files.write(dic.toPath(), "ПРИВЕТ\nСТАРОЕ\n".getBytes(StandardCharsets.UTF_8));
		File book = tmp.newFile("book.txt");
		Files.write(book.toPath(), "Привет, мир! Hello world-2 кто-то.\nЕщё (одна) строка;\n".getBytes(StandardCharsets.UTF_8));
		TESDictinaryCreatorFrame f = new TESDictinaryCreatorFrame();
		try {
			// Panels come in layout order: first the dictionary, then the text.
			List<MFileChoosePanel> p = MUtilsJobsTest.find(f.getContentPane(), MFileChoosePanel.class);
			p.get(0).setFile(dic);
			p.get(1).setFile(book);
			MUtilsJobsTest.button(f.getContentPane(), "Load").doClick();
		} finally {
			// Disposed before the check so the frame never outlives the test.
			f.dispose();
		}
		assertEquals(new HashSet<String>(Arrays.asList("ПРИВЕТ", "СТАРОЕ", "МИР", "ЕЩЁ", "ОДНА", "СТРОКА", "КТО", "ТО")),
				TESDicLoader.loadSet(dic));
	}

}
