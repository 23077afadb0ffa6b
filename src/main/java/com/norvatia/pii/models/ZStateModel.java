/*
 * Holds a state-name dictionary as one lazily created holder per JVM. getInstance is synchronized,
 * so concurrent first calls load the dictionary only once. The flag of that first call picks the
 * classpath or the filesystem source.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZStateModel {
	private static Dictionary stateModel;
	private static ZStateModel state = null;

	/**
	 * Classpath variant: loads from path + "/" + the state file name, where path is always
	 * /nerfinder.
	 */
	private ZStateModel(String path) throws PIIException {
		setDictionaryModel(NLPUtils.loadDictionary(ZStateModel.class.getResourceAsStream(path + "/" + NLPFiles.STATE_BIN)));

	}

	private ZStateModel() throws PIIException {
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.STATE_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.STATE_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return stateModel;
	}

	public void setDictionaryModel(Dictionary dictionaryModel) {
		stateModel = dictionaryModel;
	}

	public static synchronized ZStateModel getInstance(boolean resource) throws PIIException {
		if (state == null) {
			if (resource)
				state = new ZStateModel("/nerfinder");
			else
				state = new ZStateModel();
		}
		return state;
	}

}
