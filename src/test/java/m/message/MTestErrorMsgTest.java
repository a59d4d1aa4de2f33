/*
 * Checks two MMessageX paths. The Test button of MTestErrorMsg should describe a real SQLException
 * part by part. A message shown after createMessageTA should land in the text area of the main
 * window.
 */
package m.message;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JTextArea;

import org.junit.Test;

import m.TestEnv;
import m.amframe.MJFrame;
import m.dbconnection.MDBConnectionX;
import m.utils.MUtilsJobsTest;

public class MTestErrorMsgTest {

	@Test
	public void testButtonShowsPartsOfSQLException() throws Exception {
		TestEnv.init();
		// An in-memory H2 database gives the dialog a live connection without any server.
		MDBConnectionX.createConnection("jdbc:h2:mem:", "sa", "");
		Connection con = MDBConnectionX.getConnection();
		SQLException expected = null;
		try {
			// This call is expected to fail, and its exception is kept so the dialog's text can be
			// compared with it.
			con.prepareCall("begin test_err_msg.test_msg; end;").execute();
		} catch (SQLException e) {
			expected = e;
		}
		MTestErrorMsg d = new MTestErrorMsg();
		try {
			MUtilsJobsTest.button(d.getContentPane(), "Test").doClick();
			String s = MUtilsJobsTest.find(d.getContentPane(), JTextArea.class).get(0).getText();
			assertTrue(s, s.contains("e.getMessage():\n" + expected.getMessage()));
			assertTrue(s, s.contains("e.getErrorCode():\n" + expected.getErrorCode()));
			assertTrue(s, s.contains("e.getSQLState():\n" + expected.getSQLState()));
			// The "Обработка:" section should end the text with the message's first line minus its
			// first 11 characters.
			assertTrue(s, s.endsWith("Обработка:\n" + expected.getMessage().split("\n")[0].substring(11)));
		} finally {
			d.dispose();
		}
	}

	@Test
	public void messageGoesToTextAreaOfMainWindow() throws Exception {
		TestEnv.init();
		MJFrame f = new MJFrame();
		try {
			MMessageX.createMessageTA(f);
			// A displayable frame is needed for the area to paint the message; it is not shown.
			f.pack();
			MMessageX.showMessage("проверка");
			String s = MUtilsJobsTest.find(f.getContentPane(), JTextArea.class).get(0).getText();
			assertTrue(s, s.endsWith("MESSAGE: проверка\n"));
		} finally {
			// Switches MMessageX back to createMessageSO, so later tests do not write to this
			// disposed frame's area.
			MMessageX.createMessageSO();
			f.dispose();
		}
	}

}
