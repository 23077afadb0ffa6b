/*
 * Gives DictionaryPIIFinder the region dictionary from ZRegionModel; any PIIException from
 * fetching it leaves the finder unbuilt.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZRegionModel;

public class RegionFinder extends DictionaryPIIFinder {

	public RegionFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZRegionModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
