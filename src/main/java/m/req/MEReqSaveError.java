/*
 * Checked save error; each constructor forwards to MException.
 */
package m.req;

import m.exceptions.MException;

/**
 * Ошибка записи файла проекта.
 */
public class MEReqSaveError extends MException {

	public MEReqSaveError() {
		super();
	}

	public MEReqSaveError(String s) {
		super(s);
	}

	/**
	 * The message becomes the cause's toString, or null when the cause is null.
	 */
	public MEReqSaveError(Throwable throwable) {
		super(throwable);
	}

	public MEReqSaveError(String s, Throwable throwable) {
		super(s, throwable);
	}

}
