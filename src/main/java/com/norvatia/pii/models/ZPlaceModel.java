/*
 * Keeps a place-name dictionary loaded once per JVM behind a synchronized getInstance. Loading
 * happens inside the private constructors, so a load failure surfaces as a PIIException from that
 * getInstance call and leaves the singleton unset.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZPlaceModel {
	private static Dictionary placeModel;
	private static ZPlaceModel place = null;

	private ZPlaceModel(String path) throws PIIException {
		setDictionaryModel(NLPUtils.loadDictionary(ZPlaceModel.class.getResourceAsStream(path + "/" + NLPFiles.PLACE_BIN)));

	}

	/**
	 * Filesystem branch: zpii.dir is used when set, otherwise models.dir. Either one is joined to
	 * the file name with the platform separator.
	 */
	private ZPlaceModel() throws PIIException {
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.PLACE_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.PLACE_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return placeModel;
	}

	public void setDictionaryModel(Dictionary placeModel) {
		ZPlaceModel.placeModel = placeModel;
	}

	public static synchronized ZPlaceModel getInstance(boolean resource) throws PIIException {
		if (place == null) {
			if (resource)
				place = new ZPlaceModel("/nerfinder");
			else
				place = new ZPlaceModel();
		}
		return place;
	}
}
