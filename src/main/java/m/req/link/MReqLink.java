package m.req.link;

import m.req.MReq;

/**
 * Связь с требованием на другом конце.
 */
public class MReqLink {

	private MReq req = null;

	public MReqLink(MReq req){
		this.req = req;
	}

	/**
	 * @return требование на другом конце связи или null, если его нет.
	 */
	public MReq getReq(){
		return req;
	}

}
