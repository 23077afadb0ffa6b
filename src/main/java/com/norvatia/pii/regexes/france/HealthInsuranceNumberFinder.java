/*
 * Finds French health insurance numbers in one text by running a context search and then a single
 * regex over the same content. It returns them in a PII object with a JSON note of the supported
 * detection methods. The constructor stores the text, data array, resource flag and scorer, and
 * findRegexPII reads all four later. No checksum is applied, so a match keeps only the scores that
 * the two search passes assign.
 */
package com.norvatia.pii.regexes.france;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class HealthInsuranceNumberFinder implements PIIFinder {
	/**
	 * Matches 21 digits as two blocks of ten, each optionally followed by one space, then one
	 * final digit, e.g. 1234567890 1234567890 1; shorter runs never match.
	 */
	private static final Pattern INSURANCE = Pattern.compile("\\b(\\d{10}[ ]?){2}\\d\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	
	public HealthInsuranceNumberFinder(String content, final String[] data, boolean loadFromResource, PIIScorer scorer) {
		setData(data);
		setContent(content);
		this.loadFromResource = loadFromResource;
		setScorer(scorer);
	}

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	@Override
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { INSURANCE }, "France Health Insurance Number");

		// The context list must exist before findUsingSpan, which receives it together with the
		// regex finder and the scorer.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		finalPII.setNonDictPII(result);

		return finalPII;
	}
	
	@Override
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
	 * These flags appear only in this JSON, so editing one changes the reported capabilities but
	 * no detection step.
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
