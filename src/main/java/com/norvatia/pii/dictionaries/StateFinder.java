/*
 * State finder whose constructor fetches ZStateModel's dictionary and passes it, with content,
 * data and scorer, to DictionaryPIIFinder.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZStateModel;

public class StateFinder extends DictionaryPIIFinder {

	public StateFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZStateModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
