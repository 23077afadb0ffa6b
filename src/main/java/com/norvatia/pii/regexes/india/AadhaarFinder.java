/*
 * Finds twelve-character Aadhaar-style numbers in the content and scores each candidate against
 * the Verhoeff check digit. findRegexPII first collects context matches and hands them, with a
 * regex finder, to findUsingSpan. When OCRCHARS is non-empty, a looser alphanumeric pattern is
 * used and ocrCorrection tests replacement combinations. Otherwise the strict pattern's matches go
 * straight to findCheckSumPII. Each step adjusts the same PIIData objects, so scores accumulate.
 */
package com.norvatia.pii.regexes.india;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.apache.commons.validator.routines.checkdigit.VerhoeffCheckDigit;
import org.json.JSONObject;

public class AadhaarFinder implements PIIFinder {
	/**
	 * Allows letters as well as digits in all twelve positions (three groups of four with optional
	 * single spaces); used only when OCRCHARS is non-empty.
	 */
	private static final Pattern OCR_CANDIDATE = Pattern.compile("\\b[A-Za-z0-9]{4}[ ]?[A-Za-z0-9]{4}[ ]?[A-Za-z0-9]{4}\\b");
	private static final Pattern AADHAAR = Pattern.compile("\\b[2-9][0-9]{3}[ ]?[0-9]{4}[ ]?[0-9]{4}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	/**
	 * Must be set before findRegexPII, which reads its context, regex and checksum scores.
	 */
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	public AadhaarFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
		setData(data);
		setContent(content);
		this.loadFromResource = loadFromResource;
		setScorer(scorer);
	}

	@Override
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		// Context matches come first because their list is handed to findUsingSpan, whose result
		// the later steps score.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		RegexNameFinder finder;
		if (OCRCHARS.size() > 0) {
			finder = new RegexNameFinder(new Pattern[] { OCR_CANDIDATE }, "india aadhaar");
			result = findUsingSpan(result, finder, getContent(), scorer, true, true);
			result = ocrCorrection(result);
		} else {
			finder = new RegexNameFinder(new Pattern[] { AADHAAR }, "india aadhaar");
			result = findUsingSpan(result, finder, getContent(), scorer, true, true);

			result = findCheckSumPII(result);
		}
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	private List<PIIData> ocrCorrection(List<PIIData> result) throws PIIException {
		List<PIIData> results = new ArrayList<>();
		for (PIIData pii : result) {
			// Spaces are removed so the twelve characters line up with the twelve NU entries of
			// struct, e.g. "2345 6789 0123" becomes "234567890123".
			String value = pii.getText().replaceAll(" ", "").trim();
			List<String> combinations = new ArrayList<>();
			if (value.isEmpty()) {
				continue;
			}
			if (value.replaceAll("[0-9]", "").trim().isEmpty()) {
				combinations.add(value);
			} else {
				String[] struct = { "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU" };
				Map<Integer, List<Character>> replacements = replacePossibleCharacters(struct, value);
				// A '1' under key -1 costs the regex score, and the candidate is kept with no
				// checksum test, so its pass check stays as it was.
				if (replacements.get(-1).get(0) == '1') {
					pii.setScore(pii.getScore() - scorer.getRegexScore());
					results.add(pii);
					continue;
				}
				generateCombos(value, replacements, 0, new StringBuilder(value), combinations);
			}
			// Failure of every combination adds the negative score and marks FALSE; a success was
			// already scored inside validateCombinations.
			boolean passed = validateCombinations(pii, combinations);
			if (!passed) {
				pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
			results.add(pii);
		}
		return results;
	}

	/**
	 * Stops at the first combination isValid accepts, so the positive score is added at most once
	 * however many pass; on no match the candidate is left for the caller to penalise.
	 */
	private boolean validateCombinations(PIIData pii, List<String> combinations) {
		for (String combination : combinations) {
			if (isValid(combination)) {
				pii.setPassCheck(PassType.TRUE);
				pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
				return true;
			}
		}
		return false;
	}

	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<>();
		VerhoeffCheckDigit checkdigit = new VerhoeffCheckDigit();
		for (PIIData pii : list) {
			// Punctuation and whitespace are stripped before the Verhoeff test, so
			// "2345-6789-0123" and "2345 6789 0123" are both checked as "234567890123"; every
			// candidate is kept.
			String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
			if (checkdigit.isValid(text)) {
				pii.setPassCheck(PassType.TRUE);
				pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
			} else {
				pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
			result.add(pii);
		}
		return result;
	}

	/**
	 * Any exception, such as charAt(0) on an empty string, makes the text invalid instead of
	 * propagating.
	 */
	public boolean isValid(String text) {
		try {
			VerhoeffCheckDigit checkdigit = new VerhoeffCheckDigit();
			text = text.replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
			// As in the AADHAAR pattern, a first digit of 0 or 1 is never valid.
			return text.charAt(0) > '1' && checkdigit.isValid(text);
		} catch (Exception e) {
			return false;
		}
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
