/*
 * Static counter of value numbers for attribute lists, shared by the whole program.
 */
package m.req.attribute;

/**
 * Последовательность номеров значений списка атрибутов.
 */
public class MReqAttributeTypeListValueSQ {

	private static int current = 0;

	public static int getNext(){
		return ++current;
	}

	/**
	 * After setCurrent(5), the next getNext returns 6.
	 */
	public static void setCurrent(int value){
		current = value;
	}

}
