/*
 * Marks misspelled Russian words in a Swing text component with a pale red highlight by checking
 * them against an upper-case word set. A document listener rechecks only the text between the
 * delimiters around each edit, while checkText rechecks the whole document. Both paths pass words
 * from TESLineParser to processWord, together with the offset of the parsed substring. processWord
 * first clears any highlight overlapping the word, then adds one if the word fails check. The
 * checkEnabled flag gates the listener, and switching it on or off rechecks everything or clears
 * all highlights.
 */
package m.te.spellAnalize;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import m.log.MLog;

/**
 * Класс, осуществляющий функции проверки орфографии
 */
public class TESSpellChecker {
	/**
	 * Characters that end a word when getDelimeterIndex and getDelimeterIndexDesc widen an edit to
	 * whole words.
	 */
	public static final String delimiters = "\n ,.;:(){}[]!?-\\|/><+=_*&^%$#@«\"»";
	public static final String delimitersRegEx = "[\n ,.;:(){}\\[\\]!?\\-\\|/><+=_*&^%$#@«\"»]";

	/**
	 * Stored by reference, so words added to the same set elsewhere are seen here on the next
	 * check.
	 */
	private HashSet<String> dic = null;
	private TESLineParser parser = null;
	private JTextComponent component = null;
	private Highlighter.HighlightPainter painter = null;
	/**
	 * Kept so removeDocListener and setDocListener can unregister the same instance the
	 * constructor added.
	 */
	private DocListener dl = null;

	/**
	 * When false the listener ignores edits; setCheckEnabled changes it and rebuilds or clears
	 * highlights to match.
	 */
	private boolean checkEnabled = true;

	public TESSpellChecker(HashSet<String> dic, JTextComponent component) {
		this.dic = dic;
		parser = new TESLineParser();
		painter = new DefaultHighlighter.DefaultHighlightPainter(new Color(0xFF, 0xCC, 0xCC));
		this.component = component;
		this.dl = new DocListener();
		// The listener is attached at once, so edits are checked from construction on, but text
		// already in the document is not marked until checkText runs.
		component.getDocument().addDocumentListener(dl);
	}

	public void removeDocListener() {
		component.getDocument().removeDocumentListener(dl);
	}

	public void setDocListener(JTextComponent component) throws TESWrongComponent {
		if (component != this.component) {
			throw new TESWrongComponent();
		}
		// Removing before adding keeps the listener from being registered twice when it is already
		// attached.
		component.getDocument().removeDocumentListener(dl);
		component.getDocument().addDocumentListener(dl);
	}

	/**
	 * Words with no Cyrillic letter always pass; others are looked up upper-cased and trimmed, so
	 * the set must hold entries in that form, e.g. "Мама" is found only as "МАМА".
	 */
	public boolean check(String str) {
		if (hasRussian(str)) {
			return dic.contains(str.toUpperCase().trim());
		} else {
			return true;
		}
	}

