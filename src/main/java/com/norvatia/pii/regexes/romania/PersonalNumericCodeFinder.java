package com.norvatia.pii.regexes.romania;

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
 * The Class PersonalNumericCodeFinder.
 */
public class PersonalNumericCodeFinder implements PIIFinder {

	// pattern
	/** The cnp. */
	private static final Pattern CNP = Pattern.compile(
			"\\b[1-9][0-9]{2}(?:0[1-9]|1[0-2])(?:0[1-9]|[12][0-9]|3[01])(?:0[1-9]|[1-3][0-9]|4[0-6]|51|52)[0-9]{4}\\b");
	
	/** The hasregexmethod. */
	private static final boolean HASREGEXMETHOD = true;
	
	/** The hascontextmethod. */
	private static final boolean HASCONTEXTMETHOD = true;
	
	/** The haschecksummethod. */
	private static final boolean HASCHECKSUMMETHOD = true;
	
	/** The hasdictionary. */
	private static final boolean HASDICTIONARY = false;

	/** The scorer. */
	private PIIScorer scorer;

	/** The data. */
	private String[] data;
	
	/** The content. */
	private String content;
	
	/** The load from resource. */
	boolean loadFromResource;

	// constructor
	/**
	 * Instantiates a new personal numeric code finder.
	 *
	 * @param content the content
	 * @param data the data
	 * @param loadFromResource the load from resource
	 * @param scorer the scorer
	 */
	public PersonalNumericCodeFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
		setData(data);
		setContent(content);
		this.loadFromResource = loadFromResource;
		setScorer(scorer);
	}

	/**
	 * Gets the scorer.
	 *
	 * @return the scorer
	 */
	public PIIScorer getScorer() {
		return scorer;
	}

	/**
	 * Sets the scorer.
	 *
	 * @param scorer the new scorer
	 */
	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	// regex method
	@Override
	public PII findRegexPII() throws PIIException {
		// The pattern takes 13 digits: a first digit 1-9, two free digits, then pairs limited to
		// 01-12, 01-31 and 01-46 or 51 or 52, then four free digits. The 01-31 pair is not checked
		// against the 01-12 pair.
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());

		// finder
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { CNP }, "cnp");

		// find PII with context
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, getContent(), scorer, true, true);
		// The checksum step runs last and adds to the scores the earlier steps set, so it must
		// stay after findUsingSpan.
		result = findCheckSumPII(result);

		finalPII.setNonDictPII(result);

		return finalPII;
	}

	/**
	 * This method is to find PII using checksum.
	 *
	 * @param list the list
	 * @return the list
	 * @throws PIIException the PII exception
	 */
	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {

		// Initialized finalPII
		List<PIIData> result = new ArrayList<PIIData>();

		// Every input item is returned in order with its score adjusted and passCheck set, and the
		// same objects are changed in place. An empty list gives an empty list.
		for (PIIData pii : list) {
			// get pii text
			String text = pii.getText();

			// remove whitespace and punctuations
			text = text.replaceAll("\\s+", "").replaceAll("\\p{Punct}+", "");

			// checksum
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
	 * Checksum.
	 *
	 * @param text the text
	 * @return true, if valid
	 */
	private boolean isValid(String text) {
		
		// Example: 1800101221144 has products 2,56,0,0,4,0,3,10,16,2,7,36, summing to 136. 136 mod
		// 11 is 4, equal to the 13th digit, so it is valid. Text under 13 characters, or with a
		// non-digit in the first 13, throws and is caught as invalid. Characters past the 13th are
		// ignored.
		try {
			// weights
			int[] weights = { 2, 7, 9, 1, 4, 6, 3, 5, 8, 2, 7, 9 };

			// check sum
			int checkSum = 0;

			// check digit
			int checkDigit = Integer.parseInt(String.valueOf(text.charAt(12)));

			for (int ind = 0; ind < weights.length; ind++) {
				checkSum += weights[ind] * Integer.valueOf(String.valueOf(text.charAt(ind)));
			}

			// Calculate
			checkSum %= 11;
			// a remainder of 10 gives the check digit 1
			if (checkSum == 10)
				checkSum = 1;

			if (checkSum != checkDigit)
				return false;

			// valid
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// override finder
	@Override
	public PII findPII() throws PIIException {
		return findRegexPII();
	}

	/**
	 * Gets the data.
	 *
	 * @return the data
	 */
	public String[] getData() {
		return data;
	}

	/**
	 * Sets the data.
	 *
	 * @param data the new data
	 */
	public void setData(String[] data) {
		this.data = data;
	}

	/**
	 * Gets the content.
	 *
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Sets the content.
	 *
	 * @param content the new content
	 */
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
