/*
 * Holds the country-code dictionary for the country-code finder, loaded once by the synchronized
 * getInstance and stored in a static field.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZCountryCodeModel {
	private static Dictionary countryCodeModel;
	private static ZCountryCodeModel countryCode = null;

	private ZCountryCodeModel(String path) throws PIIException {
		// The resource name is absolute, so "/nerfinder/" plus the file name is looked up from the
		// class path root.
		setDictionaryModel(NLPUtils.loadDictionary(ZCountryCodeModel.class.getResourceAsStream(path + "/" + NLPFiles.COUNTRY_CODE_BIN)));

	}

	private ZCountryCodeModel() throws PIIException {
		// FindPII passes a false flag only when zpii.dir is set, so there the models.dir branch is
		// not reached.
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.COUNTRY_CODE_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.COUNTRY_CODE_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return countryCodeModel;
	}

	public void setDictionaryModel(Dictionary dictionaryModel) {
		countryCodeModel = dictionaryModel;
	}

	public static synchronized ZCountryCodeModel getInstance(boolean resource) throws PIIException {
		if (countryCode == null) {
			if (resource)
				countryCode = new ZCountryCodeModel("/nerfinder");
			else
				countryCode = new ZCountryCodeModel();
		}
		return countryCode;
	}
}
