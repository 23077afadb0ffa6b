/*
 * Finds ten-digit Bulgarian uniform civil numbers and checks each match against a weighted mod-11
 * check digit. findRegexPII attaches the capability flags and runs a context search, then a regex
 * span search that receives the context hits. It then calls findCheckSumPII. That method raises or
 * lowers each candidate's score and marks whether it passed. isValid holds the digit arithmetic,
 * and any parse or length failure counts as a failed check. It is the only finder in this package
 * whose info JSON reports a checksum method.
 */
package com.norvatia.pii.regexes.bulgaria;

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

public class UniformCivilNumberFinder implements PIIFinder{
	
	/**
	 * Accepts two free digits, then a two-digit field restricted to 01-12, 21-32 or 41-52, then
	 * 01-31, then four free digits, for ten digits in all. For example, 7501010025 matches, while
	 * 7513010025 fails because 13 is outside every allowed range.
	 */
	private static final Pattern UCN = Pattern.compile("\\b[0-9]{2}(?:0[1-9]|1[0-2]|2[1-9]|3[0-2]|4[1-9]|5[0-2])(?:0[1-9]|[1-2][0-9]|3[0-1])[0-9]{4}\\b");
	
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	
	//Constructor of the class
	public UniformCivilNumberFinder (String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		this.data = data;
		this.setContent(content);
		this.loadFromResource = loadFromResource;
		this.setScorer(scorer);
	}
	
	//Getter for PIIScorer
	public PIIScorer getScorer() {
		return scorer;
	}

	//Setter for PIIScorer
	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	//The method goes through all the pattern matching methods after setting the
	//Info data in PII Object

	public PII findRegexPII() throws PIIException{
		PII finalPII = new PII();
		
		finalPII.setInfo(getInfoJson());
		
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { UCN }, "Bulgaria Uniform Civil Number");
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		// Unlike the other finders shown, this one passes true as the first boolean flag to
		// findUsingSpan.
		result = findUsingSpan(result, finder, getContent(), scorer, true, true);
		// The checksum pass must run last, because it adjusts the scores that the earlier steps
		// produced.
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);
		return finalPII;
	}
	
    //Method to check valid result
	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		// Every input entry is kept, in its original order, whether it passes or fails. The
		// PIIData objects are changed in place and are not copied. An empty input gives an empty
		// list.
		List<PIIData> result = new ArrayList<PIIData>();
		for (PIIData pii : list) {
			// Removes punctuation and whitespace before the check, so 750101-0025 becomes
			// 7501010025 and can still pass.
			String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
			if (isValid(text)) {
				// A pass adds the positive checksum score and a failure adds the negative one, so
				// the score moves either way from its incoming value.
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
	 * The weighted sum of the first nine digits, mod 11 (a remainder of 10 gives 0), must equal
	 * the tenth digit. For
	 * 7501010025 that is 14+20+0+5+0+9+0+0+12 = 60, and 60 mod 11 = 5, the last digit, so it
	 * passes.
	 */
	private boolean isValid(String text) {
		// Text shorter than ten characters makes charAt throw, and a non-digit makes parseInt
		// throw. Both cases reach the catch and count as invalid. Characters after the tenth are
		// never read.
		try {
			int i, checksum = 0;
			int[] weight = { 2, 4, 8, 5, 10, 9, 7, 3, 6 };
			for (i = 0; i < 9; i++) {
				checksum += weight[i] * Integer.parseInt(String.valueOf(text.charAt(i)));
			}
			checksum %= 11;
			// This folds a remainder of 10 into 0. For example, a weighted sum of 98 gives 98 mod
			// 11 = 10, so the tenth digit must be 0.
			if (checksum == 10)
				checksum = 0;
			
			if (checksum != Integer.parseInt(String.valueOf(text.charAt(9)))) {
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
	
	/**
	 * The checksum flag is true here, which matches the findCheckSumPII step in findRegexPII.
	 */
	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}

}
