/*
 * Finds candidate business numbers in the stored content through three passes run in a fixed
 * order: context, regex span over two layouts, then checksum. The checksum pass raises or lowers
 * each match's score by the scorer's checksum values and records a pass flag. It keeps every
 * match, and that list goes into the returned PII object.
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

public class BusinessNumberFinder implements PIIFinder {

	/**
	 * Two digits, then three groups of three separated by hyphens, as in 20-100-000-004; ABN2
	 * covers the same digits joined by single spaces or by nothing.
	 */
	private static final Pattern ABN1 = Pattern.compile("\\b\\d{2}[-](\\d{3}[-]){2}\\d{3}\\b");
	private static final Pattern ABN2 = Pattern.compile("\\b\\d{2}[ ]?(\\d{3}[ ]?){2}\\d{3}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;

	private String[] data;

	private String content;

	boolean loadFromResource;

	public BusinessNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { ABN1, ABN2 }, "businessnumber");
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

		// Running findCheckSumPII after findUsingSpan lets it adjust every entry that the two
		// earlier passes produced.
		result = findUsingSpan(result, finder, getContent(), scorer, true, true);
		result = findCheckSumPII(result);

		finalPII.setNonDictPII(result);
		return finalPII;
	}

	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();
		for (PIIData pii : list) {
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
		// Lowers the first digit by one, weights the eleven digits by 10,1,3,5,...,19, and accepts
		// when the sum is a multiple of 89. For 20100000004 the sum is (2-1)*10 + 1*3 + 4*19 = 89,
		// so it passes. Fewer than eleven digits, or any non-digit, throws inside the try and
		// yields false; digits after the eleventh are ignored.
		try {
			int[] multipliers = { 10, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19 };
			int[] digits = new int[text.length()];
			for (int i = 0; i < text.length(); i++) {
				digits[i] = Integer.parseInt(String.valueOf(text.charAt(i)));
				// the first digit is reduced by one before weighting
				if (i == 0) {
					digits[i]--;
				}
			}
			int sum = 0;
			for (int i = 0; i < multipliers.length; i++) {
				sum = sum + (digits[i] * multipliers[i]);
			}
			if ((sum % 89) != 0) {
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
