package com.norvatia.pii.regexes.romania;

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
 * The Class PassportNumberFinder.
 */
public class PassportNumberFinder implements PIIFinder {

	// pattern
	/** The passport. */
	private static final Pattern PASSPORT = Pattern.compile("\\b\\d{8,9}\\b");
	
	/** The hasregexmethod. */
	private static final boolean HASREGEXMETHOD = true;
	
	/** The hascontextmethod. */
	private static final boolean HASCONTEXTMETHOD = true;
	
	/** The haschecksummethod. */
	private static final boolean HASCHECKSUMMETHOD = false;
	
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
	 * Instantiates a new passport number finder.
	 *
	 * @param content the content
	 * @param data the data
	 * @param loadFromResource the load from resource
	 * @param scorer the scorer
	 */
	public PassportNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
		// Arguments are stored unchecked, so a null scorer fails only once a search runs.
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
		// The pattern matches a standalone run of 8 or 9 digits, so 12345678 and 123456789 match
		// while 1234567890 gives nothing. The \b forbids cutting a slice out of a longer run. Any
		// bare number of that length is a candidate.
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());

		// declare regex finder
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { PASSPORT }, "Romania Passport Number");

		// find PII with context
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		// Consumes the context results just above; scorer must be non-null, as getContextScore()
		// is called on it.
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);

		finalPII.setNonDictPII(result);

		return finalPII;
	}

	// override finder
	@Override
	public PII findPII() throws PIIException {
		// Delegates so both entry points give the same result.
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

	/**
	 * Flags are constants; checksum is reported false because no checksum step runs.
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
