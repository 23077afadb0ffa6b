/*
 * Keeps the city dictionary as a static singleton: getInstance builds it on first use from the
 * class path or a model directory, and later calls return the same instance.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZCityModel {
	private static Dictionary cityModel;
	private static ZCityModel city = null;

	private ZCityModel(String path) throws PIIException {
		setDictionaryModel(NLPUtils.loadDictionary(ZCityModel.class.getResourceAsStream(path + "/" + NLPFiles.CITY_BIN)));

	}

	private ZCityModel() throws PIIException {
		// Directory mode reads the file from zpii.dir if that property is set, otherwise from
		// models.dir.
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.CITY_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.CITY_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return cityModel;
	}

	public void setDictionaryModel(Dictionary dictionaryModel) {
		cityModel = dictionaryModel;
	}

	public static synchronized ZCityModel getInstance(boolean resource) throws PIIException {
		// The resource flag matters only on the first successful call; later flags are ignored.
		if (city == null) {
			if (resource)
				city = new ZCityModel("/nerfinder");
			else
				city = new ZCityModel();
		}
		return city;
	}
}
