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
 * The Class DrivingLicenseNumberFinder.
 */
public class DrivingLicenseNumberFinder implements PIIFinder {

	// pattern
	/** The license. */
	private static final Pattern LICENSE = Pattern.compile("\\b[A-Za-z\\d]\\d{8}\\b");
	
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
	 * Instantiates a new driving license number finder.
	 *
	 * @param content the content
	 * @param data the data
	 * @param loadFromResource the load from resource
	 * @param scorer the scorer
	 */
	public DrivingLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
		// No argument is checked, so a null scorer only surfaces when findRegexPII calls it.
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
		// The pattern takes exactly nine characters, a letter or digit then eight digits, e.g.
		// B12345678 or 912345678. The \b on both sides rejects longer runs and any letter or
		// underscore touching either end. Plain nine-digit numbers also match.
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());

		// Finder definition
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { LICENSE }, "Romania Driving License Number");

		// find PII with context
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

		// Runs after the context search and is given its results; scorer must be non-null here and
		// at the call above.
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);

		finalPII.setNonDictPII(result);

		return finalPII;
	}

	// override finder
	@Override
	public PII findPII() throws PIIException {
		// Gives the same result as findRegexPII, since the regex path is the only search.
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
	 * Flags are constants; HasChecksumMethod stays false because findRegexPII applies no checksum.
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
