/*
 * MProperties.save throws it on IOException; that IOException is logged, not chained.
 */
package m.exceptions;

import m.strings.MStringsX;

/**
 * Файл настроек не записан.
 */
public class M_PROPERIES_NOT_SAVED extends MException {

	public M_PROPERIES_NOT_SAVED() {
		super(MStringsX.getString("M_PROPERIES_NOT_SAVED.Name"));
	}

}
