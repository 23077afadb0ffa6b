/*
 * Finds French tax identification numbers in one text with a context search and a single regex. It
 * then raises or lowers each hit's score according to a mod-511 key check. findRegexPII chains the
 * context pass, findUsingSpan and findCheckSumPII in that order. No entry is dropped by the check;
 * each is returned with a PassType flag.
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

public class TaxIdentificationNumberFinder implements PIIFinder {
	/**
	 * Thirteen digits whose first digit is 0 to 3, with optional single spaces in a 2-2-3-3-3
	 * grouping, e.g. 12 34 567 890 123.
	 */
	private static final Pattern TAX = Pattern.compile("\\b[0123]\\d[ ]?\\d{2}[ ]?(\\d{3}[ ]?){2}\\d{3}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	
	public TaxIdentificationNumberFinder(String content, final String[] data, boolean loadFromResource, PIIScorer scorer) {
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { TAX }, "france tax number");

		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		// The first boolean is true, as in the other checksum finders, and the scored list then
		// goes through findCheckSumPII.
		result = findUsingSpan(result, finder, getContent(), scorer, true, true);
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);

		return finalPII;
	}
	
	@Override
	public List<PIIData> findCheckSumPII(final List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();
		for (PIIData pii : list) {
			// Removing punctuation and spaces leaves the bare 13 digits that isValid splits at
			// position 10.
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
	 * The first ten digits form the base and the last three the key, and the key must equal base
	 * mod 511, so it ranges 0..510. For base 1000000000 the remainder is 83, so 1000000000083
	 * passes. Texts shorter than ten characters or with non-digits throw, and the catch returns
	 * false.
	 */
	private boolean isValid(String number) {
        try {
            long base = Long.valueOf(number.substring(0,10));
            int expectedKey = (int)(base % 511);
            int key= Integer.parseInt(number.substring(10));
            if (key != expectedKey)
            {
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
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
