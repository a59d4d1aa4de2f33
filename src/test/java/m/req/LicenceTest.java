/*
 * Checks that the Licence dialog shows the text of the file named by the LicenceFile property. It
 * should show the err.Licence.fileIsAbsent string when that file does not exist and also when the
 * property is not set.
 */
package m.req;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTextArea;

import m.TestEnv;
import m.properties.MPropertiesX;
import m.strings.MStringsX;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void showsLicenceFileOrError() throws Exception {
		TestEnv.init();
		File f = tmp.newFile("licence.txt");
		Files.write(f.toPath(), "строка 1\nстрока 2\n".getBytes(StandardCharsets.UTF_8));
		// Changes the in-memory properties that TestEnv.init created; nothing is saved.
		MPropertiesX.getProperties().setProperty("LicenceFile", f.getPath());
		assertEquals("строка 1\nстрока 2\n", text(new Licence()));

		String err = MStringsX.getString("err.Licence.fileIsAbsent");
		MPropertiesX.getProperties().setProperty("LicenceFile", new File(tmp.getRoot(), "absent.txt").getPath());
		assertEquals(err, text(new Licence()));
		MPropertiesX.getProperties().remove("LicenceFile");
		// With no property at all, the error is the same as for a missing file.
		assertEquals(err, text(new Licence()));
	}

	/** The text of the dialog's text area. */
	private static String text(Container c) {
		// Searches depth first and returns the first JTextArea found, or null when the container
		// holds none.
		for (Component k : c.getComponents()) {
			if (k instanceof JTextArea) return ((JTextArea) k).getText();
			if (k instanceof Container) {
				String s = text((Container) k);
				if (s != null) return s;
			}
		}
		return null;
	}
}
