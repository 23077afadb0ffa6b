/*
 * Finds ten-digit tokens in the stored content and reports them as Canadian health service
 * numbers. findPII delegates to findRegexPII. That method attaches the capability flags, runs a
 * context search over the keyword data with the scorer's context score, and passes those hits into
 * a regex span search. The resulting list is stored in the returned PII. No checksum validation
 * follows, so the digits themselves are never checked.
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

public class HealthServiceNumberFinder implements PIIFinder {

	/**
	 * Exactly ten digits with boundaries on both sides, so 1234567890 matches while 12345678901
	 * does not. The optional dot is included only when a word character follows it, because the
	 * final boundary must still hold.
	 */
	private static final Pattern HSN = Pattern.compile("\\b\\d{10}[.]?\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;

	/**
	 * Passed to findContextPII unchanged.
	 */
	boolean loadFromResource;

	public HealthServiceNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
			throws PIIException {
		this.data = data;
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

		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { HSN }, "hsn");
		// The context hits are gathered first and handed to the span step, so both feed the final
		// list. The scorer must be set before this call.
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
	 * Builds a new flag object on each call, reporting regex and context as true and checksum and
	 * dictionary as false.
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
