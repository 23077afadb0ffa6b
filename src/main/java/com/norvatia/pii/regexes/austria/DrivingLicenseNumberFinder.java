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
 * Utility class searching for driving license pattern i.e continuous 8 digits in Austria.
 *
 */
public class DrivingLicenseNumberFinder implements PIIFinder {
	/**
	 * Exactly eight digits with word boundaries on both sides, so a nine-digit run or digits
	 * joined to letters, as in "A12345678", do not match.
	 */
	private static final Pattern LICENSE = Pattern
			.compile("\\b\\d{8}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	/**
	 * loadFromResource is only stored here; findRegexPII later passes it to findContextPII.
	 */
	public DrivingLicenseNumberFinder(String content, String[] data,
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
	 * Searching for driving license numbers pattern in Austria
	 * 
	 * @return PII objects with all the driving license numbers found with additional scores
	 */
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{LICENSE}, "Austria Driving License");
		// scorer must be set before this runs, because getContextScore is called on it. Context
		// hits are gathered first and then handed to findUsingSpan with the regex finder.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	/**
	 * Runs all applicable methods to find non-dictionary driving license numbers in Austria
	 * 
	 * @return PII objects with all the driving license numbers found with additional scores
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
	 * These flags are literals, not the HAS constants above, so change both together when the
	 * methods used change.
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
