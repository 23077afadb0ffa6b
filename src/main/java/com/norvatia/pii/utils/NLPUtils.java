/*
 * Builds OpenNLP models and dictionaries from file paths or streams, and turns each IOException
 * into a SEVERE PIIException. Path overloads open the file through loadModel and close it with
 * try-with-resources; stream overloads leave closing to the caller. Two builders fill maps of
 * dictionaries: one from every visible file in a directory, the other from names derived from
 * PIIUtils.regMap values.
 */
package com.norvatia.pii.utils;

import com.norvatia.pii.PIIException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import opennlp.tools.dictionary.Dictionary;
import opennlp.tools.lemmatizer.LemmatizerModel;
import opennlp.tools.postag.POSModel;
import opennlp.tools.sentdetect.SentenceModel;
import opennlp.tools.tokenize.TokenizerModel;

public class NLPUtils {

	/**
	 * Shared formatter that keeps at most two decimals, e.g. 3.14159 gives "3.14" and 2.0 gives
	 * "2".
	 */
	public static DecimalFormat decimalFormat = new DecimalFormat("#.##");

	/**
	 * Returns an open stream that the caller must close. The "ended" message is logged as soon as
	 * the file opens, before any parsing. An open failure, such as a missing file, reports the
	 * absolute path.
	 */
	private static InputStream loadModel(File file, boolean isLogger) throws PIIException {
		try {
			InputStream modelIn = new FileInputStream(file);
			if (isLogger)
				Logger.getLogger("NLPUtils").log(
						Level.INFO,
						"Loading " + file.getName() + " ended");
			return modelIn;
		} catch (Exception e) {
			throw new PIIException("Model load failed : " + file.getAbsolutePath(),
					"NLPUtils", Level.SEVERE);
		}
	}

	/**
	 * Only IOException is caught here, so a PIIException from loadModel passes through unchanged
	 * and keeps its file path.
	 */
	public static TokenizerModel loadTokenizerModel(String path) throws PIIException {
		try (InputStream inputStream = loadModel(new File(path), true)) {
			return new TokenizerModel(inputStream);
		} catch (IOException ex) {
			throw new PIIException("Error while initializing model",
					"NLPUtils", Level.SEVERE);
		}
	}

	/**
	 * The caller keeps ownership of the stream and must close it.
	 */
	public static TokenizerModel loadTokenizerModel(InputStream inputStream) throws PIIException {
		try {
			return new TokenizerModel(inputStream);
		} catch (IOException ex) {
			throw new PIIException("Error while initializing model",
					"NLPUtils", Level.SEVERE);
		}
	}
	
	/**
	 * Same open, parse and close pattern as loadTokenizerModel(String).
	 */
	public static SentenceModel loadSentencerModel(String path) throws PIIException {
		try (InputStream inputStream = loadModel(new File(path), true)) {
			return new SentenceModel(inputStream);
		} catch (IOException ex) {
			throw new PIIException("Error while initializing model",
					"NLPUtils", Level.SEVERE);
		}
	}

	public static SentenceModel loadSentencerModel(InputStream inputStream) throws PIIException {
		try {
			return new SentenceModel(inputStream);
		} catch (IOException ex) {
			throw new PIIException("Error while initializing model",
					"NLPUtils", Level.SEVERE);
		}
	}

	/**
	 * Same open, parse and close pattern as the other path loaders.
	 */
	public static POSModel loadPOSModel(String path) throws PIIException {
		try (InputStream inputStream = loadModel(new File(path), true)) {
			return new POSModel(inputStream);
		} catch (IOException ex) {
			throw new PIIException("Error while initializing model",
					"NLPUtils", Level.SEVERE);
		}
	}

	public static POSModel loadPOSModel(InputStream inputStream) throws PIIException {
		try {
			return new POSModel(inputStream);
		} catch (IOException ex) {
			throw new PIIException("Error while initializing model",
					"NLPUtils", Level.SEVERE);
		}
	}

	/**
	 * Same open, parse and close pattern as the other path loaders.
	 */
	public static LemmatizerModel loadLemmatizerModel(String path) throws PIIException {
		try (InputStream inputStream = loadModel(new File(path), true)) {
			return new LemmatizerModel(inputStream);
		} catch (IOException ex) {
			throw new PIIException("Error while initializing model",
					"NLPUtils", Level.SEVERE);
		}
	}

