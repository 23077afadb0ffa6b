/*
 * Supplies the occupation dictionary from ZOccupationModel to DictionaryPIIFinder, which does all
 * matching and scoring with the dictionary score.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.models.ZOccupationModel;

public class OccupationFinder extends DictionaryPIIFinder {

	public OccupationFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		super(content, data, loadFromResource, scorer, ZOccupationModel.getInstance(loadFromResource).getDictionaryModel());
	}
}
