package com.norvatia.pii.regexes.saudiarabia;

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
 * The Class NationalIdFinder.
 */
public class NationalIdFinder implements PIIFinder {

	// pattern
	/** The id. */
	private static final Pattern ID = Pattern.compile("\\b\\d{10}[.]?\\b");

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

	/**
	 * Instantiates a new national id finder.
	 *
	 * @param content the content
	 * @param data the data
	 * @param loadFromResource the load from resource
	 * @param scorer the scorer
	 */
	public NationalIdFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
		// Arguments are stored unchecked, so a null scorer only fails when findRegexPII runs.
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
		// The pattern takes a run of exactly 10 digits; 11 or more give no match. The optional dot
		// is kept only when a word character follows it, as in 1234567890.5. Before a space or the
		// end of text, the match stops at the tenth digit.
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());

		// finder
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { ID }, "id");

		// find PII with context
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

		// Takes the context results as input; scorer must be non-null here and above.
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);

		finalPII.setNonDictPII(result);

		return finalPII;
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

	/**
	 * Flags are constants, so every call reports the same values; checksum is false because no
	 * checksum step runs.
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
