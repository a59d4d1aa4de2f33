package m.table;

import java.util.EventListener;

/**
 * Слушатель смены активной (выбранной) строки модели.
 */
public interface MChangeActiveRowListener extends EventListener {

	public void activeRowChange(MChangeActiveRowObject caro);

}
