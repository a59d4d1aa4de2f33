package m.req;

import m.exceptions.MException;
import m.strings.MStringsX;

/**
 * У модели нет корневого требования.
 */
public class MEReqRootIsNull extends MException {

	public MEReqRootIsNull() {
		super(MStringsX.getString("MEReqRootIsNull.Name"));
	}

}
