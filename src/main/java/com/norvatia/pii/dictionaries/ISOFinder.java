/*
 * ISO finder built purely on DictionaryPIIFinder, with ZISOModel supplying a dictionary that is
 * loaded once and then shared.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZISOModel;

public class ISOFinder extends DictionaryPIIFinder {

	public ISOFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZISOModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
