/*
 * Loads an OpenNLP tokenizer model once and shares it. The synchronized getInstance builds the
 * holder on first use, from the classpath under /nerfinder or from a directory in system
 * properties. The model is kept in a static field that the getter and setter read and overwrite
 * for all callers.
 */
package com.norvatia.pii.models;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.utils.NLPFiles;
import com.norvatia.pii.utils.NLPUtils;

import java.io.File;

import opennlp.tools.tokenize.TokenizerModel;

public class ZTokenizerModel {
	private static ZTokenizerModel tokenizer = null;
	private static TokenizerModel tokenizerModel;

	private ZTokenizerModel() throws PIIException {
		if (System.getProperty("zpii.dir") == null)
			setTokenizerModel(NLPUtils.loadTokenizerModel(System.getProperty("models.dir") + File.separator + NLPFiles.TOKENIZER_BIN));
		else
			setTokenizerModel(NLPUtils.loadTokenizerModel(System.getProperty("zpii.dir") + File.separator + NLPFiles.TOKENIZER_BIN));
	}

	private ZTokenizerModel(String path) throws PIIException {
		setTokenizerModel(NLPUtils.loadTokenizerModel(ZTokenizerModel.class.getResourceAsStream(path + "/" + NLPFiles.TOKENIZER_BIN)));
	}

	public TokenizerModel getTokenizerModel() {
		return tokenizerModel;
	}

	public void setTokenizerModel(TokenizerModel tokenizerModel) {
		ZTokenizerModel.tokenizerModel = tokenizerModel;
	}

	/**
	 * If construction throws, tokenizer stays null and the next call tries loading again.
	 */
	public static synchronized ZTokenizerModel getInstance(boolean resource) throws PIIException {
		if (tokenizer == null) {
			if (resource)
				tokenizer = new ZTokenizerModel("/nerfinder");
			else
				tokenizer = new ZTokenizerModel();
		}
		return tokenizer;
	}

}
