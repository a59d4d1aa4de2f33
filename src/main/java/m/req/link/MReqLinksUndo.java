package m.req.link;

import m.req.MReq;

/**
 * Запомненные связи требования для отмены.
 */
public class MReqLinksUndo {

	/**
	 * Требование.
	 */
	private MReq req = null;

	/**
	 * Входящие связи на момент создания.
	 */
	private MReqLink[] inLinks = null;

	/**
	 * Исходящие связи на момент создания.
	 */
	private MReqLink[] outLinks = null;

	/**
	 * Запоминает входящие и исходящие связи требования.
	 */
	public MReqLinksUndo(MReq req){
		this.req = req;
		// getLinks returns copies, so later changes to the requirement's lists do not reach them.
		inLinks = req.getInLinks().getLinks();
		outLinks = req.getOutLinks().getLinks();
	}

	/**
	 * Возвращает требованию запомненные связи.
	 */
	public void undo(){
		req.getInLinks().setLinks(inLinks);
		req.getOutLinks().setLinks(outLinks);
	}

}
