/*
 * Occupation dictionary held in a static field behind a synchronized lazy getInstance;
 * OccupationFinder reads it through getDictionaryModel.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZOccupationModel {
	private static Dictionary occupationModel;
	private static ZOccupationModel occupation = null;

	private ZOccupationModel(String path) throws PIIException {
		// Class-path mode reads the file under "/nerfinder" as an absolute resource.
		setDictionaryModel(NLPUtils.loadDictionary(ZOccupationModel.class.getResourceAsStream(path + "/" + NLPFiles.OCCUPATION_BIN)));

	}

	private ZOccupationModel() throws PIIException {
		// In directory mode zpii.dir is preferred and models.dir is the fallback.
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.OCCUPATION_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.OCCUPATION_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return occupationModel;
	}

	public void setDictionaryModel(Dictionary dictionaryModel) {
		occupationModel = dictionaryModel;
	}

	public static synchronized ZOccupationModel getInstance(boolean resource) throws PIIException {
		// Only the first successful call loads; later calls, whatever their resource flag, return
		// the same instance, and a failed load is retried.
		if (occupation == null) {
			if (resource)
				occupation = new ZOccupationModel("/nerfinder");
			else
				occupation = new ZOccupationModel();
		}
		return occupation;
	}
}
