/*
 * Opens a test window holding a single text pane filled with sample text, then paints a cyan
 * highlight over a fixed character range of that text. The highlight is added through the pane's
 * own Highlighter right after the text is set, and nothing removes it later.
 */
package m.te;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import m.utils.GBC;
import m.utils.MRectangleUtil;

public class TETest extends JFrame {
	private static final long serialVersionUID = 205898885878766523L;
	private JTextPane tp = null;

	public TETest(){
		// The content is built before the bounds are set, so the pane already exists when the
		// frame is sized.
		construct();
		setBounds(MRectangleUtil.centreForm(400, 400));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}
	private void construct(){
		Container con = getContentPane();
		con.setLayout(GBC.getLayout());
		tp = new JTextPane();
		tp.setText("Each highlight is one character long, starting at closeParen and openParen. We store the object returned in a field of the BracketMatcher because we're going to need to clear them later on when the caret moves. That's accomplished by the method clearHighlights:");
		con.add(tp, GBC.createGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
		
        Highlighter.HighlightPainter goodPainter = 
            new DefaultHighlighter.DefaultHighlightPainter(Color.cyan);		
		Highlighter highlighter = tp.getHighlighter();
		try {
			// The range covers offsets 15 to 25, which is ten characters. A BadLocationException,
			// thrown if the text were shorter than those offsets, is only printed, and the window
			// still opens without the highlight.
			highlighter.addHighlight(15, 25, goodPainter);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	public static void main(String[] args){
		TETest t = new TETest();
		t.setVisible(true);
	}
}
