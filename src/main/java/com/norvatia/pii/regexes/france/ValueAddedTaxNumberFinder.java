/*
 * Finds French VAT numbers in one text with a context search and four regexes that differ only in
 * separator. It then checks each hit's two key characters against a mod-97 formula. findRegexPII
 * runs the context pass, findUsingSpan and findCheckSumPII in that order. The checksum raises or
 * lowers each score and sets a PassType flag but removes no entry.
 */
package com.norvatia.pii.regexes.france;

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
	 * Each pattern reads FR in either case, an optional space or hyphen, two key characters, then
	 * nine digits in threes. The (?i) flag comes after the leading word boundary.
	 */
	private static final Pattern VAT1 = Pattern.compile("\\b(?i)FR[ -]?[0-9A-Za-z]{2}[.](\\d{3}[.]){2}\\d{3}\\b");
	private static final Pattern VAT2 = Pattern.compile("\\b(?i)FR[ -]?[0-9A-Za-z]{2}[,](\\d{3}[,]){2}\\d{3}\\b");
	private static final Pattern VAT3 = Pattern.compile("\\b(?i)FR[ -]?[0-9A-Za-z]{2}[-](\\d{3}[-]){2}\\d{3}\\b");
	/**
	 * The separators in VAT1 to VAT3 are dots, commas and hyphens. This last form allows single
	 * spaces or no separator at all, e.g. FR32 123 456 789.
	 */
	private static final Pattern VAT4 = Pattern.compile("\\b(?i)FR[ -]?[0-9A-Za-z]{2}[ ]?(\\d{3}[ ]?){2}\\d{3}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	
	public ValueAddedTaxNumberFinder(String content, final String[] data, boolean loadFromResource, PIIScorer scorer) {
		setData(data);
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { VAT1, VAT2, VAT3, VAT4 }, "france vat");

		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		// The context list is built first and merged with the regex finder's hits before the
		// checksum can adjust their scores.
		result = findUsingSpan(result, finder, getContent(), scorer, true, true);
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);

		return finalPII;
	}
	
	@Override
	public List<PIIData> findCheckSumPII(final List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();
		for (PIIData pii : list) {
			// Stripping punctuation drops the dots, commas and hyphens the patterns allow, leaving
			// FR, two key characters and nine digits.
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
	
	/**
	 * The key must equal (12 + 3 × (n mod 97)) mod 97, where n is the nine-digit tail. For
	 * FR32123456789, n mod 97 is 39, and 12 + 117 = 129 mod 97 = 32, so it passes.
	 */
	private boolean isValid(String number) {
        try {
            // Letter key characters make parseInt throw, and the catch turns that into false.
            String checkDigit = number.substring(2, 4);

            long vatNum = Long.valueOf(number.substring(4));
            int calcuCheckDig = (12 + 3 * (int) (vatNum % 97)) % 97;
            if (calcuCheckDig != Integer.parseInt(checkDigit)) {
               return false;   
            }
            return true;
        }
        catch ( Exception e) {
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
