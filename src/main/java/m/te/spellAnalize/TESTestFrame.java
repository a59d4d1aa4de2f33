/*
 * Opens a 400 by 400 window holding a text area with a spell checker attached, for trying the
 * checker by hand.
 */
package m.te.spellAnalize;

import java.awt.Container;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashSet;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import m.utils.GBC;
import m.utils.MRectangleUtil;

/**
 * Класс тестового фрейма для класса TESSpellChecker
 */
public class TESTestFrame extends JFrame {

	private JTextArea ta = null;
	
	public TESTestFrame() {
		setBounds(MRectangleUtil.centreForm(400, 400));
		construct();
	}

	private void construct() {
		Container con = getContentPane();
		con.setLayout(GBC.getLayout());

		ta = new JTextArea(); 
		
		try {
			HashSet<String> dic = TESDicLoader.loadSet(new File("russian.dic"));
			// No reference is kept; the checker stays reachable through the listener it registers
			// on the text area's document. If the dictionary file in the working directory cannot
			// be read, the area is shown unchecked.
			new TESSpellChecker(dic,ta);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		con.add(new JScrollPane(ta), GBC.createGBC(0, 0).setWeight(100, 100).setFill(GBC.BOTH));
	}

	public static void main(String[] args) {
		try {
			// From here on, standard output goes to a log file in the working directory.
			PrintStream bw = new PrintStream(new FileOutputStream("TESTestFrame.log"));
			System.setOut(bw);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		TESTestFrame f = new TESTestFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
	}

}
