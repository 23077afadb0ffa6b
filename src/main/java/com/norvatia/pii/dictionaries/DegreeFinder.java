/*
 * Degree finder: passes ZDegreeModel's shared dictionary to DictionaryPIIFinder, and the flag
 * given by the first model request decides where it is loaded from.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZDegreeModel;

public class DegreeFinder extends DictionaryPIIFinder {

	public DegreeFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZDegreeModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
