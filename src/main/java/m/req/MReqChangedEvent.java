/*
 * Carries the changed requirement as the event source, which getReq casts back.
 */
package m.req;

import java.util.EventObject;

/**
 * Событие изменения требования.
 */
public class MReqChangedEvent extends EventObject {

	public MReqChangedEvent(MReq req){
		super(req);
	}

	public MReq getReq(){
		return (MReq)getSource();
	}

}
