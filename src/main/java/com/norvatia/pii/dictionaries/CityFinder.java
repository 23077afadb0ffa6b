/*
 * Supplies the city dictionary to DictionaryPIIFinder; ZCityModel loads it on the first
 * construction and every CityFinder afterwards reuses that dictionary.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZCityModel;

public class CityFinder extends DictionaryPIIFinder {

	public CityFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZCityModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
