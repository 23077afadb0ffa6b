/*
 * Loads an OpenNLP sentence detection model once and shares it through a lazily created singleton.
 * The model is stored in a static field. setSentenceModel is itself static, so it can replace the
 * model even before any instance exists, and getSentencerModel then returns whatever was set last.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.sentdetect.SentenceModel;

public class ZSentencerModel {
	private static SentenceModel sentenceModel;
	private static ZSentencerModel sentencer = null;

	/**
	 * zpii.dir overrides models.dir when both are set.
	 */
	private ZSentencerModel() throws PIIException {
		if (System.getProperty("zpii.dir") == null)
			setSentenceModel(NLPUtils.loadSentencerModel(System.getProperty("models.dir") + File.separator + NLPFiles.SENTENCER_BIN));
		else
			setSentenceModel(NLPUtils.loadSentencerModel(System.getProperty("zpii.dir") + File.separator + NLPFiles.SENTENCER_BIN));
	}

	private ZSentencerModel(String path) throws PIIException {

		setSentenceModel(NLPUtils.loadSentencerModel(ZSentencerModel.class.getResourceAsStream(path + "/" + NLPFiles.SENTENCER_BIN)));

	}

	public SentenceModel getSentencerModel() {
		return sentenceModel;
	}

	public static synchronized ZSentencerModel getInstance(boolean resource) throws PIIException {
		if (sentencer == null) {
			if (resource)
				sentencer = new ZSentencerModel("/nerfinder");
			else
				sentencer = new ZSentencerModel();
		}
		return sentencer;
	}

	public static void setSentenceModel(SentenceModel sentenceModel) {
		ZSentencerModel.sentenceModel = sentenceModel;
	}

}
