/*
 * A text field holding a file path, with a "..." button that opens a file chooser. The chooser
 * starts from what the field holds, applies the filter and title if they have been set, and puts
 * the approved file back into the field through setFile. getFile reads the field, so typed and
 * chosen paths are treated the same.
 */
package m.utils;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Поле имени файла с кнопкой выбора файла.
 */
public class MFileField extends JPanel {

	private JTextField tf = null;
	private FileFilter filter = null;
	private String dialogTytle = null;

	public MFileField(){
		tf = new JTextField(20);
		setLayout(GBC.getLayout());
		// Weight 100 gives all extra width to the field; the button keeps its preferred size.
		add(tf, GBC.createGBC(0, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
		add(new JButton(new ChooseAction()), GBC.createGBC(1, 0));
	}

	/**
	 * @param file файл или папка, с которой начнется выбор; null очищает поле.
	 */
	public void setFile(File file){
		tf.setText(file == null ? "" : file.getPath());
	}

	/**
	 * @return файл из поля или null, если поле пустое.
	 */
	public File getFile(){
		String s = tf.getText().trim();
		// Blank or whitespace-only text counts as no file.
		if (s.length() == 0) return null;
		return new File(s);
	}

	public void setFileFilter(FileFilter filter){
		this.filter = filter;
	}

	public void setDialogTytle(String tytle){
		dialogTytle = tytle;
	}

	private class ChooseAction extends AbstractAction{
		public ChooseAction(){
			putValue(NAME, "...");
		}

		public void actionPerformed(ActionEvent e){
			JFileChooser fc = new JFileChooser();
			File f = getFile();
			// A directory opens the chooser inside it, and any other path is preselected as a
			// file. An empty field starts the chooser in the working directory ".".
			if (f != null){
				if (f.isDirectory()) fc.setCurrentDirectory(f);
				else fc.setSelectedFile(f.getAbsoluteFile());
			} else {
				fc.setCurrentDirectory(new File("."));
			}
			if (filter != null) fc.setFileFilter(filter);
			if (dialogTytle != null) fc.setDialogTitle(dialogTytle);
			// Cancel or close leaves the field as it was.
			if (fc.showDialog(MFileField.this, dialogTytle) == JFileChooser.APPROVE_OPTION){
				setFile(fc.getSelectedFile());
			}
		}
	}

}
