package com.norvatia.pii.regexes.austria;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * Utility class searching for passport number pattern i.e a letter followed by 7 digits in Austria.
 *
 */
public class PassportNumberFinder implements PIIFinder {
	/**
	 * One letter, an optional single space, then seven digits, e.g. "P1234567" or "P 1234567". The
	 * leading boundary means a letter after another word character, as in "AP1234567", does not
	 * match.
	 */
	private static final Pattern PASSPORT = Pattern
			.compile("\\b[A-Za-z][ ]?\\d{7}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	public PassportNumberFinder(String content, String[] data,
			boolean loadFromResource, PIIScorer scorer) throws PIIException {
		this.data = data;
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
	 * Searching for passport numbers pattern in Austria
	 * 
	 * @return PII objects with all the passport numbers found with additional scores
	 */
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{PASSPORT}, "Austria Passport Number");
		// scorer must be non-null because getContextScore is called on it. Context hits are
		// collected first and then passed into findUsingSpan with the regex finder.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	/**
	 * Runs all applicable methods to find non-dictionary passport numbers in Austria
	 * 
	 * @return PII objects with all the passport numbers found with additional scores
	 */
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

	/**
	 * These flags are literals, not the HAS constants above, so change both together.
	 */
	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", true);
		json.put("HasContextMethod", true);
		json.put("HasChecksumMethod", false);
		json.put("HasDictionary", false);
		return json;
	}
	
}
