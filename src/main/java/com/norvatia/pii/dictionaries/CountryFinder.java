/*
 * Wires the country dictionary into DictionaryPIIFinder; a load failure in ZCountryModel surfaces
 * here as the constructor's PIIException.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZCountryModel;

public class CountryFinder extends DictionaryPIIFinder {

	public CountryFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZCountryModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
