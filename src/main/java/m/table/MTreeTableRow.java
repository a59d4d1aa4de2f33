package m.table;

import java.util.ArrayList;

/**
 * Строка модели MTableTreeModel: объект, индекс в таблице, родитель и дочерние строки в
 * порядке дерева.
 */
public class MTreeTableRow {

	private Object obj = null;
	private int index = -1;
	private MTreeTableRow parent = null;
	private ArrayList<MTreeTableRow> children = new ArrayList<MTreeTableRow>();

	public MTreeTableRow(Object obj, int index, MTreeTableRow parent){
		this.obj = obj;
		this.index = index;
		this.parent = parent;
	}

	public Object getObj(){
		return obj;
	}

	public int getIndex(){
		return index;
	}

	public void setIndex(int index){
		this.index = index;
	}

	public MTreeTableRow getParent(){
		return parent;
	}

	public void setParent(MTreeTableRow parent){
		this.parent = parent;
	}

	public MTreeTableRow getChild(int pos){
		return children.get(pos);
	}

	public int getChildCount(){
		return children.size();
	}

	/**
	 * Добавляет строку последней дочерней.
	 * @return позиция строки среди дочерних.
	 */
	public int addChild(MTreeTableRow row){
		children.add(row);
		row.setParent(this);
		return children.size() - 1;
	}

	public void insertChild(int pos, MTreeTableRow row){
		children.add(pos, row);
		row.setParent(this);
	}

	public void removeChild(int pos){
		children.remove(pos);
	}

	/**
	 * The row is taken out at from and put in at to, so to is its final position. With [A,B,C],
	 * moveChild(0, 2) gives [B,C,A].
	 */
	public void moveChild(int from, int to){
		MTreeTableRow row = children.remove(from);
		children.add(to, row);
	}

	/**
	 * @return позиция дочерней строки или -1, если это не дочерняя строка.
	 */
	public int getPositionOfChild(MTreeTableRow row){
		return children.indexOf(row);
	}

	@Override
	public String toString(){
		return String.valueOf(obj);
	}

}
