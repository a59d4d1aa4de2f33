package m.table;

import java.util.EventObject;

/**
 * Событие смены активной строки: модель и индекс строки в модели.
 */
public class MChangeActiveRowObject extends EventObject {

	private MTableTreeModel model = null;
	private int row = -1;

	public MChangeActiveRowObject(Object source){
		super(source);
	}

	public void setModel(MTableTreeModel model){
		this.model = model;
	}

	public int getRow(){
		return row;
	}

	public void setRow(int row){
		this.row = row;
	}

}
