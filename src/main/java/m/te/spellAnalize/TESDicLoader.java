/*
 * Reads and writes a word set as a plain text file with one entry per line; a missing file loads
 * as an empty set.
 */
package m.te.spellAnalize;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;

public class TESDicLoader {
public static HashSet<String> loadSet(File file)throws IOException{
	HashSet<String> s = new HashSet<String>(10000,1.5f);
	if(file.exists()){
		BufferedReader in = 
			new BufferedReader(new FileReader(file));
		try{
			String line = null;
			while((line=in.readLine())!=null){
				// Trimming makes entries that differ only in surrounding whitespace collapse into
				// one set element.
				s.add(line.trim());
			}
		}finally{
			in.close();
		}
		return s;
	}else return s;
}
public static void saveSet(HashSet<String> set, File file)
throws IOException{
	// FileWriter replaces the whole file, and the set's iteration order decides the line order.
	FileWriter fw = new FileWriter(file);
	for(String s: set){
		fw.write(s+"\n");
	}
	fw.flush();
	fw.close();
}
}
