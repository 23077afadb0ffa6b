/*
 * Finds Taiwan national IDs in three steps that each take and return the PIIData list: context
 * search, regex span search, then the checksum pass, which raises or lowers each score. The result
 * is stored as non-dictionary PII with the capability flags.
 */
package com.norvatia.pii.regexes.taiwan;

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

/**
 * Finds Taiwan national identification numbers: a letter, then 1 or 2, then eight digits, e.g.
 * "A123456789".
 */
public class NationalIDFinder implements PIIFinder{

	/**
	 * Only upper-case first letters match, and the word boundaries stop a match inside a longer
	 * run, so neither "a123456789" nor "A1234567890" is found.
	 */
	private final static Pattern TWID = Pattern.compile("\\b[A-Z][12]\\d{8}\\b");
	/**
	 * Two-digit area code of each first letter, A to Z.
	 */
	private final static int[] AREA = { 10, 11, 12, 13, 14, 15, 16, 17, 34, 18, 19, 20, 21, 22, 35, 23, 24, 25, 26, 27,
			28, 29, 32, 30, 31, 33 };
	private PIIScorer scorer;
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;
	
	private String [] data;
	private String content;
	boolean loadFromResource;
	
	public NationalIDFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { TWID }, "taiwan national id");
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, getContent(), scorer, true, true);
		// The checksum pass runs last, so its adjustment adds to whatever score the earlier steps
		// left on each item.
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);
		
		return finalPII;	
	}

	/**
	 * The area code's tens digit weighs 1 and its units 9, the nine digits 8 down to 1 and the
	 * check digit 1; the sum must be a multiple of 10.
	 */
	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		// A new list, but the same PIIData objects are changed in place and none is dropped; a
		// failing ID stays with a lower score.
		List<PIIData> result = new ArrayList<>();
		for (PIIData pii : list) {
			String text = pii.getText().trim();
			boolean valid = false;
			if (TWID.matcher(text).matches()) {
				// The full match guarantees an upper-case letter, so the index is 0 to 25 and
				// always within AREA; 'A' gives 10.
				int area = AREA[text.charAt(0) - 'A'];
				// For "A123456789": 10 / 10 = 1, (10 % 10) * 9 = 0, and the check digit 9, giving
				// 10.
				int sum = area / 10 + (area % 10) * 9 + (text.charAt(9) - '0');
				for (int i = 1; i < 9; i++) {
					// The weights 8 down to 1 give 1*8 + 2*7 + 3*6 + 4*5 + 5*4 + 6*3 + 7*2 + 8*1 =
					// 120, so the sum is 130.
					sum += (text.charAt(i) - '0') * (9 - i);
				}
				// 130 passes; with a check digit of 8 the sum is 129 and the ID fails.
				valid = sum % 10 == 0;
			}
			// FindPII's scorer adds 0.2 on a pass and -0.2 on a fail.
			if (valid) {
				pii.setPassCheck(PassType.TRUE);
				pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
			} else {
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
