/*
 * Place finder: DictionaryPIIFinder does the matching, and the only choice made here is the
 * dictionary taken from ZPlaceModel.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZPlaceModel;

public class PlaceFinder extends DictionaryPIIFinder {

	public PlaceFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZPlaceModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
