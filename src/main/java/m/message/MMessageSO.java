/*
 * Prints messages to standard output; showError with a Throwable prints the message and the
 * error's toString between dashed lines, with no prefix or log entry.
 */
package m.message;

/**
 * Выдача сообщений в консоль.
 *
 */
public class MMessageSO extends MMessage {

	public MMessageSO(){
		System.out.println("Messages will printed in system.out");
	}
	
	@Override
	protected void show(String message){
		System.out.println(message);
	}

	@Override
	public void showError(String message, Throwable error){
		System.out.println(message);
		System.out.println("----------------------------------------------");
		System.out.println(error);
		System.out.println("----------------------------------------------");		
	}

	
}
