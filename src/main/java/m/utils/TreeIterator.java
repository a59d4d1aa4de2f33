/*
 * Walks a tree depth-first in preorder, following the nodes' own parent and child links, while the
 * model only supplies the root where the upward climb stops. hasNext prefetches by calling next,
 * which moves cur, and stores the result in next, so the following next call just hands it back.
 * The start node itself is never returned.
 */
package m.utils;

import java.util.Iterator;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * 一个简单的考虑非树状结构的，深度优先的枚举器，用于枚举树 <br>
 * 
 * 1-1 1-2 1-3 2<br>
 * 
 * 和 <br>
 * 
 * 1-1 2 1-2 1-3 <br>
 * 
 * 结构相等，因此前者会和树的结构不符<br>
 * </br>
 */
public class TreeIterator implements Iterator<TreeNode> {
	protected TreeNode cur = null;
	protected TreeModel model = null;
	protected TreeNode root = null;
	protected TreeNode next=null;

	/**
	 * 构造器
	 * 
	 * @param model
	 *            TreeModel
	 * @param node
	 *            TreeNode
	 */
	public TreeIterator(TreeModel model, TreeNode node) {
		this.cur = node;
		this.model = model;
		root = (TreeNode) this.model.getRoot();
	}

	/**
	 * hasNext
	 * 
	 * @return boolean
	 */
	@Override
	public boolean hasNext() {
		if (cur == null) {
			return false;
		}
		// 已经预取了下一个节点
		if (next != null) {
			return true;
		}
		
		// Calling next here advances cur, and at the end of the tree it sets cur to null, so later
		// hasNext calls return false.
		next=next();
		if(next!=null){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * next
	 * 
	 * @return TreeNode
	 */
	@Override
	public TreeNode next() {
		
		if(next!=null){
			cur=next;
			next=null;
			return cur;
		}
		
		// 如果有子节点，则返回第一个子节点
if (cur.getChildCount() > 0) {
			cur = cur.getChildAt(0);
			return cur;
		}
		// 如果当前节点是子节点，则遍历兄弟节点
TreeNode parent = cur.getParent();
		if (parent != null) {
			MTN mtn = new MTN(parent);
			int i = parent.getIndex(cur);
			// Climbs through ancestors until one has a later child, e.g. from leaf 1.3 it goes up
			// to tn1 and on to root's child 2.
			cur = mtn.next(i);
			return cur;
		} else {
			return null;
		}

	}

	/**
	 * 因为现在Tree为只读的，所以不做任何操作
	 */
	@Override
	public void remove() {
	}

	/**
	 * 遍历兄弟节点的工具类
	 */
	private class MTN {

		public MTN(TreeNode node) {
			this.node = node;
		}

		private TreeNode node = null;

		public TreeNode next(int index) {
			int col = node.getChildCount();
			if (index < col - 1) { // node有下一个子节点
				return node.getChildAt(index + 1);
			}
			// The walk is not limited to the start node's subtree: it only ends once the model
			// root has no child after the current index.
			if (node == root) { // 已经到root了
				return null;
			}
			// 在node的父节点中查找node的下一个兄弟节点
			MTN mtn = new MTN(node.getParent());
			int i = node.getParent().getIndex(node);
			return mtn.next(i);
		}

	}

}
