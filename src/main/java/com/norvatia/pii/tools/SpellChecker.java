/*
 * Loads one Hunspell spell checker into a static field and answers word checks against it. The
 * affix and dictionary files are read from the directory named by the zpii.dir system property, or
 * by models.dir when zpii.dir is unset. loadSpellChecker must finish before spell is called,
 * because spell reads the static field directly. Each load first deletes empty "Hunspell"-prefixed
 * folders in the system temp directory, then creates a new one as Lucene's working directory for
 * building the Dictionary.
 */
package com.norvatia.pii.tools;

import com.norvatia.pii.PIIException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;

import org.apache.lucene.analysis.hunspell.Dictionary;
import org.apache.lucene.analysis.hunspell.Hunspell;
import org.apache.lucene.store.FSDirectory;

public class SpellChecker {

	private static Hunspell spellChecker = null;
	
	public static void loadSpellChecker() throws PIIException {
		// Once a checker is stored, later calls return at once. A failed load throws before the
		// field is set, so the next call tries again.
		if (spellChecker == null) {
			String resPath = null;
			if (System.getProperty("zpii.dir") != null)
				resPath = System.getProperty("zpii.dir") + File.separator;
			else
				resPath = System.getProperty("models.dir") + File.separator;		
			
			Path tempDir = Paths.get(System.getProperty("java.io.tmpdir"));
			Path hunspellDir = null;
			FSDirectory directory;
			// remove temp directories left by earlier loads
			try (DirectoryStream<Path> stream = Files.newDirectoryStream(tempDir)) {
	            // This deletes empty directories whose names start with "Hunspell" in the system
	            // temp directory. A non-empty one, which a load still running may own, is left.
	            for (Path path : stream) {
	                if (Files.isDirectory(path)) {
	                    String name = path.getFileName().toString();
	                    if (name.startsWith("Hunspell")) {
	                    	try {
	                    		// Files.delete removes only an empty directory; a non-empty one
	                    		// throws DirectoryNotEmptyException, which is ignored below.
	                    		Files.delete(path);
	                    	} catch (DirectoryNotEmptyException e) {
	                    		// left for its owner
	                    	}
	                    }
	                }
	            }
			} catch (IOException e) {
				throw new PIIException("Unable to load spell checker file",
						"SpellChecker", Level.SEVERE);
			}
			
			try {
				// The "Hunspell" prefix matches the cleanup filter above, so a later load removes
				// this folder once it is empty.
				hunspellDir = Files.createTempDirectory(tempDir, "Hunspell");
				directory = FSDirectory.open(hunspellDir);
			} catch (IOException e) {
				throw new PIIException("Error while creating tempDir",
						"SpellChecker", Level.SEVERE);
			}
			String dictPath = resPath+File.separator+com.norvatia.pii.utils.NLPFiles.DICT_FILE;
			String affPath = resPath+File.separator+com.norvatia.pii.utils.NLPFiles.AFF_FILE;
			
			// load the spell checker
			Dictionary dictionary=null;
			// Both streams close after the Dictionary has read them. Any failure, such as a
			// missing .aff or .dic file, becomes one PIIException.
			try(FileInputStream affixStream = new FileInputStream(affPath)) {
				try(FileInputStream dictStream = new FileInputStream(dictPath)) {
					dictionary = new Dictionary(directory, "hunspell", affixStream, dictStream);
				}
			} catch (Exception e) {
				throw new PIIException("Error while initializing spell checker model",
						"SpellChecker", Level.SEVERE);
			} 
			spellChecker = new Hunspell(dictionary);
			setSpellChecker(spellChecker);
		}
	}
	
	/**
	 * Throws NullPointerException if no load has succeeded yet.
	 */
	public static boolean spell(String word) {
		return spellChecker.spell(word);
	}

	private static void setSpellChecker(Hunspell spellChecker) {
		SpellChecker.spellChecker = spellChecker;
	}
}
