package m.req;

import m.action.MAction;
import m.log.MLog;
import m.req.link.MReqLink;
import m.strings.MStringsX;
import m.table.MTreeTableRow;

/**
 * Действие создания связи между требованиями.
 */
public class MACreateLink extends MAction {

	/**
	 * Требование, от которого идет связь.
	 */
	protected MReq reqFrom = null;

	/**
	 * Требование, к которому идет связь.
	 */
	protected MReq reqTo = null;

	/**
	 * @param from строка требования, от которого идет связь.
	 * @param to строка требования, к которому идет связь.
	 */
	public MACreateLink(MTreeTableRow from, MTreeTableRow to){
		// The requirements are kept, not the rows: a row's index changes when rows are moved or
		// removed, the requirement object stays the same.
		reqFrom = (MReq)from.getObj();
		reqTo = (MReq)to.getObj();
		name = MStringsX.getString("MACreateLink.Name");
	}

	/**
	 * Добавляет исходящую связь источнику и входящую цели.
	 */
	public void execute(){
		MLog.d_start("MACreateLink", "execute");
		try{
			reqFrom.getOutLinks().addLink(new MReqLink(reqTo));
			reqTo.getInLinks().addLink(new MReqLink(reqFrom));
		}finally{
			MLog.d_stop("MACreateLink", "execute");
		}
	}

	/**
	 * Удаляет обе стороны связи.
	 */
	public void undo(){
		MLog.d_start("MACreateLink", "undo");
		try{
			reqFrom.getOutLinks().removeLink(reqTo);
			reqTo.getInLinks().removeLink(reqFrom);
		}finally{
			MLog.d_stop("MACreateLink", "undo");
		}
	}

}
