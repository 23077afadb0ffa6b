/*
 * Dictionary finder for areas: the constructor only picks the area dictionary, which ZAreaModel
 * loads once and shares with every later AreaFinder.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZAreaModel;

public class AreaFinder extends DictionaryPIIFinder {

	public AreaFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZAreaModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
