/*
 * Takes no arguments; its message is the MStringsX string under M_MAIN_WINDOW_IS_NULL.Name.
 */
package m.exceptions;

import m.strings.MStringsX;

/**
 * Главное окно не задано.
 */
public class M_MAIN_WINDOW_IS_NULL extends MException {

	public M_MAIN_WINDOW_IS_NULL() {
		super(MStringsX.getString("M_MAIN_WINDOW_IS_NULL.Name"));
	}

}
