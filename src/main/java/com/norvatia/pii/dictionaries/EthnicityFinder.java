/*
 * Hands ZEthnicityModel's dictionary to DictionaryPIIFinder; the dictionary is loaded by the first
 * finder built and shared by all that follow.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZEthnicityModel;

public class EthnicityFinder extends DictionaryPIIFinder {

	public EthnicityFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZEthnicityModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
