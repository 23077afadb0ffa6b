/*
 * Holds the context dictionaries in one static map shared by all callers. getInstance creates the
 * single instance and then asks loadResource for the requested key, which reads a file only in
 * class-path mode; getInstances does this for every class name in PIIUtils.regMap.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;
import com.norvatia.pii.utils.PIIUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import opennlp.tools.dictionary.Dictionary;

/**
 * Context dictionaries, one per regex finder, keyed by the finder's class name less
 * "com.norvatia.pii.regexes." (for example "india.AadhaarFinder"). From a directory every file of
 * its context folder is loaded at once; from the class path each key is loaded when first asked
 * for. A key without a file is simply absent.
 */
public class ZContextModel {
	private static final String PREFIX = "com.norvatia.pii.regexes.";
	private static Map<String, Dictionary> contextModel = new HashMap<>();
	private static ZContextModel context = null;
	/**
	 * Set only by the class-path constructor; it stays null in directory mode, which tells
	 * loadResource to do nothing.
	 */
	private String path;

	private ZContextModel() throws PIIException {
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadContextDictionaryFromPath(System.getProperty("models.dir") + File.separator + NLPFiles.CONTEXT_DIR));
		else
			setDictionaryModel(NLPUtils.loadContextDictionaryFromPath(System.getProperty("zpii.dir") + File.separator + NLPFiles.CONTEXT_DIR));
	}

	private ZContextModel(String path) {
		// The trailing slash lets loadResource append the key directly, e.g. "/nerfinder/" +
		// CONTEXT_DIR + "/india.AadhaarFinder.bin".
		this.path = path + "/" + NLPFiles.CONTEXT_DIR + "/";
	}

	private void loadResource(String clazz) throws PIIException {
		// Removing the prefix turns "com.norvatia.pii.regexes.taiwan.NationalIDFinder" into
		// "taiwan.NationalIDFinder"; a key that is already short passes through unchanged.
		String key = clazz.replace(PREFIX, "");
		// A key already in the map is not read again, but a key with no resource is never stored,
		// so each call for it looks the resource up anew.
		if (path == null || contextModel.containsKey(key)) {
			return;
		}
		try (InputStream inputStream = ZContextModel.class.getResourceAsStream(path + key + ".bin")) {
			if (inputStream != null)
				contextModel.put(key, NLPUtils.loadDictionary(inputStream));
		} catch (IOException e) {
			throw new PIIException("Model load failed : " + key, "ZContextModel", Level.SEVERE);
		}
	}

	public Map<String, Dictionary> getDictionaryModel() {
		return contextModel;
	}

	/**
	 * This lookup takes the short key as is, without removing PREFIX, so a full class name or an
	 * absent key returns null.
	 */
	public Dictionary getDictionaryModel(String clazz) {
		return contextModel.get(clazz);
	}

	public void setDictionaryModel(Map<String, Dictionary> dictionaryModel) {
		contextModel = dictionaryModel;
	}

	/**
	 * The first successful call picks class path or directory for the whole JVM. clazz may be the
	 * full class name or the key.
	 */
	public static synchronized ZContextModel getInstance(boolean resource, String clazz) throws PIIException {
		if (context == null) {
			if (resource)
				context = new ZContextModel("/nerfinder");
			else
				context = new ZContextModel();
		}
		context.loadResource(clazz);
		return context;
	}

	/**
	 * Loads the context dictionaries of every regex finder.
	 */
	public static synchronized ZContextModel getInstances(boolean resource) throws PIIException {
		// If regMap is empty and no instance exists yet, the loop does nothing and null is
		// returned.
		for (String clazz : PIIUtils.regMap.values()) {
			getInstance(resource, clazz);
		}
		return context;
	}
}