	public static LemmatizerModel loadLemmatizerModel(InputStream inputStream) throws PIIException {
		try {
			return new LemmatizerModel(inputStream);
		} catch (IOException ex) {
			throw new PIIException("Error while initializing model",
					"NLPUtils", Level.SEVERE);
		}
	}

	/**
	 * isLogger lets bulk loads, such as the context directory, skip the per-file log line.
	 */
	public static Dictionary loadDictionary(String path, boolean isLogger) throws PIIException {
		try (InputStream inputStream = loadModel(new File(path), isLogger)) {
			return new Dictionary(inputStream);
		} catch (IOException ex) {
			throw new PIIException("Error while initializing model",
					"NLPUtils", Level.SEVERE);
		}
	}
	
	public static Dictionary loadDictionary(InputStream inputStream) throws PIIException {
		try {

			return new Dictionary(inputStream);
		} catch (IOException ex) {
			throw new PIIException("Error while initializing model",
					"NLPUtils", Level.SEVERE);
		}
	}
	
	/**
	 * Loads every visible file in the directory as a dictionary, keyed by its name without the
	 * last extension. Per-file failures are collected, and the method throws once after every file
	 * has been tried.
	 */
	public static Map<String, Dictionary> loadContextDictionaryFromPath(String path) throws PIIException {
		Logger.getLogger("NLPUtils").log(
				Level.INFO,
				"Loading context model started");
		Map<String, Dictionary> contextMap = new HashMap<>();
		String expReason = "";
		File[] files = new File(path).listFiles();
		// listFiles returns null when the path is not a readable directory.
		if (files == null) {
			throw new PIIException("Model load failed : " + path, "NLPUtils", Level.SEVERE);
		}

		// The order of listFiles is unspecified, so if "a.bin" and "a.txt" both map to key "a",
		// either may win.
		for(int i = 0; i < files.length; i++) {
			if(!files[i].isHidden()) {
				try {
					// A file name without a dot gives lastIndexOf -1, so substring throws. The
					// catch below then records that file as failed.
					contextMap.put(files[i].getName().substring(0, files[i].getName().lastIndexOf(".")), 
							loadDictionary(files[i].getAbsolutePath(), false));
				}catch(Exception e) {
					// Strips the last extension for the failure list, e.g. "city.bin" becomes
					// "city ". The trailing space separates names.
					expReason = expReason + files[i].getName().replaceAll("\\.[^.]*$", "") + " ";
				}
			}

		}
		// A single failed file aborts the whole load, so no partial map is returned.
		if (!expReason.isEmpty()) {
			Logger.getLogger("NLPUtils").log(
					Level.SEVERE,
					"Model load failed : " + expReason, "NLPUtils");
			throw new PIIException("Model load failed : " + expReason, "NLPUtils", Level.SEVERE);
		} 
		Logger.getLogger("NLPUtils").log(
				Level.INFO,
				"Context Model loaded successfully", "NLPUtils");
		return contextMap;
	}
	
	/**
	 * Reads one dictionary per regex class named in PIIUtils.regMap, keyed by the class name. The
	 * first file that fails stops the load.
	 */
	public static Map<String, Dictionary> loadDictFromRegMap(String path) throws PIIException {
		Map<String, Dictionary> contextMap = new HashMap<>();
		// Only regMap values containing the "com.norvatia.pii.regexes." prefix are used. The prefix
		// is removed and ".bin" appended, so "com.norvatia.pii.regexes.Phone" becomes "Phone.bin".
		List<String> list = PIIUtils.regMap.values().stream().filter(x -> x.contains("com.norvatia.pii.regexes.")).collect(Collectors.toList());
		// Duplicate regMap values give the same file twice; the second put replaces the first
		// under the same key.
		String[] files = new String[list.size()];
		for(int i =0; i < list.size(); i++) {
			files[i] = 	list.get(i).replace("com.norvatia.pii.regexes.","") + ".bin";
		}
		for(int i = 0; i < files.length; i++) {
			Dictionary dictionary = null;
			
			// No separator is added here, so path must already end with one, e.g. "dir/" +
			// "Phone.bin".
			try(InputStream inputStream = new FileInputStream(new File(path + files[i]))) {
				dictionary = new Dictionary(inputStream);
			} catch (IOException ex) {
				throw new PIIException("Model load failed ",
						"NLPUtils", Level.SEVERE);
			}
			
			// Removes ".bin" to get the key, so "Phone.bin" is stored as "Phone".
			contextMap.put(files[i].replace(".bin", ""), dictionary);
		}
		return contextMap;
	}
	

}
