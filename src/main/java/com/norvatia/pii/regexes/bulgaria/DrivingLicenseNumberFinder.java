/*
 * Finds nine-digit tokens in the stored content and reports them as Bulgarian driving license
 * numbers. The constructor stores the content, keyword data, resource flag and scorer. findPII
 * delegates to findRegexPII, which runs a context search and then a regex span search over the
 * same content. The returned PII holds the scored matches and a JSON of capability flags. No
 * checksum pass is run.
 */
package com.norvatia.pii.regexes.bulgaria;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class DrivingLicenseNumberFinder implements PIIFinder{
	
	/**
	 * Matches exactly nine digits with a word boundary on each side. For example, 123456789
	 * matches, but a ten-digit run such as 1234567890 gives no match, because no boundary falls
	 * between two digits.
	 */
	private static final Pattern LICENSE = Pattern.compile("\\b\\d{9}\\b");
	
	/**
	 * These constant flags are only read by getInfoJson. They state which detection steps
	 * findRegexPII runs: regex and context, but no checksum or dictionary.
	 */
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	
	/**
	 * Passed unchanged to findContextPII on each run.
	 */
	boolean loadFromResource;
	
	public DrivingLicenseNumberFinder (String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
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

	public PII findRegexPII() throws PIIException{
		PII finalPII = new PII();
		
		// The info flags are attached before any search, so the PII carries them even when no
		// match is found.
		finalPII.setInfo(getInfoJson());
		
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { LICENSE }, "Bulgaria Driving License");
		// The context list is built first and then fed into findUsingSpan, which receives it
		// together with the regex finder. The scorer must be set before this call because
		// getContextScore is called on it directly.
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
	 * Builds a new JSONObject on every call, with the same four keys and fixed values.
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