	/**
	 * True only for a non-empty word whose upper-cased letters all lie in А..Я or are Ё; Ё is
	 * tested separately because it falls outside that code range. Example: "ёж" passes, while
	 * "ёж1" and "" fail.
	 */
	public static boolean checkRussian(String word) {
		if (word.length() == 0) {
			return false;
		} else {
			for (char ch : word.toUpperCase().toCharArray()) {
				if (ch == 'Ё') {
					continue;
				}
				if (ch >= 'А' && ch <= 'Я') {
					continue;
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * True as soon as any character, after upper-casing, is in А..Я or is Ё; an empty string gives
	 * false.
	 */
	public static boolean hasRussian(String word) {
		if (word.length() == 0) {
			return false;
		} else {
			for (char ch : word.toUpperCase().toCharArray()) {
				if (ch == 'Ё') {
					return true;
				}
				if (ch >= 'А' && ch <= 'Я') {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Returns the first delimiter at or after fromIndex, or the string length when none is found,
	 * which also happens when fromIndex is already past the end.
	 */
	public static int getDelimeterIndex(String str, int fromIndex) {
		for (int i = fromIndex; i < str.length(); i++) {
			char c = str.charAt(i);
			if (delimiters.indexOf(c) >= 0) {
				return i;
			}
		}
		return str.length();
	}

	/**
	 * Scans left starting just before fromIndex, so the character at fromIndex itself is never
	 * tested; -1 means no delimiter, which makes the caller start at 0.
	 */
	private int getDelimeterIndexDesc(String str, int fromIndex) {
		for (int i = fromIndex - 1; i >= 0; i--) {
			char c = str.charAt(i);
			if (delimiters.indexOf(c) >= 0) {
				return i;
			}
		}
		return -1;
	}

	public void checkText() throws BadLocationException {
		int begin = 0;
		int end = component.getDocument().getLength();
		String s = component.getDocument().getText(begin, end);
		parser.setString(s);

		TESWord w = parser.nextWord();
		while (w != null) {
			processWord(w, begin);
			w = parser.nextWord();
		}

	}

	/**
	 * Widens the changed span to whole words: if the document reads "мама мыла" after one
	 * character is inserted at offset 6, begin becomes 5 (after the space at 4) and end becomes 9
	 * (text end), so only "мыла" is reparsed. After a removal, offset plus length may pass the new
	 * end, and getDelimeterIndex then returns the length.
	 */
	private void check(DocumentEvent event) throws BadLocationException {
		int begin = 0;
		int end = event.getDocument().getLength();
		String ds = event.getDocument().getText(begin, end);
		begin = getDelimeterIndexDesc(ds, event.getOffset()) + 1;
		end = getDelimeterIndex(ds, event.getOffset() + event.getLength());

		// Word positions from the parser are relative to this substring, so begin is passed on to
		// turn them back into document offsets.
		String s = event.getDocument().getText(begin, end - begin);
		parser.setString(s);

		TESWord w = parser.nextWord();
		while (w != null) {
			processWord(w, begin);
			w = parser.nextWord();
		}

	}

	/**
	 * Old highlights touching the word are dropped first, so a corrected word loses its mark and a
	 * word that is still wrong is not marked twice.
	 */
	private void processWord(TESWord word, int offset) {

		ArrayList<Highlighter.Highlight> highlights = getHighlights(word.start + offset, word.end + offset);
		for (Highlighter.Highlight h : highlights) {
			component.getHighlighter().removeHighlight(h);
		}

		if (!check(word.word)) {
			try {
				component.getHighlighter().addHighlight(word.start + offset, word.end + offset, painter);
			} catch (BadLocationException e) {
				MLog.d_error("TESSpellChecker", "processWord", e);
			}
		}
	}

	/**
	 * Bounds are inclusive on both sides, so a highlight that only touches the range at an edge,
	 * such as 9..12 against 5..9, is returned as well.
	 */
	private ArrayList<Highlighter.Highlight> getHighlights(int begin, int end) {

		ArrayList<Highlighter.Highlight> array = new ArrayList<Highlighter.Highlight>();

		Highlighter.Highlight[] all = component.getHighlighter().getHighlights();
		for (int i = 0; i < all.length; i++) {
			Highlighter.Highlight h = all[i];
			int start = h.getStartOffset();
			int stop = h.getEndOffset();

			if ((start >= begin && start <= end) || // Начало попадает в
													// интервал текущего
													// элемента
					(stop >= begin && stop <= end) || // Конец элемента попадает
														// в интервал текущего
														// элемента
					(begin >= start && begin <= stop) || // Начало текущего
															// элемента попадает
															// в интервал
															// элемента
					(end >= start && end <= stop) // Конец текущего элемента
													// попадает в интервал
													// элемента
			) {
				array.add(h);
			}

		}

		return array;
	}

	/**
	 * Sends every insert, removal and attribute change to check(DocumentEvent) while checkEnabled
	 * is set; a BadLocationException is only logged, so the edit itself goes through.
	 */
	private class DocListener implements DocumentListener {

		@Override
		public void changedUpdate(DocumentEvent event) {
			try {
				if (checkEnabled) {
					check(event);
				}
			} catch (BadLocationException e) {
				MLog.d_error("DocListener", "changedUpdate", e);
			}
		}

		@Override
		public void insertUpdate(DocumentEvent event) {
			try {
				if (checkEnabled) {
					check(event);
				}
			} catch (BadLocationException e) {
				MLog.d_error("DocListener", "changedUpdate", e);
			}
		}

		@Override
		public void removeUpdate(DocumentEvent event) {
			try {
				if (checkEnabled) {
					check(event);
				}
			} catch (BadLocationException e) {
				MLog.d_error("DocListener", "changedUpdate", e);
			}
		}

	}

	public boolean isCheckEnabled() {
		return checkEnabled;
	}

	/**
	 * Turning checking on rescans the whole document because edits made while it was off were
	 * skipped.
	 */
	public void setCheckEnabled(boolean checkEnabled) throws BadLocationException {
		this.checkEnabled = checkEnabled;
		if (checkEnabled) {
			checkText();
		} else {
			removeSelection();
		}
	}

	/**
	 * Removes every highlight on the component's highlighter, not only those this checker added.
	 */
	private void removeSelection() {
		Highlighter.Highlight[] h = component.getHighlighter().getHighlights();
		for (Highlighter.Highlight hh : h) {
			component.getHighlighter().removeHighlight(hh);
		}
	}

}
