/*
 * Finds candidate medical account numbers in three passes: context, regex span, and finally a
 * checksum that raises or lowers each match's score and records whether the check passed. Every
 * match reaches the returned PII object; only the scores and pass flags differ.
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

public class MedicalAccountNumberFinder implements PIIFinder {

	/**
	 * A leading digit from 2 to 6, then nine or ten more digits and an optional trailing full
	 * stop, so both ten- and eleven-digit forms match.
	 */
	private static final Pattern AMAN = Pattern.compile("\\b[2-6]\\d{9,10}[.]?\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;

	private String[] data;

	private String content;

	boolean loadFromResource;

	public MedicalAccountNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { AMAN }, "aman");
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		// The checksum runs after findUsingSpan, so its adjustment lands on every entry from both
		// earlier passes.
		result = findUsingSpan(result, finder, getContent(), scorer, true, true);
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();
		for (PIIData pii : list) {
			// Whitespace is removed first, then punctuation, which also drops the trailing full
			// stop the pattern allows.
			String text = pii.getText().replaceAll("\\s+", "").replaceAll("\\p{Punct}+", "");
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
		// Only the first nine digits matter: the first eight are weighted 1,3,7,9,1,3,7,9 and the
		// ninth must equal their sum mod 10. For 2123456701 the sum is 2+3+14+27+4+15+42+63 = 170,
		// which gives 0 and matches the ninth digit, 0. Text shorter than nine characters, or a
		// non-digit in those positions, throws and returns false.
		try {
			int[] multipliers = { 1, 3, 7, 9, 1, 3, 7, 9 };
			int[] digits = new int[9];
			for (int i = 0; i < 9; i++) {
				digits[i] = Integer.parseInt(String.valueOf(text.charAt(i)));
			}
			int sum = 0;
			for (int i = 0; i < multipliers.length; i++) {
				sum = sum + (digits[i] * multipliers[i]);
			}
			// the ninth digit must equal the weighted sum of the first eight, modulo 10
			int checkDigit = digits[8];
			if ((sum % 10) != checkDigit) {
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
