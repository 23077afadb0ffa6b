/*
 * Finds French social security numbers in one text with a context search and two regexes. It then
 * adjusts each hit's score according to a mod-97 key check. findRegexPII chains three steps: the
 * context pass, findUsingSpan and findCheckSumPII. Every entry that reaches the checksum step is
 * returned, either raised or lowered, and each carries a PassType flag.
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

public class SocialSecurityNumberFinder implements PIIFinder {
	/**
	 * Thirteen digits, an optional space, then two key digits and an optional dot; 15 digits in
	 * all.
	 */
	private static final Pattern SSN = Pattern.compile("\\b\\d{13}[ ]?\\d{2}[.]?\\b");
	/**
	 * Also 15 digits, grouped 1-2-2-2-3-3-2 with an optional single space after each group, e.g. 1
	 * 23 45 67 891 234 56.
	 */
	private static final Pattern SSN1 = Pattern.compile("\\b\\d[ ]?(\\d{2}[ ]?){3}(\\d{3}[ ]?){2}\\d{2}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	
	public SocialSecurityNumberFinder(String content, final String[] data, boolean loadFromResource, PIIScorer scorer) {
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { SSN, SSN1 }, "ssn");

		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		// Unlike the non-checksum finders, the first boolean is true here. The checksum step has
		// to follow because it adds to the scores set by these passes.
		result = findUsingSpan(result, finder, getContent(), scorer, true, true);
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);

		return finalPII;
	}
	
	@Override
	public List<PIIData> findCheckSumPII(final List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();
		for (PIIData pii : list) {
			// Stripping punctuation and whitespace turns spaced or dotted forms into plain digits,
			// so isValid can slice the text by fixed positions.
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
	 * Treats the first 13 digits as the base and the rest as the key, and requires key = 97 -
	 * (base mod 97), which falls in 1..97. For base 1000000000000 the remainder is 50, so the key
	 * must be 47. Short or non-numeric text throws, and the catch turns that into false.
	 */
	private boolean isValid(String number) {
		try {
			int key = Integer.parseInt(number.substring(13));
			long base = Long.parseLong(number.substring(0, 13));
			int remainder = (int) (base % 97);
			int expectedKey = 97 - remainder;
			if (expectedKey != key)
			{
				return false;
			}
			return true;
			
		}catch(Exception e) {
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
