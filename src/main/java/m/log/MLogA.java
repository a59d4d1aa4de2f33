package m.log;

/**
 * Лог в консоль.
 */
public class MLogA extends MLog {

	/**
	 * Создает лог в консоль и делает его текущим.
	 */
	public static void createLog(){
		log = new MLogA();
	}

	@Override
	public void put(String class_name, String method_name, String mes, int level){
		System.out.println(level + "\t" + class_name + "\t" + method_name + "\t" + mes);
	}

}
