/*
 * Finds ten-character codes and scores them without any checksum step. A code is five letters,
 * four digits and a letter, where the fourth letter must be one of C, P, H, F, A, T, B, L, J or G
 * in either case. findRegexPII collects context matches and passes them to findUsingSpan with the
 * strict pattern. When OCRCHARS is non-empty it uses a pattern of any ten letters or digits
 * instead, followed by ocrCorrection.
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

public class PermanentAccountNumberFinder implements PIIFinder {
	private static final Pattern PAN = Pattern.compile("\\b[A-Za-z]{3}[CPHFATBLJGcphfatbljg][A-Za-z]\\d{4}[A-Za-z]\\b");
	/**
	 * Matches any run of exactly ten letters or digits, including a plain ten-letter word;
	 * ocrCorrection is the only later check on these.
	 */
	private static final Pattern OCR_CANDIDATE = Pattern.compile("\\b[A-Za-z\\d]{10}\\b");
	private String[] data;
	private String content;
	boolean loadFromResource;
	private PIIScorer scorer;
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;

	public PermanentAccountNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
			throws PIIException {
		this.data = data;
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

		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

		RegexNameFinder finder;
		if (OCRCHARS.size() > 0) {
			finder = new RegexNameFinder(new Pattern[] { OCR_CANDIDATE }, "India Permanent Account Number");
			result = findUsingSpan(result, finder, getContent(), scorer, false, true);
			result = ocrCorrection(result);
		} else {
			finder = new RegexNameFinder(new Pattern[] { PAN }, "India Permanent Account Number");
			result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		}
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	private List<PIIData> ocrCorrection(List<PIIData> result) throws PIIException {
		List<PIIData> results = new ArrayList<>();
		for (PIIData pii : result) {
			// OCR_CANDIDATE allows no separators, so only trimming is needed for the ten characters to line
			// up with struct.
			String value = pii.getText().trim();
			// The expected kind of each of the ten positions: five AL, four NU and one AL, the
			// same letter and digit positions as PAN.
			String[] struct = { "AL", "AL", "AL", "AL", "AL", "NU", "NU", "NU", "NU", "AL" };
			Map<Integer, List<Character>> found = replacePossibleCharacters(struct, value);
			// A '1' under key -1 lowers the score by the regex score; the candidate is kept either
			// way, and its pass check is never set here.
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
