/*
 * Keeps one dictionary set for the whole program, hands it to every spell checker it creates and
 * tracks those checkers in a static list. loadDic must run first; until then, creating a checker
 * or editing words throws TESDicIsNull. Adding or removing words updates the shared set, writes it
 * back to the loaded file and rechecks every tracked checker.
 */
package m.te.spellAnalize;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Фабрика для создания проверки орфографии
 */
public class TESSpellFabric {

	
	private static HashSet<String> dic = null;
	private static File file = null;
	
	/**
	 * Replaces the set reference; checkers made earlier keep the set they were given.
	 */
	public static void loadDic(File fileDic) throws IOException{
		dic = TESDicLoader.loadSet(fileDic);
		file = fileDic;
	}
	
	private static ArrayList<TESSpellChecker> checkers = new ArrayList<TESSpellChecker>();
	
	public static TESSpellChecker addSpellChecker(JTextComponent component) throws TESDicIsNull{
		if(dic != null){
			TESSpellChecker sc = new TESSpellChecker(dic, component);
			checkers.add(sc);
			return sc;
		}else{
			throw new TESDicIsNull();
		}
		
	}
	
	/**
	 * Detaches the listener before dropping the checker from the list, so it no longer reacts to
	 * edits and is not rechecked.
	 */
	public static void removeSpellChecker(TESSpellChecker spellChecker){
		spellChecker.removeDocListener();
		checkers.remove(spellChecker);
	}
	
	public static void addWords(String words) throws TESDicIsNull, IOException, BadLocationException{
		if(dic != null){
			TESDictinaryCreator.parseLine(words, dic);
			TESDicLoader.saveSet(dic, file);
			for (TESSpellChecker spellChecker : checkers) {
				spellChecker.checkText();
			}
		}else{
			throw new TESDicIsNull();
		}
	}
	
	public static void removeWords(String words) throws TESDicIsNull, IOException, BadLocationException{
		if(dic != null){
			TESDictinaryCreator.removeWords(words, dic);
			TESDicLoader.saveSet(dic, file);
			for (TESSpellChecker spellChecker : checkers) {
				spellChecker.checkText();
			}
		}else{
			throw new TESDicIsNull();
		}
	}
	
	/**
	 * Only checkers in the other state are switched, since enabling one triggers a full recheck of
	 * its text.
	 */
	public static void setCheckEnabled(boolean checkEnabled) throws BadLocationException{
		for (TESSpellChecker spellChecker : checkers) {
			if(spellChecker.isCheckEnabled() != checkEnabled){
				spellChecker.setCheckEnabled(checkEnabled);
			}
		}
	}
	
}
