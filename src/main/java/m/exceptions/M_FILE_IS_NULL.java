/*
 * Thrown by MHTMLDocument.save for a null file; the message comes from MStringsX.
 */
package m.exceptions;

import m.strings.MStringsX;

/**
 * Файл не задан.
 */
public class M_FILE_IS_NULL extends MException {

	public M_FILE_IS_NULL() {
		super(MStringsX.getString("M_FILE_IS_NULL.Name"));
	}

}
