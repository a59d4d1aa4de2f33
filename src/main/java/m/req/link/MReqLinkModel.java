package m.req.link;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import m.req.MReq;
import m.strings.MStringsX;

/**
 * Входящие или исходящие связи требования: ID и наименование требования на другом конце.
 */
public class MReqLinkModel extends AbstractTableModel {

	private ArrayList<MReqLink> links = new ArrayList<MReqLink>();

	public int getRowCount(){
		return links.size();
	}

	public int getColumnCount(){
		return 2;
	}

	public Object getValueAt(int row, int column){
		MReq req = links.get(row).getReq();
		if (req == null) return null;
		return column == 0 ? req.getID() : req.getName();
	}

	@Override
	public String getColumnName(int column){
		return column == 0 ? MStringsX.getString("MRequiresTableData.Col.ID") : MStringsX.getString("MRequiresTableData.Col.Name");
	}

	public MReqLink getLink(int i){
		return links.get(i);
	}

	/**
	 * @return true, если связь с этим требованием есть.
	 */
	public boolean checkLink(MReq req){
		for (MReqLink l : links){
			if (l.getReq() == req) return true;
		}
		return false;
	}

	public void addLink(MReqLink link){
		links.add(link);
		fireTableRowsInserted(links.size() - 1, links.size() - 1);
	}

	/**
	 * Удаляет связь с этим требованием.
	 */
	public void removeLink(MReq req){
		for (int i = 0; i < links.size(); i++){
			if (links.get(i).getReq() == req){
				links.remove(i);
				fireTableRowsDeleted(i, i);
				return;
			}
		}
	}

	/**
	 * @return копия списка связей.
	 */
	public MReqLink[] getLinks(){
		return links.toArray(new MReqLink[links.size()]);
	}

	/**
	 * Заменяет список связей.
	 */
	public void setLinks(MReqLink[] l){
		links.clear();
		for (MReqLink link : l) links.add(link);
		fireTableDataChanged();
	}

}
