/*
 * Has the same four constructors as MException, each forwarding unchanged: message, cause, both or
 * neither.
 */
package m.req;

import m.exceptions.MException;

/**
 * Ошибка загрузки файла проекта.
 */
public class MEReqLoadError extends MException {

	public MEReqLoadError() {
		super();
	}

	public MEReqLoadError(String s) {
		super(s);
	}

	public MEReqLoadError(Throwable throwable) {
		super(throwable);
	}

	public MEReqLoadError(String s, Throwable throwable) {
		super(s, throwable);
	}

}
