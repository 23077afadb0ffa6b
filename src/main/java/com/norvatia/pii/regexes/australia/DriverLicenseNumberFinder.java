/*
 * Finds candidate driver licence numbers in the stored content with a context pass and then a
 * regex span pass over one broad pattern. The matches go through remWhiteWord before they are
 * stored in the returned PII object. No checksum runs, so scores come only from the first two
 * passes.
 */
package com.norvatia.pii.regexes.australia;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class DriverLicenseNumberFinder implements PIIFinder {

	/**
	 * Three alternatives: nine characters with digits in the third and fourth positions; an
	 * optional one or two letters before four to nine digits; or any nine letters and digits. The
	 * middle branch alone matches plain numbers such as 1234 or AB123456789.
	 */
	private static final Pattern LICENSE = Pattern
			.compile("(\\b[A-Za-z0-9]{2}\\d{2}[A-Za-z0-9]{5}\\b)|(\\b([a-zA-Z]{1,2})?\\d{4,9}\\b)|(\\b[A-Za-z\\d]{9}\\b)");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;

	private String[] data;

	private String content;

	boolean loadFromResource;

	public DriverLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
			throws PIIException {
		this.data = data;
		this.setContent(content);
		this.setScorer(scorer);
		this.loadFromResource = loadFromResource;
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { LICENSE }, "license");
		// findUsingSpan starts from the context-pass list, and remWhiteWord runs last, so it sees
		// the entries from both passes.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		result = remWhiteWord(result);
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

	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}
}
