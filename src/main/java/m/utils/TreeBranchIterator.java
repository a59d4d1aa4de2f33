/*
 * Walks the subtree under a start node in depth-first pre-order, returning each descendant but not
 * the start node. next descends to the first child when there is one; otherwise MTN climbs through
 * parents to the next sibling, giving null once the climb reaches the start node. hasNext calls
 * next ahead of time and caches the result for the following next call.
 */
package m.utils;

import java.util.Iterator;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * Итератор проходит по всем Node итерируемого Node-а.
 * Возвращаемые итератором значения -- TreeNode
 */
public class TreeBranchIterator implements Iterator<TreeNode>{
	protected TreeNode cur = null;
	protected TreeModel model = null;
	protected TreeNode root = null;
	protected TreeNode next = null;
	public TreeBranchIterator(TreeModel model, TreeNode node){
		super();
		this.cur = node;
		this.model = model;
		this.root = node;
	}
	
	@Override
	public boolean hasNext() {
		if (cur == null)
			return false;
		next = next();
		if (next != null)
			return true;
		return false;
	}

	@Override
	public TreeNode next() {
		if (next != null){
			cur = next;
			next = null;
			return cur;
		}
		if (cur.getChildCount() > 0){
			cur = cur.getChildAt(0);
			return cur;
		}
		// A leaf start node has no descendants, so the walk ends at once.
		if (cur == root)
			// возврат в корень
			return null;
		else{
			TreeNode n = cur.getParent();
			if (n != null){
				MTN mtn = new MTN(n);
				int i = n.getIndex(cur);
				cur = mtn.next(i);
				return cur;
			}
		}
		return null;
	}

	@Override
	public void remove() {
	}
	private class MTN{
		private TreeNode node = null;
		public MTN(TreeNode node){
			this.node = node;
		}
		public TreeNode next(int index){
			int col = node.getChildCount();
			// With 3 children, index 2 is the last one, so the search climbs a level to find the
			// parent's next sibling.
			if (index < col - 1){
				return node.getChildAt(index+1);
			}else{
				if (node == root)
					// возврат в корень
					return null;
				else{
					MTN mtn = new MTN(node.getParent());
					// индекс текущего node-а в parent-е
					int i = node.getParent().getIndex(node);
					return mtn.next(i);
				}
			}
		}
	}
}
