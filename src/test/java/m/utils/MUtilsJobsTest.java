/*
 * Holds two helpers that GUI tests use to reach into a frame's components, find by class and
 * button by text, plus tests of the text comparator, the year wording and the tree iterators.
 */
package m.utils;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.junit.Test;

public class MUtilsJobsTest {

	/** All components of the given class inside c, in layout order. */
	public static <T> List<T> find(Container c, Class<T> cl){
		// Depth first: each match is added before its descendants, and matches are searched inside
		// as well.
		List<T> l = new ArrayList<T>();
		for (Component ch : c.getComponents()){
			if (cl.isInstance(ch)) l.add(cl.cast(ch));
			if (ch instanceof Container) l.addAll(find((Container) ch, cl));
		}
		return l;
	}

	/** The button with the given text inside c. */
	public static AbstractButton button(Container c, String text){
		for (AbstractButton b : find(c, AbstractButton.class))
			if (text.equals(b.getText())) return b;
		// Fails the calling test with a readable message instead of returning null.
		throw new AssertionError("no button " + text);
	}

	@Test
	public void comparatorMarksDifferingLines(){
		MTextComparator f = new MTextComparator();
		try {
			List<JTextArea> ta = find(f.getContentPane(), JTextArea.class);
			ta.get(0).setText("a\nb\n\nc");
			// The second pair differs by case, the third pair is blank, and "extra" has no
			// partner.
			ta.get(1).setText("a\nB\n\nc\nextra");
			button(f.getContentPane(), "Сравнить").doClick();
			// Blank pairs are skipped, the extra line of the longer text is dropped.
			String[] l1 = ta.get(0).getText().split("\n");
			String[] l2 = ta.get(1).getText().split("\n");
			assertEquals(3, l1.length);
			assertEquals(3, l2.length);
			assertEquals("1\ta", l1[0]);
			// A differing line is marked with a run of hashes.
			assertEquals("2\tb ###############################", l1[1]);
			assertEquals("2\tB ###############################", l2[1]);
			assertEquals("3\tc", l2[2]);
		} finally {
			f.dispose();
		}
	}

	@Test
	public void yearWordFollowsTheLastTwoDigits(){
		// The word follows the last two digits: 11 to 14 give "лет", ending 1 gives "год", ending
		// 2 to 4 gives "года", so 111 and 12 take "лет", 21 "год", 122 and 2.5 "года".
		assertEquals("111.0 лет", MDateUtils.periodYear2str(111));
		assertEquals("12.0 лет", MDateUtils.periodYear2str(12));
		assertEquals("21.0 год", MDateUtils.periodYear2str(21));
		assertEquals("122.0 года", MDateUtils.periodYear2str(122));
		assertEquals("2.5 года", MDateUtils.periodYear2str(2.5f));
	}

	private static String walk(java.util.Iterator<TreeNode> it){
		StringBuilder sb = new StringBuilder();
		while (it.hasNext()) sb.append(it.next()).append(' ');
		// Trim drops the trailing space; an empty walk gives "".
		return sb.toString().trim();
	}

	@Test
	public void iteratorsWalkInPreorder(){
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("r");
		DefaultMutableTreeNode n1 = new DefaultMutableTreeNode("1");
		DefaultMutableTreeNode n11 = new DefaultMutableTreeNode("1.1");
		DefaultMutableTreeNode n12 = new DefaultMutableTreeNode("1.2");
		root.add(n1);
		root.add(new DefaultMutableTreeNode("2"));
		n1.add(n11);
		n1.add(n12);
		n12.add(new DefaultMutableTreeNode("1.2.1"));
		n1.add(new DefaultMutableTreeNode("1.3"));
		DefaultTreeModel tm = new DefaultTreeModel(root);
		// The root itself is not returned; children come in preorder.
		assertEquals("1 1.1 1.2 1.2.1 1.3 2", walk(new TreeIterator(tm, root)));
		// From an inner node the walk goes on to the end of the whole tree.
		assertEquals("1.2 1.2.1 1.3 2", walk(new TreeIterator(tm, n11)));
		// The branch walk stays below its start node.
		assertEquals("1.1 1.2 1.2.1 1.3", walk(new TreeBranchIterator(tm, n1)));
		// A leaf has no branch below it, so the walk is empty.
		assertEquals("", walk(new TreeBranchIterator(tm, n11)));
	}

}
