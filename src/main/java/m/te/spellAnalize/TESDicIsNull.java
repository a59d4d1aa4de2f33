package m.te.spellAnalize;

/**
 * Исключение в случае НЕ инициализации словаря.
 * 
 */
public class TESDicIsNull extends Exception {
	/**
	 * Checked exception with no message; thrown when the dictionary is not initialized.
	 */
	private static final long serialVersionUID = -4155148994827352426L;
}
