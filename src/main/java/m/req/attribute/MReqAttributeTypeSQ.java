/*
 * Static counter of attribute type numbers; getNext pre-increments, so starting from zero it
 * yields 1, 2, 3.
 */
package m.req.attribute;

/**
 * Последовательность номеров типов атрибутов.
 */
public class MReqAttributeTypeSQ {

	private static int current = 0;

	public static int getNext(){
		return ++current;
	}

	public static int getCurrent(){
		return current;
	}

	/**
	 * The type array parser raises it past the highest number read from a file.
	 */
	public static void setCurrent(int value){
		current = value;
	}

}
