package m.req;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import m.log.MLog;
import m.message.MMessageX;
import m.properties.MPropertiesX;
import m.strings.MStringsX;
import m.utils.GBC;
import m.utils.MCloseButton;
import m.utils.MRectangleUtil;

/**
 * Диалог с текстом лицензии из файла, заданного свойством LicenceFile.
 */
public class Licence extends JDialog {

	public Licence(){
		if(MLog.getLevel()>=2) MLog.d_start("Licence", "Licence");
		try{
			setModal(true);
			setTitle(MStringsX.getString("Licence"));
			setBounds(MRectangleUtil.centreForm(600, 450));

			JTextArea ta = new JTextArea(getText());
			ta.setEditable(false);
			ta.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			// Show the text from its start, not scrolled to its end.
			ta.setCaretPosition(0);

			Container con = getContentPane();
			con.setLayout(GBC.getLayout());
			con.add(new JScrollPane(ta), GBC.createGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
			con.add(new MCloseButton(this), GBC.createGBC(0, 1).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
		}finally{
			if(MLog.getLevel()>=2) MLog.d_stop("Licence", "Licence");
		}
	}

	/**
	 * @return текст файла лицензии или сообщение об ошибке.
	 */
	private String getText(){
		String lf = MPropertiesX.getProperties().getProperty("LicenceFile");
		// As for the user guide, a missing property becomes an empty path, which does not exist.
		File f = new File(lf == null ? "" : lf);
		if (!f.exists()) {
			String s = MStringsX.getString("err.Licence.fileIsAbsent");
			MLog.d_error("Licence", "getText", s);
			return s;
		}
		try {
			return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			MLog.d_error("Licence", "getText", e);
			MMessageX.showError(e);
			return MStringsX.getString("err.Licence.read.Error");
		}
	}
}
