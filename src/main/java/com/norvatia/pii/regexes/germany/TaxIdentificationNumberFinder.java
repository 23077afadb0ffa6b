/*
 * Finds candidate German tax identification numbers with two eleven-digit patterns and grades each
 * hit with a check-digit test. findRegexPII chains the context search, the span search and
 * findCheckSumPII, which normalises each hit's text and asks isValid. Hits are never dropped by
 * the checksum step; only their score and PassType change.
 */
package com.norvatia.pii.regexes.germany;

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

public class TaxIdentificationNumberFinder implements PIIFinder {

	/**
	 * Hyphenated 2-3-3-3 grouping, for example 12-345-678-903.
	 */
	private static final Pattern TIN1 = Pattern.compile("\\b\\d{2}[-](\\d{3}[-]){2}\\d{3}\\b");
	/**
	 * Optional single spaces in the same places, so 12 345 678 903 and 12345678903 both match.
	 */
	private static final Pattern TIN2 = Pattern.compile("\\b\\d{2}[ ]?(\\d{3}[ ]?){2}\\d{3}\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	public TaxIdentificationNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
		this.setData(data);
		this.setContent(content);
		this.loadFromResource = loadFromResource;
		this.setScorer(scorer);
	}

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	public PII findRegexPII()
			throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(this.getInfoJson());
		RegexNameFinder finder = new RegexNameFinder( new Pattern [] {TIN1, TIN2}, "Germany Tax Identification Number" );
		List<PIIData> result = findContextPII(this.getData(), this.getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, this.getContent(), scorer, true, true);
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();
		for(PIIData pii : list) {
			String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+","");
			if(isValid(text)) {
				pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
				pii.setPassCheck(PassType.TRUE);
			}
			else {
				pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
			result.add(pii);
		}
		return result;
	}

	// Verifies the 11th digit as the check digit computed over the first ten digits.
	public boolean isValid(String text) {
		try
		{
			List<Long> values = new ArrayList<Long>();

			for(char ch : text.toCharArray()) {
				// A non-digit character makes Long.valueOf throw, and fewer than eleven characters
				// makes a later get throw; the catch turns both into false. Digits past the
				// eleventh are ignored.
				values.add(Long.valueOf(String.valueOf(ch)));
			}

			long product;

			// A zero is mapped to 20 instead of 0, and 20 mod 11 is 9, so the running value stays
			// within 1..10; the loop applies the same rule to digit plus running value.
			if(values.get(0) % 10 == 0) {
				product = 20;
			}
			else {
				product = values.get(0) % 10 * 2;
			}

			product = product % 11;

			for(int ind =1; ind<=9; ind++) {
				if((values.get(ind) + product)%10 == 0) {
					product = 20;
				}else {
					product = ((values.get(ind) + product)%10)*2;
				}

				product = product % 11;
			}

			// For 12345678903 the running value goes 2, 8, 2, 1, 1, 3, 9, 3, 4, 8, so 11 - 8 = 3
			// equals the eleventh digit and the number passes; a result of 10 becomes 0 below.
			product = 11-product;
			if(product == 10) {
				product = 0;
			}

			// product is a primitive long, so the Long is unboxed and compared by value.
			if(product != values.get(10) ) {
				return false;
			}
			else {
				return true;
			}
		}
		catch(Exception e)
		{
			return false;
		}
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

	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}

}
