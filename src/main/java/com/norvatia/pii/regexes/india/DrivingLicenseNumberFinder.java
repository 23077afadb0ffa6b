/*
 * Finds driving-licence-style numbers and scores them without any checksum step: two letters, then
 * two, four and seven digits, either hyphen-separated or with optional spaces. findRegexPII
 * gathers context matches and hands them to findUsingSpan with the two strict patterns. When
 * OCRCHARS is non-empty it uses the two alphanumeric patterns instead, and ocrCorrection then
 * checks each candidate against the expected letter and digit layout.
 */
package com.norvatia.pii.regexes.india;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class DrivingLicenseNumberFinder implements PIIFinder {
	private static final Pattern LICENSE1 = Pattern.compile("\\b[A-Za-z]{2}[-]\\d{2}[-]\\d{4}[-]\\d{7}\\b");
	private static final Pattern LICENSE2 = Pattern.compile("\\b[A-Za-z]{2}[ ]?\\d{2}[ ]?\\d{4}[ ]?\\d{7}\\b");
	/**
	 * Same group sizes as LICENSE1 and LICENSE2, but letters or digits are allowed in every
	 * position, so a value with letters and digits swapped still matches.
	 */
	private static final Pattern OCR_CANDIDATE1 = Pattern
			.compile("\\b[A-Z\\da-z]{2}[-][A-Za-z\\d]{2}[-][A-Za-z\\d]{4}[-][A-Za-z\\d]{7}\\b");
	private static final Pattern OCR_CANDIDATE2 = Pattern
			.compile("\\b[A-Za-z\\d]{2}[ ]?[A-Za-z\\d]{2}[ ]?[A-Za-z\\d]{4}[ ]?[A-Za-z\\d]{7}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;
	/**
	 * Passed unchanged to findContextPII.
	 */
	boolean loadFromResource;

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	public DrivingLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
		setData(data);
		setContent(content);
		this.loadFromResource = loadFromResource;
		setScorer(scorer);
	}

	@Override
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		RegexNameFinder finder;
		if (OCRCHARS.size() > 0) {
			finder = new RegexNameFinder(new Pattern[] { OCR_CANDIDATE1, OCR_CANDIDATE2 }, "India Driving License");
			result = findUsingSpan(result, finder, getContent(), scorer, false, true);
			result = ocrCorrection(result);
		} else {
			finder = new RegexNameFinder(new Pattern[] { LICENSE1, LICENSE2 }, "India Driving License");
			result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		}
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	private List<PIIData> ocrCorrection(List<PIIData> result) throws PIIException {
		List<PIIData> results = new ArrayList<>();
		for (PIIData pii : result) {
			// Removing spaces and hyphens leaves 15 characters, e.g. "AB-12-2019-1234567" becomes
			// "AB1220191234567", aligning with struct's two AL and thirteen NU entries.
			String value = pii.getText().replaceAll("[ -]", "").trim();
			String[] struct = { "AL", "AL", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU",
					"NU", };
			Map<Integer, List<Character>> found = replacePossibleCharacters(struct, value);
			// A '1' under key -1 costs the regex score; every candidate is kept either way, and
			// its pass check is never set in this class.
			if (found.get(-1).get(0) == '1') {
				pii.setScore(pii.getScore() - scorer.getRegexScore());
			}

			results.add(pii);
		}
		return results;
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
