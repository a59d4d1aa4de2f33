/*
 * Notifies listeners each time a requirement changes.
 */
package m.req;

import java.util.EventListener;

/**
 * Слушатель изменений требования.
 */
public interface MReqChangeListener extends EventListener {

	public void ReqChanged(MReqChangedEvent event);

}
