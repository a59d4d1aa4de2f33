package m.utils;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Класс, реализующий функции добавления popup-меню к компоненту
 */
public class MPopUpMenu {

	/**
	 * Each call adds another listener, so calling it twice for one component registers two.
	 */
	public static void addPopupMenu(JPopupMenu menu, JComponent component){
		MPopupListener pl = new MPopupListener(menu);
		component.addMouseListener(pl);
	}
	
}
