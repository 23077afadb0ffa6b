/*
 * Organisation finder: only the dictionary differs from the other dictionary finders, taken from
 * the ZOrgModel singleton before the base constructor runs.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZOrgModel;

public class OrgFinder extends DictionaryPIIFinder {

	public OrgFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZOrgModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
