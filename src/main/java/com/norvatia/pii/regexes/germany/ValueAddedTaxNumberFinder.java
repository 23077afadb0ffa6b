/*
 * Finds candidate German VAT numbers, a DE prefix followed by nine digits, and marks each with a
 * check-digit verdict. findRegexPII runs the context search, the span search and then
 * findCheckSumPII, which strips separators and calls isValid on each hit. Every hit is kept;
 * passing ones gain the positive checksum score and failing ones the negative one.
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

public class ValueAddedTaxNumberFinder implements PIIFinder {

	/**
	 * DE in any letter case, an optional space or hyphen, then three groups of three digits that
	 * may be split by a single space or comma; for example DE 123,456,788 matches.
	 */
	private static final Pattern VAT = Pattern.compile("\\b[Dd][Ee][ -]?(\\d{3}[ ,]?){2}\\d{3}\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	public ValueAddedTaxNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {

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
		RegexNameFinder finder = new RegexNameFinder( new Pattern [] {VAT}, "german value added tax" );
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
			// Hyphens and commas count as punctuation and are removed along with spaces, so
			// isValid sees DE followed by nine digits.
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

	// Skips the two-letter country prefix and verifies the ninth digit as check digit of the first eight.
	public boolean isValid(String text) {
		try{
		// Drops the first two characters without checking that they are letters; text too short
		// for this or for the reads below throws, and the catch turns that into false.
		text = text.substring(2);
			int product = 10;
			int sum = 0;
			int checkdigit = 0;

			for ( int i = 0; i < 8; i++ ) {
				sum = ( Character.getNumericValue( text.charAt( i ) ) + product ) % 10;

				if ( sum == 0 ) {
					sum = 10;
				}

				product = ( 2 * sum ) % 11;
			}

			// For DE123456788 the running value after each of the eight digits is 2, 8, 2, 1, 1,
			// 3, 9, 3, so the check digit is 11 - 3 = 8, matching the ninth digit; a result of 10
			// cannot fit one digit and becomes 0.
			checkdigit = ( 11 - product == 10 ) ? 0 : 11 - product;

			if (checkdigit != Character.getNumericValue( text.charAt(8) ) ){
				return false;
			}
			return true;
		}
		catch(Exception e){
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
