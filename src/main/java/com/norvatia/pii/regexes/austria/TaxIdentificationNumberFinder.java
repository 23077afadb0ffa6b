package com.norvatia.pii.regexes.austria;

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
 * Class uses combinations method to find TINs for Austria. Using regex and a check digit validation.
 *
 */

public class TaxIdentificationNumberFinder implements PIIFinder {
	/**
	 * Two digits, an optional '-', three digits, an optional '/', then four digits. That is nine
	 * digits in all, e.g. "12-345/6782" or "123456782".
	 */
	private static final Pattern TIN = Pattern.compile("\\b\\d{2}[-]?\\d{3}[/]?\\d{4}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	/**
	 * Constructor
	 * 
	 * @param content - The input String content to search
	 * @param data - The marker words
	 * @param loadFromResource - Whether to load the {@code data} with the methods in PIIFinder interface
	 */
	public TaxIdentificationNumberFinder(String content, String[] data,	boolean loadFromResource, PIIScorer scorer) {
			setData(data);
			setContent(content);
			setScorer(scorer);
			this.loadFromResource = loadFromResource;
	}
	
	/**
	 * @return The allocated PIIScorer object for this entity
	 */
	public PIIScorer getScorer() {
		return scorer;
	}

	/**
	 * Sets a PIIScorer object to this entity
	 * 
	 * @param scorer
	 */
	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	/**
	 * Searching for tax identification number pattern in Austria
	 * 
	 * @return PII objects with all the tax identification numbers found with additional scores
	 */
	@Override
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		// using regex to find TIN
		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{TIN}, "Austria tax identification number");
		List<PIIData> result = findContextPII(getData(),getContent(), loadFromResource, scorer.getContextScore());
		// add span score
		result = findUsingSpan(result, finder, getContent(), scorer, true, true);
		// calculating checksum
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();
		// Every entry is kept and changed in place. A failed checksum only adds
		// getNegChecksumScore and marks PassType.FALSE.
		for (PIIData pii : list) {
			// calculating checksum and adding to final result
			String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
			if (isValid(text)) {
				pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
				pii.setPassCheck(PassType.TRUE);
			}else {
				pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
			result.add(pii);
		}
		return result;
	}
	
	/** 
	 * Check digit over the first 8 digits, doubling every second digit; the 9th digit is the check digit
	 * 
	 * @param text - The String to calculate
	 * @return Whether the checksum is valid
	 */
	private boolean isValid(String text) {
		// Text shorter than nine characters throws at charAt and is reported as invalid.
		try {
			int checkSum = 0;
			for (int ind = 0; ind < 8; ind++) {
				if (ind % 2 == 0) {
					checkSum += Character.getNumericValue(text.charAt(ind));
				} else {
					int sum = Character.getNumericValue(text.charAt(ind)) * 2;
					if (sum > 9) {
						// Subtracting 9 equals summing the two digits of the doubled value, e.g.
						// 16 becomes 7.
						sum -= 9;
					}
					checkSum += sum;
				}
			}
			checkSum = (10 - checkSum % 10) % 10;
			if (checkSum != Character.getNumericValue(text.charAt(8))) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public PII findPII() throws PIIException {
		return findRegexPII();
	}
	
	/**
	 * @return The input data
	 */
	public String[] getData() {
		return data;
	}

	/**
	 * Sets a new data to the object
	 * 
	 * @param data
	 */
	public void setData(String[] data) {
		this.data = data;
	}

	/**
	 * @return The input String content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Sets a new content to the object
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", true);
		json.put("HasContextMethod", true);
		json.put("HasChecksumMethod", true);
		json.put("HasDictionary", false);
		return json;
	}
	
}
