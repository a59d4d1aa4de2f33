package m.te.spellAnalize;

/**
 * Исключительная ситуация, связанная с попыткой использования неизвестной проверке
 * орфографии, компоненты
 */
public class TESWrongComponent extends Exception {

	/**
	 * Thrown by setDocListener when the component differs from the one given at construction.
	 */
	public TESWrongComponent() {
		super();
	}

}
