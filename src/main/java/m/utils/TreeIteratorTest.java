/*
 * Builds a small tree in a DefaultTreeModel and prints what the iterators yield, each node showing
 * as its user-object string.
 */
package m.utils;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class TreeIteratorTest {
    /**
     * Entry method for test
     *
     * @param args String[]
     */
    public static void main(String[] args) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode tn1 = new DefaultMutableTreeNode("1");
        DefaultMutableTreeNode tn11 = new DefaultMutableTreeNode("1.1");
        DefaultMutableTreeNode tn12 = new DefaultMutableTreeNode("1.2");
        DefaultMutableTreeNode tn121 = new DefaultMutableTreeNode("1.2.1");
        DefaultMutableTreeNode tn13 = new DefaultMutableTreeNode("1.3");
        DefaultMutableTreeNode tn2 = new DefaultMutableTreeNode("2");
        DefaultMutableTreeNode tn3 = new DefaultMutableTreeNode("3");

        root.add(tn1);
        root.add(tn2);
        root.add(tn3);
        tn1.add(tn11);
        tn1.add(tn12);
        tn1.add(tn13);
        tn12.add(tn121);

        DefaultTreeModel tm = new DefaultTreeModel(root);
        TreeIterator ti = new TreeIterator(tm, root);
        // Prints 1, 1.1, 1.2, 1.2.1, 1.3, 2, 3, skipping root because it is the start node.
        while (ti.hasNext()) {
            System.out.println(ti.next());
        }

        // Starting at leaf 1.1, the walk leaves tn1's subtree and prints 1.2, 1.2.1, 1.3, 2, 3.
        ti = new TreeIterator(tm, tn11);
        while (ti.hasNext()) {
            System.out.println(ti.next());
        }

        // The third pass uses TreeBranchIterator over the same model, starting from the root.
        TreeBranchIterator tb = new TreeBranchIterator(tm, root);
        while (tb.hasNext()) {
            System.out.println(tb.next());
        }

    }
}
