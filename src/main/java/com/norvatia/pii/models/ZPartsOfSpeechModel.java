/*
 * Loads an OpenNLP part-of-speech model once and shares it across the JVM. getInstance creates the
 * single holder on its first call. The constructors store the loaded model in a static field,
 * which the getter and setter read and replace.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.postag.POSModel;

public class ZPartsOfSpeechModel {
	private static POSModel posModel;
	private static ZPartsOfSpeechModel partsOfSpeech = null;

	private ZPartsOfSpeechModel() throws PIIException {
		if (System.getProperty("zpii.dir") == null)
			setPOSModel(NLPUtils.loadPOSModel(System.getProperty("models.dir") + File.separator + NLPFiles.POS_BIN));
		else
			setPOSModel(NLPUtils.loadPOSModel(System.getProperty("zpii.dir") + File.separator + NLPFiles.POS_BIN));
	}

	private ZPartsOfSpeechModel(String path) throws PIIException {

		setPOSModel(NLPUtils.loadPOSModel(ZPartsOfSpeechModel.class.getResourceAsStream(path + "/" + NLPFiles.POS_BIN)));

	}

	public POSModel getPOSModel() {
		return posModel;
	}

	public void setPOSModel(POSModel posModel) {
		ZPartsOfSpeechModel.posModel = posModel;
	}

	/**
	 * Only the first call's resource flag counts. Later calls return the existing holder whatever
	 * they pass.
	 */
	public static synchronized ZPartsOfSpeechModel getInstance(boolean resource) throws PIIException {
		if (partsOfSpeech == null) {
			if (resource)
				partsOfSpeech = new ZPartsOfSpeechModel("/nerfinder");
			else
				partsOfSpeech = new ZPartsOfSpeechModel();
		}
		return partsOfSpeech;
	}

}
