/*
 * Static requirement-number counter: getNext pre-increments, so starting from 0 the first number
 * is 1.
 */
package m.req;

/**
 * Последовательность номеров требований.
 */
public class MReqSQ {

	private static int current = 0;

	public static int getNext(){
		return ++current;
	}

	public static int getCurrent(){
		return current;
	}

	public static void setCurrent(int value){
		current = value;
	}

}
