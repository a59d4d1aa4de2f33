/*
 * Draws each requirement tree node as its ID and name, with its type's icon.
 */
package m.req;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import m.icon.MIcon;
import m.table.MTreeTableRow;

/**
 * Узел дерева требований: ID и наименование требования, иконка его типа, если она есть.
 */
public class MReqTreeCellRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus){
		// The default renderer first sets the colours, the selection look and its own icon, and
		// the lines below override the text and icon.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		MReq req = (MReq)((MTreeTableRow)value).getObj();
		setText(req.getID() + " " + req.getName());
		MIcon icon = req.getType() == null ? null : req.getType().getIcon();
		// With no type, no icon or an icon without height, the node keeps the default leaf or
		// folder icon.
		if (icon != null && icon.getIconHeight() > 0) setIcon(icon);
		return this;
	}

}
