/*
 * One attribute value of a requirement: the attribute type it belongs to and its text.
 */
package m.req.attribute;

/**
 * Значение атрибута требования.
 */
public class MReqAttributeValue {

	private MReqAttributeType attrType = null;
	private String value = "";

	public MReqAttributeValue(MReqAttributeType attrType, String value){
		this.attrType = attrType;
		this.value = value;
	}

	public MReqAttributeType getAttrType(){
		return attrType;
	}

	public String getValue(){
		return value;
	}

	/**
	 * Only the text can change; the attribute type is fixed when the value is made.
	 */
	public void setValue(String value){
		this.value = value;
	}

}
