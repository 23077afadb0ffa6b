/*
 * Finds Canadian passport candidates made of two letters followed by six digits. findPII delegates
 * to findRegexPII, which attaches the capability flags, runs a context search over the keyword
 * data and then a regex span search that receives those hits. The list that results becomes the
 * PII's non-dictionary matches. Unlike most of the other finders shown, this constructor declares
 * no checked exception. No checksum step runs.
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

public class PassportNumberFinder implements PIIFinder {

	/**
	 * Either letter may be upper or lower case. For example, AB123456 and ab123456 match, while
	 * ABC123456 fails because the leading boundary cannot fall between the letters.
	 */
	private static final Pattern PASSPORT = Pattern.compile("\\b[A-Za-z]{2}\\d{6}[.]?\\b");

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

	/**
	 * Only stores its arguments, so a null scorer fails later, inside findRegexPII.
	 */
	public PassportNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { PASSPORT }, "Canada passport number");
		// The context list is produced first and given to findUsingSpan, so the final result
		// builds on both searches.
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
	 * Returns a new JSON object on every call, with the same four fixed flags.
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
