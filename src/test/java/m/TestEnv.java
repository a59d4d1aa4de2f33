package m;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import m.action.MActionList;
import m.log.MLog;
import m.log.MLogA;
import m.properties.MPropertiesX;
import m.strings.MStringsX;

/**
 * The program's start, as MReqMain makes it, for the tests: a console log, the shipped strings
 * and a properties file of the test's own, which saves may overwrite.
 */
public class TestEnv {

	public static File init() throws Exception {
		// MouseEvent's class initialization takes the toolkit lock. Done first on the event thread
		// while the toolkit thread builds a mouse event for a window that has just shown, the two
		// threads wait for each other, so it is done here, before the tests show windows.
		Class.forName("java.awt.event.MouseEvent");
		if (MLog.getLog() == null){
			MLogA.createLog();
			MLog.setLevel(0);
		}
		MStringsX.createStringsP(new File("runtime/MReqStrings.properties"));
		File p = File.createTempFile("MReqMain", ".properties");
		p.deleteOnExit();
		Properties pr = new Properties();
		pr.setProperty("RequiresCSS", new File("runtime/requires.css").getAbsolutePath());
		try (FileOutputStream out = new FileOutputStream(p)) {
			pr.store(out, null);
		}
		MPropertiesX.createProperiesFile(p);
		MActionList.reset();
		return p;
	}

}
