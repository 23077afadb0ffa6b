/*
 * Finds candidate tax file numbers through a context pass, a regex span pass over hyphenated and
 * spaced nine-digit layouts, and a checksum pass applied last to every match. The checksum only
 * shifts scores and sets pass flags. No match is removed before the list goes into the returned
 * PII object.
 */
package com.norvatia.pii.regexes.australia;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class TaxFileNumberFinder implements PIIFinder {

	/**
	 * Three groups of three digits joined by hyphens; TAX2 accepts single spaces or no separator,
	 * so 123 456 782 and 123456782 both match.
	 */
	private static final Pattern TAX1 = Pattern.compile("\\b\\d{3}[-]\\d{3}[-]\\d{3}\\b");
	private static final Pattern TAX2 = Pattern.compile("\\b\\d{3}[ ]?\\d{3}[ ]?\\d{3}\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;

	private String[] data;

	private String content;

	boolean loadFromResource;

	public TaxFileNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { TAX1, TAX2 }, "tax");
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		// The checksum follows findUsingSpan, so it adjusts every entry that the context and regex
		// passes produced.
		result = findUsingSpan(result, finder, getContent(), scorer, true, true);
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();
		for (PIIData pii : list) {
			// Punctuation and whitespace are stripped, so every accepted layout reaches isValid as
			// bare digits.
			String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
			if (isValid(text)) {
				pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
				pii.setPassCheck(PassType.TRUE);
			} else {
				pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
			result.add(pii);
		}
		return result;
	}

	private boolean isValid(String text) {
		// Weights the first nine digits by 1,4,3,7,5,8,6,9,10 and accepts when the sum is
		// divisible by 11. For 123456782 the sum is 1+8+9+28+25+48+42+72+20 = 253 = 23*11, so it
		// passes; changing the last digit to 3 adds 10 and fails. Fewer than nine digits, or any
		// non-digit, throws inside the try and returns false.
		try {
			int[] multipliers = { 1, 4, 3, 7, 5, 8, 6, 9, 10 };
			int[] digits = new int[text.length()];
			for (int i = 0; i < text.length(); i++) {
				digits[i] = Integer.parseInt(String.valueOf(text.charAt(i)));
			}
			int sum = 0;
			for (int i = 0; i < multipliers.length; i++) {
				sum = sum + (digits[i] * multipliers[i]);
			}
			if ((sum % 11) != 0) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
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
