package m.utils;

import javax.swing.JTextField;

/**
 * Класс для ввода вещественных чисел
 */
public class MFloatField extends JTextField {

	/**
	 * A plain text field; input is not restricted to numbers here.
	 */
	public MFloatField() {
		super();
	}

}
