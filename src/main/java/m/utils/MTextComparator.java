/*
 * Shows two editable text areas side by side and, on compare, rewrites both with a line-by-line
 * comparison. Lines are paired by index up to the shorter count. Pairs where both sides are blank
 * are dropped; the rest are numbered in sequence and get a trailing row of hashes when their texts
 * differ. Close hides the frame and ends the process.
 */
package m.utils;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;

/**
 * Форма для сравнения двух наборов строк
 * Каждое из поле редактируются. Текст сравнивается 1-на-1.
 * В выходных окнах строки с различиями выделяются.
 */
public class MTextComparator extends JFrame {
	private JTextArea tp1 = null;
	private JTextArea tp2 = null;
	public MTextComparator(){
		super();
		this.setTitle("Text comporator");
		this.setBounds(MRectangleUtil.centreForm(800, 600));
		construct();
	}
	private void construct(){
		Container con = this.getContentPane();
		con.setLayout(GBC.getLayout());
		tp1 = new JTextArea();
		tp2 = new JTextArea();
		con.add(new JScrollPane(tp1), GBC.createGBC(0, 0).setWeight(100.0, 100.0).setFill(GridBagConstraints.BOTH));
		con.add(new JScrollPane(tp2), GBC.createGBC(1, 0).setWeight(100.0, 100.0).setFill(GridBagConstraints.BOTH));
		// The button panel's save slot carries the compare action; the panel spans both columns
		// beneath the text areas.
		con.add(new MSaveClosePanel(new CompareAction(), new CloseAction()), GBC.createGBC(0, 1).setWeight(100.0,0.0).setFill(GridBagConstraints.HORIZONTAL).setWidth(2));
	}
	private class CompareAction extends AbstractAction{
		public CompareAction(){
			super();
			this.putValue(Action.NAME, "Сравнить");
			this.putValue(Action.SHORT_DESCRIPTION, "");
		}
		public void actionPerformed(ActionEvent event){
			StringBuilder sb1 = new StringBuilder();
			StringBuilder sb2 = new StringBuilder();
			String s1[] = tp1.getText().split("\n");
			String s2[] = tp2.getText().split("\n");
			// m is the smaller line count, so for 5 and 3 lines only 3 pairs are compared and the
			// extra lines vanish from the output.
			int m = s1.length;
			if (m > s2.length)
				m = s2.length;
			int n = 0;
			for(int i = 0; i < m; i++){
				if (s1[i].trim().length() > 0 || s2[i].trim().length() > 0){
					n++;
					// The comparison is exact, so case or spacing differences mark the line.
					if (s1[i].compareTo(s2[i])!=0){
						sb1.append(n+"\t"+s1[i] + " ###############################\n");
						sb2.append(n+"\t"+s2[i] + " ###############################\n");
					}else{
						sb1.append(n+"\t"+s1[i] + "\n");
						sb2.append(n+"\t"+s2[i] + "\n");
					}
				}
			}
			// The result replaces the input, so a second compare runs on the already numbered
			// text.
			tp1.setText(sb1.toString());
			tp2.setText(sb2.toString());
		}
		private void addHeader(StringBuilder sb){
			sb.append("<html><body>\n");
		}
		private void addFooter(StringBuilder sb){
			sb.append("\n</body></html>");
		}
		private void setText(JTextPane tp, String text){
			HTMLDocument doc = new HTMLDocument();
			tp.setDocument(doc);
			tp.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
			StringReader sr = new StringReader(text);
			try {
				tp.getEditorKit().read(sr, tp.getDocument(), 0);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (BadLocationException e) {
				e.printStackTrace();
			}			
		}
	}
	private class CloseAction extends AbstractAction{
		public CloseAction(){
			super();
			this.putValue(Action.NAME, "Закрыть");
			this.putValue(Action.SHORT_DESCRIPTION, "Закрыть программу");
		}
		public void actionPerformed(ActionEvent event){
			setVisible(false);
			// System.exit ends the whole JVM, not only this window.
			System.exit(0);
		}
	}
	public static void main(String[] args) {
		MTextComparator f = new MTextComparator();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
	}
}
