/*
 * Base for the dictionary finders: a subclass passes in its dictionary, the constructor wraps it
 * in an OpenNLP DictionaryNameFinder, and findPII returns a PII holding the capability flags and
 * the dictionary matches. The scorer must be set before findPII, which reads getDictScore from it.
 */
package com.norvatia.pii.dictionaries;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import opennlp.tools.dictionary.Dictionary;
import opennlp.tools.namefind.DictionaryNameFinder;

import org.json.JSONObject;

/**
 * Shared part of the dictionary finders: each one hands in its dictionary model, and findPII
 * returns the tokens that the dictionary holds, scored with the dictionary score.
 */
public abstract class DictionaryPIIFinder implements PIIFinder {
	/**
	 * These flags feed only getInfoJson, which reports a dictionary step and no regex, context or
	 * checksum step.
	 */
	private static final boolean HASREGEXMETHOD = false;
	private static final boolean HASCONTEXTMETHOD = false;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = true;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	private DictionaryNameFinder finder;

	protected DictionaryPIIFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer,
			Dictionary dictionary) {
		setData(data);
		setContent(content);
		this.loadFromResource = loadFromResource;
		setScorer(scorer);
		// Each finder instance gets its own DictionaryNameFinder, wrapping the dictionary handed
		// in by the subclass's model.
		finder = new DictionaryNameFinder(dictionary);
	}

	@Override
	public DictionaryNameFinder getFinder() {
		return finder;
	}

	@Override
	public PII findPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		// Matches go into the dictionary slot of the PII, not the non-dictionary slot the regex
		// finders fill; the score passed is getDictScore, 0.6 with FindPII's scorer.
		finalPII.setDictPII(findDictionaryPII(getData(), getContent(), scorer.getDictScore()));
		return finalPII;
	}

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	public String[] getData() {
		return data;
	}

	public void setData(String[] data) {
		this.data = data;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}
}
