/*
 * Lazily loads the area dictionary once per JVM, from the /nerfinder class-path folder or from a
 * directory, and keeps it in a static field that getDictionaryModel reads.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZAreaModel {
	private static Dictionary areaModel;
	private static ZAreaModel area = null;

	private ZAreaModel(String path) throws PIIException {
		setDictionaryModel(NLPUtils.loadDictionary(ZAreaModel.class.getResourceAsStream(path + "/" + NLPFiles.AREA_BIN)));

	}

	private ZAreaModel() throws PIIException {
		// zpii.dir wins over models.dir when both are set.
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.AREA_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.AREA_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return areaModel;
	}

	public void setDictionaryModel(Dictionary dictionaryModel) {
		areaModel = dictionaryModel;
	}

	public static synchronized ZAreaModel getInstance(boolean resource) throws PIIException {
		// If a constructor throws, area stays null and the next call tries the load again; the
		// flag of the first successful call fixes the source.
		if (area == null) {
			if (resource)
				area = new ZAreaModel("/nerfinder");
			else
				area = new ZAreaModel();
		}
		return area;
	}
}
