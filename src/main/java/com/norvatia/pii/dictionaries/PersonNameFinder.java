/*
 * Matches person names through DictionaryPIIFinder using ZPersonModel's dictionary, which is
 * fetched while the super call's arguments are evaluated.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZPersonModel;

public class PersonNameFinder extends DictionaryPIIFinder {

	public PersonNameFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZPersonModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
