/*
 * Finds GST-style 15-character identifiers and checks their last character as a base-36 checksum.
 * The layout is two digits, five letters, four digits, a letter, an alphanumeric, a Z and the
 * check character, with optional hyphens or spaces between groups. findRegexPII gathers context
 * matches, runs findUsingSpan with the strict patterns, then scores them in findCheckSumPII. When
 * OCRCHARS is non-empty, looser alphanumeric patterns are used instead, and ocrCorrection tests
 * the value or generated replacements with isValid. isValid and findCheckSumPII compute the same
 * checksum.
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

import org.json.JSONObject;

public class GSTNumberFinder implements PIIFinder {
	
	private static final Pattern GST1 = Pattern
			.compile("\\b[0-9]{2}[-][A-Za-z]{5}[0-9]{4}[A-Za-z]{1}[0-9A-Za-z]{1}[-][Zz][-][0-9A-Za-z]{1}\\b");
	private static final Pattern GST2 = Pattern
			.compile("\\b[0-9]{2}[ ]?[A-Za-z]{5}[0-9]{4}[a-zA-Z]{1}[0-9A-Za-z]{1}[ ]?[Zz][ ]?[0-9A-Za-z]{1}\\b");
	/**
	 * Group sizes 2, 11, 1 and 1 give the stripped value the 15 characters that struct in
	 * ocrCorrection expects.
	 */
	private static final Pattern OCR_CANDIDATE1 = Pattern.compile("\\b[0-9A-Za-z]{2}[-][A-Z0-9a-z]{11}[-][A-Z0-9a-z][-][0-9A-Za-z]{1}\\b");
	private static final Pattern OCR_CANDIDATE2 = Pattern.compile("\\b[0-9A-Za-z]{2}[ ]?[A-Za-z0-9]{11}[ ]?[A-Z0-9a-z][ ]?[0-9A-Za-z]{1}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	public GSTNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
			finder = new RegexNameFinder(new Pattern[] { OCR_CANDIDATE1, OCR_CANDIDATE2 }, "india gstnumber");
			result = findUsingSpan(result, finder, getContent(), scorer, true, true);
			result = ocrCorrection(result);
		} else {
			finder = new RegexNameFinder(new Pattern[] { GST1, GST2 }, "india gstnumber");
			result = findUsingSpan(result, finder, getContent(), scorer, true, true);
			result = findCheckSumPII(result);
		}
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	private List<PIIData> ocrCorrection(List<PIIData> result) throws PIIException {
		List<PIIData> results = new ArrayList<>();
		
		for (PIIData pii : result) {
			String value = pii.getText().replaceAll("[ -]", "").trim();
			// One entry per stripped position; the Z entry sits where GST1 and GST2 require a
			// literal Z.
			String[] struct = { "NU", "NU", "AL", "AL", "AL", "AL", "AL", "NU", "NU", "NU", "NU", "AL", "AN", "Z",
					"AN" };
			List<String> combinations = new ArrayList<>();
			Map<Integer, List<Character>> replacements = replacePossibleCharacters(struct, value);
			// The -1 flag has three outcomes: '1' costs the regex score and skips the checksum,
			// '0' tests the value unchanged, and anything else tests each generated combination.
			if (replacements.get(-1).get(0) == '1') {
				pii.setScore(pii.getScore() - scorer.getRegexScore());
				results.add(pii);
				continue;
			} else if(replacements.get(-1).get(0) == '0'){
				combinations.add(value);
			} else
			generateCombos(value, replacements, 0, new StringBuilder(value), combinations);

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
	 * The first accepted combination sets TRUE and adds the positive score once; otherwise nothing
	 * changes here and ocrCorrection applies the negative score.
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

	private boolean isValid(String gst) {
		try {
			// Upper-casing is needed because letters map to ch - 55, which gives 10 for 'A'
			// through 35 for 'Z' only in upper case.
			gst = gst.toUpperCase();
			char check = gst.charAt(gst.length() - 1);
			gst = gst.substring(0, gst.length() - 1);

			int[] digits = new int[gst.length()];
			for (int i = 0; i < gst.length(); i++) {
				char ch = gst.charAt(i);
				digits[i] = (Character.isDigit(ch)) ? Character.getNumericValue(ch) : ch - 55;
			}
			// Characters at odd indices are doubled, and the next loop folds values of 36 or more
			// back into range, e.g. 'Z' at index 1: 35 * 2 = 70, then 70 / 36 + 70 % 36 = 1 + 34 =
			// 35.
			for (int i = 0; i < digits.length; i++) {
				digits[i] *= ((i % 2) + 1);
			}
			for (int i = 0; i < digits.length; i++) {
				digits[i] = (digits[i] / 36) + (digits[i] % 36);
			}
			int sum = 0;
			for (int val : digits) {
				sum += val;
			}
			// base-36 check character: 0-9 then A-Z
			int csumValue = (36 - (sum % 36)) % 36;
			// The outer % 36 turns a sum divisible by 36 into 0 rather than 36; e.g. a sum of 100
			// gives 100 % 36 = 28 and 36 - 28 = 8, so the check is '8', while 10 maps to 'A' (10 +
			// 55).
			char csum = (csumValue < 10) ? (char) (csumValue + 48) : (char) (csumValue + 55);
			if (check != csum) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Spaces and hyphens are stripped first, so "27-ABCDE1234F1-Z-5" is checked as
	 * "27ABCDE1234F1Z5"; every candidate is kept with its score raised or lowered and its pass
	 * check set.
	 */
	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<>();
		for (PIIData pii : list) {
			try {
				String gst = pii.getText().replaceAll("[ -]", "").toUpperCase();
				char check = gst.charAt(gst.length() - 1);
				gst = gst.substring(0, gst.length() - 1);

				int[] digits = new int[gst.length()];
				for (int i = 0; i < gst.length(); i++) {
					char ch = gst.charAt(i);
					digits[i] = (Character.isDigit(ch)) ? Character.getNumericValue(ch) : ch - 55;
				}
				for (int i = 0; i < digits.length; i++) {
					digits[i] *= ((i % 2) + 1);
				}
				for (int i = 0; i < digits.length; i++) {
					digits[i] = (digits[i] / 36) + (digits[i] % 36);
				}
				int sum = 0;
				for (int val : digits) {
					sum += val;
				}
				final int csumValue = (36 - (sum % 36)) % 36;
				final char csum = (csumValue < 10) ? (char) (csumValue + 48) : (char) (csumValue + 55);
				if (check == csum) {
					pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
					pii.setPassCheck(PassType.TRUE);
				} else {
					pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
					pii.setPassCheck(PassType.FALSE);
				}
			} catch (Exception e) {
				// An exception, such as empty text after stripping, is scored as a failed checksum
				// instead of being thrown.
				pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
			result.add(pii);
		}

		return result;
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
