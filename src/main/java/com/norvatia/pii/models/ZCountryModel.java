/*
 * Singleton holder of the country dictionary; setDictionaryModel writes a static field, so every
 * instance and caller sees the last dictionary set.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZCountryModel {
	private static Dictionary countryModel;
	private static ZCountryModel country = null;

	private ZCountryModel(String path) throws PIIException {
		setDictionaryModel(NLPUtils.loadDictionary(ZCountryModel.class.getResourceAsStream(path + "/" + NLPFiles.COUNTRY_BIN)));

	}

	/**
	 * A directory load takes the file from zpii.dir, falling back to models.dir only when zpii.dir
	 * is unset.
	 */
	private ZCountryModel() throws PIIException {
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.COUNTRY_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.COUNTRY_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return countryModel;
	}

	public void setDictionaryModel(Dictionary dictionaryModel) {
		countryModel = dictionaryModel;
	}

	public static synchronized ZCountryModel getInstance(boolean resource) throws PIIException {
		// Synchronized so that concurrent first calls load the dictionary once; a failed load
		// leaves country null for a retry.
		if (country == null) {
			if (resource)
				country = new ZCountryModel("/nerfinder");
			else
				country = new ZCountryModel();
		}
		return country;
	}
}
