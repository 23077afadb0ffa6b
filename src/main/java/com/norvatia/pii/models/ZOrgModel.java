/*
 * Loads the organisation dictionary once per JVM and returns the same instance on every later
 * getInstance call, with the dictionary kept in a static field.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZOrgModel {
	private static Dictionary orgModel;
	private static ZOrgModel org = null;

	private ZOrgModel(String path) throws PIIException {
		setDictionaryModel(NLPUtils.loadDictionary(ZOrgModel.class.getResourceAsStream(path + "/" + NLPFiles.ORG_BIN)));

	}

	private ZOrgModel() throws PIIException {
		// A directory load uses zpii.dir if set, else models.dir.
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.ORG_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.ORG_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return orgModel;
	}

	public void setDictionaryModel(Dictionary dictionaryModel) {
		orgModel = dictionaryModel;
	}

	public static synchronized ZOrgModel getInstance(boolean resource) throws PIIException {
		// The resource flag is read only while org is still null; a PIIException leaves it null.
		if (org == null) {
			if (resource)
				org = new ZOrgModel("/nerfinder");
			else
				org = new ZOrgModel();
		}
		return org;
	}
}
