package m.utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Слушатель мыши, показывающий popup-меню у компонента.
 */
public class MPopupListener extends MouseAdapter {

	private JPopupMenu menu = null;

	public MPopupListener(JPopupMenu menu){
		this.menu = menu;
	}

	// The popup trigger comes on press on some platforms and on release on others.
	@Override
	public void mousePressed(MouseEvent e){
		showMenu(e);
	}

	@Override
	public void mouseReleased(MouseEvent e){
		showMenu(e);
	}

	/**
	 * Показать меню в точке щелчка, если это вызов popup-меню.
	 */
	private void showMenu(MouseEvent e){
		if (e.isPopupTrigger()) menu.show(e.getComponent(), e.getX(), e.getY());
	}

}
