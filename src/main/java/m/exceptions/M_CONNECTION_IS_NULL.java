package m.exceptions;

import m.strings.MStringsX;

/**
 * Соединение с базой данных не открыто.
 */
public class M_CONNECTION_IS_NULL extends MException {

	public M_CONNECTION_IS_NULL() {
		super(MStringsX.getString("M_CONNECTION_IS_NULL.Name"));
	}

}
