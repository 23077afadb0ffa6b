/*
 * Country-code finder that adds nothing to DictionaryPIIFinder but its dictionary, fetched from
 * ZCountryCodeModel, which loads it once per JVM.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZCountryCodeModel;

public class CountryCodeFinder extends DictionaryPIIFinder {

	public CountryCodeFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZCountryCodeModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
