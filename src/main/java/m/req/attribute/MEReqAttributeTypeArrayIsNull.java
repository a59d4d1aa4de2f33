/*
 * Exception for an attribute type list that was never created; its message comes from the loaded
 * interface strings.
 */
package m.req.attribute;

import m.exceptions.MException;
import m.strings.MStringsX;

/**
 * Список типов атрибутов не создан.
 */
public class MEReqAttributeTypeArrayIsNull extends MException {

	public MEReqAttributeTypeArrayIsNull() {
		super(MStringsX.getString("MEReqAttributeTypeArrayIsNull.Name"));
	}

}
