/*
 * Pincode finder that delegates all matching to DictionaryPIIFinder, giving it the dictionary
 * returned by ZPincodeModel for the chosen load source.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZPincodeModel;

public class PincodeFinder extends DictionaryPIIFinder {

	public PincodeFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZPincodeModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
