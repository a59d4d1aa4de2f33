package m.table;

/**
 * Обход всего дерева строк в порядке дерева (строка, затем ее ветвь) от заданной строки
 * вперед и назад.
 */
public class MTreeIterator {

	/**
	 * Текущая строка.
	 */
	private MTreeTableRow row = null;

	public MTreeIterator(MTreeTableRow row){
		this.row = row;
	}

	/**
	 * @return следующая строка или null за концом дерева.
	 */
	public MTreeTableRow getNext(){
		if (row == null) return null;
		if (row.getChildCount() > 0){
			row = row.getChild(0);
			return row;
		}
		MTreeTableRow r = row;
		while (r.getParent() != null){
			MTreeTableRow p = r.getParent();
			int pos = p.getPositionOfChild(r);
			if (pos + 1 < p.getChildCount()){
				row = p.getChild(pos + 1);
				return row;
			}
			r = p;
		}
		row = null;
		return null;
	}

	/**
	 * @return предыдущая строка или null перед началом дерева.
	 */
	public MTreeTableRow getPrev(){
		if (row == null) return null;
		MTreeTableRow p = row.getParent();
		if (p == null){
			row = null;
			return null;
		}
		int pos = p.getPositionOfChild(row);
		if (pos == 0){
			row = p;
			return row;
		}
		// The previous sibling's last descendant comes just before this row.
		MTreeTableRow r = p.getChild(pos - 1);
		while (r.getChildCount() > 0){
			r = r.getChild(r.getChildCount() - 1);
		}
		row = r;
		return row;
	}

}
