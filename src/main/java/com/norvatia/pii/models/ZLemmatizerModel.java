/*
 * Same lazy singleton pattern as the dictionary models, but holding an OpenNLP LemmatizerModel
 * loaded through NLPUtils.loadLemmatizerModel from the class path or a directory.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.lemmatizer.LemmatizerModel;

public class ZLemmatizerModel {
	private static ZLemmatizerModel lemmatizer = null;
	private static LemmatizerModel lemmatizerModel;

	private ZLemmatizerModel() throws PIIException {
		// The directory is zpii.dir when set, otherwise models.dir; unlike the dictionary loads,
		// no extra flag is passed.
		if (System.getProperty("zpii.dir") == null)
			setLemmatizerModel(NLPUtils.loadLemmatizerModel(System.getProperty("models.dir") + File.separator + NLPFiles.LEMMA_BIN));
		else
			setLemmatizerModel(NLPUtils.loadLemmatizerModel(System.getProperty("zpii.dir") + File.separator + NLPFiles.LEMMA_BIN));
	}

	private ZLemmatizerModel(String path) throws PIIException {
		setLemmatizerModel(NLPUtils.loadLemmatizerModel(ZLemmatizerModel.class.getResourceAsStream(path + "/" + NLPFiles.LEMMA_BIN)));
	}

	public LemmatizerModel getLemmatizerModel() {
		return lemmatizerModel;
	}

	public void setLemmatizerModel(LemmatizerModel lemmatizerModel) {
		// The static field is written through the class name because the parameter shadows it.
		ZLemmatizerModel.lemmatizerModel = lemmatizerModel;
	}

	public static synchronized ZLemmatizerModel getInstance(boolean resource) throws PIIException {
		// The first successful call fixes the source; a failed load keeps lemmatizer null so the
		// next call retries.
		if (lemmatizer == null) {
			if (resource)
				lemmatizer = new ZLemmatizerModel("/nerfinder");
			else
				lemmatizer = new ZLemmatizerModel();
		}
		return lemmatizer;
	}

}
