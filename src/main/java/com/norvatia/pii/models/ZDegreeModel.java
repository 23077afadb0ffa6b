/*
 * Loads the degree dictionary at most once per JVM through getInstance and hands it out via
 * getDictionaryModel, reading either the /nerfinder class-path folder or a model directory.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZDegreeModel {
	private static Dictionary degreeModel;
	private static ZDegreeModel degree = null;

	private ZDegreeModel(String path) throws PIIException {
		setDictionaryModel(NLPUtils.loadDictionary(ZDegreeModel.class.getResourceAsStream(path + "/" + NLPFiles.DEGREE_BIN)));

	}

	private ZDegreeModel() throws PIIException {
		// With zpii.dir set the directory comes from it; otherwise models.dir names it.
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.DEGREE_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.DEGREE_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return degreeModel;
	}

	public void setDictionaryModel(Dictionary dictionaryModel) {
		degreeModel = dictionaryModel;
	}

	public static synchronized ZDegreeModel getInstance(boolean resource) throws PIIException {
		// Only the first successful call's resource flag counts; a thrown PIIException leaves
		// degree null for a retry.
		if (degree == null) {
			if (resource)
				degree = new ZDegreeModel("/nerfinder");
			else
				degree = new ZDegreeModel();
		}
		return degree;
	}
}
