/*
 * A button that runs MCloseAction, which hides and disposes the given window.
 */
package m.utils;

import java.awt.Window;

import javax.swing.JButton;

/**
 * Кнопка, закрывающая окно.
 */
public class MCloseButton extends JButton {

	public MCloseButton(Window window){
		super(new MCloseAction(window));
	}

}
