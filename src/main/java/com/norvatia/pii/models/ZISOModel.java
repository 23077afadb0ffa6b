/*
 * Loads the ISO dictionary once, from the class path or a model directory, and shares it through a
 * static field read by getDictionaryModel.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZISOModel {
	private static Dictionary isoModel;
	private static ZISOModel iso = null;

	private ZISOModel(String path) throws PIIException {
		setDictionaryModel(NLPUtils.loadDictionary(ZISOModel.class.getResourceAsStream(path + "/" + NLPFiles.ISO_BIN)));

	}

	private ZISOModel() throws PIIException {
		// zpii.dir, when set, overrides models.dir as the directory.
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.ISO_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.ISO_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return isoModel;
	}

	public void setDictionaryModel(Dictionary dictionaryModel) {
		isoModel = dictionaryModel;
	}

	public static synchronized ZISOModel getInstance(boolean resource) throws PIIException {
		// The check and assignment run under the class lock, so two threads cannot both load; a
		// failed load is retried on the next call.
		if (iso == null) {
			if (resource)
				iso = new ZISOModel("/nerfinder");
			else
				iso = new ZISOModel();
		}
		return iso;
	}
}
