package m.exceptions;

import m.strings.MStringsX;

/**
 * Файл настроек (строк) не загружен.
 */
public class M_PROPETIES_NOT_LOADED extends MException {

	public M_PROPETIES_NOT_LOADED() {
		super(MStringsX.getString("M_PROPETIES_NOT_LOADED.Name"));
	}

}
