package com.norvatia.pii.regexes.qatar;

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
 * The Class IdentificationCardNumberFinder.
 */
public class IdentificationCardNumberFinder implements PIIFinder {

	/** The idcard. */
	private static final Pattern IDCARD = Pattern.compile("\\b[23]\\d{10}\\b");
	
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
	 * Instantiates a new identification card number finder.
	 *
	 * @param content the content
	 * @param data the data
	 * @param loadFromResource the load from resource
	 * @param scorer the scorer
	 * @throws PIIException the PII exception
	 */
	// constructor
	public IdentificationCardNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
			throws PIIException {

		this.data = data;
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

	/**
	 * Find regex PII.
	 *
	 * @return the PII
	 * @throws PIIException the PII exception
	 */
	@Override
	public PII findRegexPII() throws PIIException {
		// Needs a non-null scorer, because getContextScore() is called on it below and the
		// constructor stores null unchecked.
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());

		// The pattern accepts only a standalone run of exactly 11 digits starting with 2 or 3. The
		// \b on both sides rejects longer runs, so 28012345678 matches and 280123456789 does not.
		// The second argument is the type OpenNLP attaches to each span.
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { IDCARD }, "Qatar Identification Card Number");

		// find PII with context
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

		// find PII with span

		result = findUsingSpan(result, finder, getContent(), scorer, false, true);

		// Holds the span step's output, which was built from the context results, so the two calls
		// must keep this order.
		finalPII.setNonDictPII(result);

		return finalPII;
	}

	// override finder
	/* (non-Javadoc)
	 * @see com.norvatia.pii.PIIFinder#findPII()
	 */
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
