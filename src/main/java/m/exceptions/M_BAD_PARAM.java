package m.exceptions;

/**
 * Неверный параметр метода.
 */
public class M_BAD_PARAM extends MException {

	public M_BAD_PARAM(String s) {
		super(s);
	}

}
