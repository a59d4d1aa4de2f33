package m.te.spellAnalize;

public class TESLineParser {
	
	/**
	 * Строка для парсинга
	 */
	private String str = null;
	
	/**
	 * Позиция курсора обработки
	 */
	private int pos = -1;
	
	/**
	 * Устанавливает строку для парсинга
	 * @param str строка
	 */
	public void setString(String str){
		this.str = str;
		// Resets parsing to the start of the new string; call this before nextWord.
		pos = 0;
	}
	
	public TESWord nextWord(){
		if(pos >= str.length())return null;
		int begin = pos;
		int end = TESSpellChecker.getDelimeterIndex(str, begin);
		// Skips the delimiter itself; the word covers begin up to but not including end.
		pos = end+1;
		String word = str.substring(begin, end);
		return new TESWord(word,begin,end);
	}

}
