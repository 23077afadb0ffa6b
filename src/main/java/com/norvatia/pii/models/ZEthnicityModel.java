/*
 * Static singleton for the ethnicity dictionary, created on the first getInstance call and reused
 * afterwards; getDictionaryModel returns the dictionary that creation stored.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZEthnicityModel {
	private static Dictionary ethnicityModel;
	private static ZEthnicityModel ethnicity = null;

	private ZEthnicityModel(String path) throws PIIException {
		// Class-path mode reads "/nerfinder/" plus the ethnicity file name as an absolute
		// resource.
		setDictionaryModel(NLPUtils.loadDictionary(ZEthnicityModel.class.getResourceAsStream(path + "/" + NLPFiles.ETHNICITY_BIN)));

	}

	private ZEthnicityModel() throws PIIException {
		// Directory mode prefers zpii.dir and uses models.dir only when zpii.dir is absent.
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.ETHNICITY_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.ETHNICITY_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return ethnicityModel;
	}

	public void setDictionaryModel(Dictionary dictionaryModel) {
		ethnicityModel = dictionaryModel;
	}

	public static synchronized ZEthnicityModel getInstance(boolean resource) throws PIIException {
		// Once ethnicity is set, later calls skip the load whatever flag they pass.
		if (ethnicity == null) {
			if (resource)
				ethnicity = new ZEthnicityModel("/nerfinder");
			else
				ethnicity = new ZEthnicityModel();
		}
		return ethnicity;
	}
}
