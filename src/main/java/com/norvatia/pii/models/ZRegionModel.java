/*
 * Provides a single shared region dictionary, created lazily by the synchronized getInstance. The
 * dictionary lives in a static field, so the instance is only a handle, and the setter replaces
 * the dictionary for every user at once.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZRegionModel {
	private static Dictionary regionModel;
	private static ZRegionModel region = null;

	private ZRegionModel(String path) throws PIIException {
		setDictionaryModel(NLPUtils.loadDictionary(ZRegionModel.class.getResourceAsStream(path + "/" + NLPFiles.REGION_BIN)));

	}

	private ZRegionModel() throws PIIException {
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.REGION_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.REGION_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return regionModel;
	}

	public void setDictionaryModel(Dictionary regionModel) {
		ZRegionModel.regionModel = regionModel;
	}

	/**
	 * Passing true reads from the classpath under /nerfinder; false reads from the zpii.dir or
	 * models.dir directory. Later calls ignore the flag.
	 */
	public static synchronized ZRegionModel getInstance(boolean resource) throws PIIException {
		if (region == null) {
			if (resource)
				region = new ZRegionModel("/nerfinder");
			else
				region = new ZRegionModel();
		}
		return region;
	}

}
