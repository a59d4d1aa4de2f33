/*
 * Checked exception that the other m.exceptions and m.req errors extend; constructors hand message
 * and cause to Exception.
 */
package m.exceptions;

/**
 * Базовое проверяемое исключение библиотеки.
 */
public class MException extends Exception {

	public MException() {
		super();
	}

	public MException(String s) {
		super(s);
	}

	public MException(Throwable throwable) {
		super(throwable);
	}

	public MException(String s, Throwable throwable) {
		super(s, throwable);
	}

}
