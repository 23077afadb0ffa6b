/*
 * Holds a person-name dictionary as one lazily created, JVM-wide instance. The first getInstance
 * call decides whether the dictionary comes from the classpath folder /nerfinder or from a
 * directory given by system properties.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZPersonModel {
	private static Dictionary personModel;
	private static ZPersonModel person = null;

	private ZPersonModel(String path) throws PIIException {
		setDictionaryModel(NLPUtils.loadDictionary(ZPersonModel.class.getResourceAsStream(path + "/" + NLPFiles.PERSON_BIN)));

	}

	/**
	 * The zpii.dir property takes precedence; models.dir is read only when zpii.dir is unset.
	 */
	private ZPersonModel() throws PIIException {
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.PERSON_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.PERSON_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return personModel;
	}

	/**
	 * Writes the static field, so every caller holding the instance sees the new dictionary.
	 */
	public void setDictionaryModel(Dictionary dictionaryModel) {
		personModel = dictionaryModel;
	}

	public static synchronized ZPersonModel getInstance(boolean resource) throws PIIException {
		if (person == null) {
			if (resource)
				person = new ZPersonModel("/nerfinder");
			else
				person = new ZPersonModel();
		}
		return person;
	}
}
