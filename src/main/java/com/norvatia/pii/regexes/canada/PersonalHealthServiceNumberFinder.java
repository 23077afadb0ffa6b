/*
 * Finds nine-digit tokens in the stored content and reports them as Canadian personal health
 * numbers. findPII delegates to findRegexPII. That method attaches the capability flags, collects
 * context hits from the keyword data using the scorer's context score, and hands them to a regex
 * span search over the same content. The result is stored in the returned PII. No checksum pass is
 * applied to the candidates.
 */
package com.norvatia.pii.regexes.canada;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class PersonalHealthServiceNumberFinder implements PIIFinder {

	/**
	 * Exactly nine bounded digits, so 123456789 matches and 1234567890 does not. A trailing dot is
	 * kept only when a word character follows it.
	 */
	private static final Pattern PHIN = Pattern.compile("\\b\\d{9}[.]?\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;

	/**
	 * Passed unchanged into findContextPII.
	 */
	boolean loadFromResource;

	public PersonalHealthServiceNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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

	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();

		finalPII.setInfo(getInfoJson());

		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { PHIN }, "phin");
		// The context step runs before the span step and its hits are handed on, so the final list
		// builds on both. The scorer must be non-null here.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);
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

	/**
	 * Returns new capability flags on each call: regex and context are true, checksum and
	 * dictionary are false.
	 */
	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}

}
