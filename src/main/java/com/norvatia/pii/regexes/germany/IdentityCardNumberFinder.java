/*
 * Finds candidate German identity card numbers in the stored content. A context search runs first,
 * and its list goes with a two-pattern regex finder into the span search. The result then passes
 * through remWhiteWord before it is stored as non-dictionary PII. The constructor supplies the
 * content, data, resource flag and scorer read during the search, findPII simply calls
 * findRegexPII, and no checksum is applied.
 */
package com.norvatia.pii.regexes.germany;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class IdentityCardNumberFinder implements PIIFinder {

	/**
	 * Matches nine to eleven characters, ignoring case; for example L01X00T47 matches, and an
	 * optional extra digit and a trailing D may follow it.
	 */
	private static final Pattern ID1 = Pattern.compile("\\b[LMNPRTVWXY]{1}[CFGHJKLMNPRTVWXY\\d]{8}\\d?[D]?\\b", Pattern.CASE_INSENSITIVE);
	/**
	 * Any standalone run of exactly ten digits also matches, with no further constraint.
	 */
	private static final Pattern ID2 = Pattern.compile("\\b\\d{10}\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	public IdentityCardNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {

		this.setData(data);
		this.setContent(content);
		this.loadFromResource = loadFromResource;
		this.setScorer(scorer);
	}

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	public PII findRegexPII() throws PIIException
	{
		PII finalPII = new PII();
		finalPII.setInfo(this.getInfoJson());
		RegexNameFinder finder = new RegexNameFinder( new Pattern [] {ID1, ID2}, "germany id card number" );
		// scorer must be non-null, since its context score is read before any matching happens.
		List<PIIData> result = findContextPII(this.getData(), this.getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, this.getContent(), scorer, false, true);
		result = remWhiteWord(result);
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	public PII findPII() throws PIIException {
		return findRegexPII();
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
