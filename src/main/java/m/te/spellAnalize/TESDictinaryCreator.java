/*
 * Builds a dictionary word set from text files. The constructor loads the existing set from its
 * file, loadBook adds the words from each line of a book, and save writes the whole set back to
 * that same file. Words are split with TESSpellChecker's delimiter regex, kept only if
 * checkRussian accepts them, and stored upper-cased and trimmed.
 */
package m.te.spellAnalize;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;

/**
 * Класс, создающий словари со словами. 
 * Загружает книги, парсит, проверяет на русскость и добавляет слова в словарь.
 * 
 */
public class TESDictinaryCreator {
	
	private HashSet<String> words = null;
	private File setFile = null;
	
	
	public TESDictinaryCreator(File setFile)throws IOException{
		this.setFile = setFile;
		words = TESDicLoader.loadSet(setFile);
	}
	
	public void save()throws IOException{
		TESDicLoader.saveSet(words, setFile);
	}
	
	public void loadBook(File file) throws IOException{
		BufferedReader in = 
			new BufferedReader(new FileReader(file));
		try{
			String line = null;
			while((line=in.readLine())!=null){
				parseLine(line,words);
			}
		}finally{
			in.close();
		}
	}
	
    public static void parseLine(String line, HashSet<String> set){
        String[] sa = line.split(TESSpellChecker.delimitersRegEx);
        for(String s: sa){
// Example: the token "слово" is stored as "СЛОВО", so any lookup must upper-case its input the
// same way.
if(TESSpellChecker.checkRussian(s)) set.add(s.toUpperCase().trim());
        }
    }
    
    public static void removeWords(String line, HashSet<String> set){
        String[] sa = line.split(TESSpellChecker.delimitersRegEx);
        for(String s: sa){
// The key is normalised exactly as in parseLine, so removing "слово" deletes the stored "СЛОВО".
if(TESSpellChecker.checkRussian(s)) set.remove(s.toUpperCase().trim());
        }
    }
    
	public static void main(String[] args){

    String s = "*** Проверяет, является ли заданное слово русским. * @param word проверяемое слово * @return true - русское слово, false - нет *";
        // Runs of delimiters produce empty strings in the result, and each part is printed
        // followed by a blank line.
        String[] sa = s.split("[ .,;:?!()]");
        for(String ss: sa){
            System.out.println(ss+"\n");
        }
       
		
	}
	
	
	
}
