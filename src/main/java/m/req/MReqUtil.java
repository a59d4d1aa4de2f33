/*
 * Gives a text component a right-click menu with copy, cut, paste and spell-check word add and
 * remove actions. PopupListener opens that menu where the mouse is whenever a press or release is
 * the platform's popup trigger.
 */
package m.req;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import m.te.TECopyAction;
import m.te.TECutAction;
import m.te.TEPastAction;
import m.te.spellAnalize.TESAddWordsAction;
import m.te.spellAnalize.TESRemoveWordsAction;

public class MReqUtil {
	
    /**
     * Each call adds a new menu and listener, so calling it twice on one component adds two
     * listeners.
     */
    public static void createTAMenu(JTextComponent component) {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new TECopyAction(component));
        menu.add(new TECutAction(component));
        menu.add(new TEPastAction(component));
        menu.addSeparator();
        menu.add(new TESAddWordsAction(component));
        menu.add(new TESRemoveWordsAction(component));
		PopupListener pl = new PopupListener(menu);
		component.addMouseListener(pl);
	}

    protected static class PopupListener implements MouseListener {
        JPopupMenu menu = null;
        
        /**
         * Only the menu-taking constructor can be used from outside, so every listener has a menu
         * to show.
         */
        @SuppressWarnings("unused")
        private PopupListener() {};

		public PopupListener(JPopupMenu menu) {
            this.menu = menu;
        }

        @Override
        public void mouseClicked(MouseEvent arg0) { }

        @Override
		public void mouseEntered(MouseEvent arg0) { }

        @Override
        public void mouseExited(MouseEvent arg0) { }

        @Override
        public void mousePressed(MouseEvent e) {
            // On Linux the popup trigger comes with the press, on Windows with the release.
            mouseReleased(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // isPopupTrigger is true only on the event the platform uses, so the menu opens once
            // per click even though both press and release reach here.
            if (e.isPopupTrigger()) {
                menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
