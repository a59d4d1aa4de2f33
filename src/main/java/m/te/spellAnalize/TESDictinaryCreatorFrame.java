/*
 * A window for growing a dictionary file from a text file. Two file-choice panels pick the
 * dictionary file and the source file, and a Load button starts the merge. The button's action
 * checks both choices, then load builds a TESDictinaryCreator on the dictionary file, feeds it the
 * source file and saves the result. Messages from those checks go to standard output, which main
 * redirects to dic.log.
 */
package m.te.spellAnalize;

import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import m.utils.GBC;
import m.utils.MFileChoosePanel;
import m.utils.MRectangleUtil;

public class TESDictinaryCreatorFrame extends JFrame {
	private MFileChoosePanel setFile = null;
	private MFileChoosePanel loadFile = null;
	 
	private void construct(){
		setBounds(MRectangleUtil.centreForm(400, 400));
		Container con = getContentPane();
		con.setLayout(GBC.getLayout());
		
		setFile = new MFileChoosePanel();
		loadFile = new MFileChoosePanel();
		
		con.add(new JLabel("Файл словаря:"),GBC.createGBC(0, 0));
		// The horizontal weight of 100 gives the file panels all the extra width, so the labels
		// keep their natural size.
		con.add(setFile, GBC.createGBC(1, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
		con.add(new JLabel("Загружаемый файл:"),GBC.createGBC(0, 1));
		con.add(loadFile, GBC.createGBC(1, 1).setWeight(100,0).setFill(GridBagConstraints.HORIZONTAL));

		// The button spans both grid columns below the two rows.
		con.add(new JButton(new loadAction()),GBC.createGBC(0, 2).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL).setWidth(2));
	}
	public TESDictinaryCreatorFrame() throws HeadlessException {
		construct();
	}

	public TESDictinaryCreatorFrame(GraphicsConfiguration gc) {
		super(gc);
		construct();
	}

	public TESDictinaryCreatorFrame(String title) throws HeadlessException {
		super(title);
		construct();
	}

	public TESDictinaryCreatorFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
		construct();
	}

	public static void main(String[] args)throws FileNotFoundException{
		PrintStream logStream = 
        	new PrintStream(new FileOutputStream("dic.log"));
		// Only System.out is redirected; the stack traces printed in load go to System.err.
		System.setOut(logStream);
		TESDictinaryCreatorFrame frame = new TESDictinaryCreatorFrame();
		frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
	private class loadAction extends AbstractAction{
		public loadAction(){
			putValue(NAME, "Load");
		}
		@Override
		public void actionPerformed(ActionEvent event) {
			// The checks run in order and stop at the first failure. The dictionary file does not
			// need to exist, because the loader treats a missing file as empty, but the source
			// file must exist.
			if(setFile.getFile()==null){
				System.out.println("set file is null");
				return;
			}
			if(loadFile.getFile()==null){
				System.out.println("load file is null");
				return;
			}
			if(!loadFile.getFile().exists()){
				System.out.println("load file is empty");
				return;
			}
			load();
		}	
	}
	private void load(){
		// If reading the dictionary or the book throws, save is never reached, so the dictionary
		// file on disk keeps its previous contents.
		try{
			TESDictinaryCreator dc = 
				new TESDictinaryCreator(setFile.getFile());
			dc.loadBook(loadFile.getFile());
			dc.save();
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}
}
