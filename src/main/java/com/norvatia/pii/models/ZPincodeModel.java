/*
 * Loads a pincode dictionary on first request and keeps it in a static field behind a synchronized
 * lazy singleton. The loading source, either the classpath under /nerfinder or a directory from
 * system properties, is fixed by the flag of the first getInstance call.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.dictionary.Dictionary;

public class ZPincodeModel {
	private static Dictionary pincodeModel;
	private static ZPincodeModel pincode = null;

	/**
	 * Reads from the classpath as path + "/" + file name, e.g. /nerfinder/ followed by the pincode
	 * file constant.
	 */
	private ZPincodeModel(String path) throws PIIException {
		setDictionaryModel(NLPUtils.loadDictionary(ZPincodeModel.class.getResourceAsStream(path + "/" + NLPFiles.PINCODE_BIN)));

	}

	private ZPincodeModel() throws PIIException {
		if (System.getProperty("zpii.dir") == null)
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("models.dir") + File.separator + NLPFiles.PINCODE_BIN, true));
		else
			setDictionaryModel(NLPUtils.loadDictionary(System.getProperty("zpii.dir") + File.separator + NLPFiles.PINCODE_BIN, true));
	}

	public Dictionary getDictionaryModel() {
		return pincodeModel;
	}

	public void setDictionaryModel(Dictionary pincodeModel) {
		ZPincodeModel.pincodeModel = pincodeModel;
	}

	public static synchronized ZPincodeModel getInstance(boolean resource) throws PIIException {
		if (pincode == null) {
			if (resource)
				pincode = new ZPincodeModel("/nerfinder");
			else
				pincode = new ZPincodeModel();
		}
		return pincode;
	}

}
