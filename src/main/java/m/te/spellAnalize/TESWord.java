package m.te.spellAnalize;

/**
 * Слово строки и его границы: начало и позиция после конца.
 */
public class TESWord {

	public String word = null;
	public int start = 0;
	public int end = 0;

	public TESWord(String word, int start, int end){
		this.word = word;
		this.start = start;
		this.end = end;
	}

}
