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
 * Class uses simple method to find VATs for Austria. Using regex and check digit validation
 *
 */
public class ValueAddedTaxNumberFinder implements PIIFinder {
	/**
	 * The "ATU" prefix is matched in any letter case, with an optional single space after "AT" and
	 * after "U".
	 */
	private static final Pattern VAT = Pattern.compile("\\b[Aa][Tt][ ]?[Uu][ ]?\\d{2}[ ]?\\d{4}[ ]?\\d{2}?\\b");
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
	public ValueAddedTaxNumberFinder(String content, String[] data,	boolean loadFromResource, PIIScorer scorer) {
		setData(data);
		setContent(content);
		this.loadFromResource = loadFromResource;
		setScorer(scorer);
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
	 * Searching for value added tax number pattern in Austria
	 * 
	 * @return PII objects with all the value added tax numbers found with additional scores
	 */
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		// using regex to find VAT
		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{VAT}, "Austria value added tax");
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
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
	
	// Validates the last digit after the "ATU" prefix as check digit of the preceding digits
	public boolean isValid(String text) {
		try {
			// Assumes the first three characters are the prefix. Any non-digit left after it makes
			// parseInt throw, and the method returns false.
			text = text.substring(3);
			List<Integer> values = new ArrayList<>();
			for(Character ch : text.toCharArray()) {
				values.add(Integer.parseInt(String.valueOf(ch)));
			}
			int rFactor = 0;
			for(int i=1; i<=5; i+=2) {
				// d/5 + (2d)%10 is the digit sum of 2d, e.g. 6 gives 1 + 2 = 3.
				rFactor += values.get(i)/5 + (values.get(i)*2)%10;
			}
			// Example "ATU12345675": rFactor is 4+8+3 = 15 and the other digits give 1+3+5+7 = 16.
			// Adding 4 gives 35, so the check digit is (10-5)%10 = 5.
			int checkSum = (10 - (values.get(2)+values.get(4)+values.get(6)+values.get(0)+rFactor+4)%10)%10;
			// Compared against the last digit. Too few digits throw on values.get and yield false.
			if(checkSum != values.get(values.size()-1))
				return false;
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
