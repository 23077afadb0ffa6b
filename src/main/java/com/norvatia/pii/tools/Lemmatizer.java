package com.norvatia.pii.tools;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.models.ZLemmatizerModel;

import java.util.ArrayList;
import java.util.List;

import opennlp.tools.lemmatizer.LemmatizerME;

/**
 * This Class has wrapper methods to call different Lemmatizer related methods  
 *
 */
public class Lemmatizer {
	// All the functionality of lemmatization logic
	// Tokens of string format and pos tagged values passed from above
	// Lemmatized array 2D list is returned as output
	private LemmatizerME lemma;

	// Initialisation of LemmatizerME object
	// This constructor takes starts the Singleton instance and  gets the model 
	// returned to load into the lemma object of class LemmatizerME
	public Lemmatizer(boolean loadFromResource) throws PIIException {
		// Each wrapper builds its own LemmatizerME from the model returned by
		// ZLemmatizerModel.getInstance; loadFromResource is passed through to that call.
		lemma = new LemmatizerME(ZLemmatizerModel.getInstance(loadFromResource).getLemmatizerModel());
	}

	/**
	 * This method wraps the lemmatization method of the openNLP Lemmatizer 
	 * which is used to get lemmatized string for List<String[]>
	 * @param line - List<String[]> of line where String[] is list of string tokens
	 * @param posline -  List<String[]> of line where String[] is list of String pos 
	 * @return     : lemmatized - List<String[]> of line where String[] is list of lemmatized tokens
	 * @throws PIIException
	 */

	public List< String[] > lemmatize(List< String[] > line,
			List< String[] > posline) throws PIIException{
		List< String[] > lemmatized = new ArrayList<>();

		// Rows are paired by index and the loop stops at the shorter list, so extra rows are
		// dropped without an error. For example, 3 token rows and 2 tag rows give 2 lemma rows.
		for( int i=0;i < line.size() && i < posline.size(); i++){
			String[] lemmas = lemma.lemmatize(line.get(i), posline.get(i));
			lemmatized.add(lemmas);
		}
		return lemmatized;
	}
	/**
	 * This is a wrap method of the openNLP Lemmatizer 
	 * which is used to get lemmatized string for String[]
	 * @param tokens - tokens as String[]
	 * @param postagged - posTagged as String[]
	 * @return           : String[] lemmatized
	 * @throws PIIException
	 */

	public String[] lemmatize(String[] tokens, String[] postagged) throws PIIException {
		// Tokens and tags are paired by position, so both arrays must have the same length and
		// order.
		return lemma.lemmatize(tokens, postagged);

	}
}
