package com.norvatia.pii.regexes.brazil;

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
 * Finds Brazil National ID card numbers written as ten digits, a dash and one digit. Only the
 * context and regex passes run, with no checksum step, which matches HASCHECKSUMMETHOD.
 */
public class NationalIDCardFinder1 implements PIIFinder {

	/**
	 * The optional trailing dot is kept only when a word character follows it, because \b must sit
	 * between word and non-word characters. Before a space or the end of the text, the match stops
	 * at the digit.
	 */
	private static final Pattern ID = Pattern.compile("\\b\\d{10}-\\d[.]?\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;

	private String[] data;
	private String content;
	boolean loadFromResource;

	public NationalIDCardFinder1(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		this.data = data;
		this.setContent(content);
		this.setScorer(scorer);
		this.loadFromResource = loadFromResource;
	}

	/**
	 * The fifth findUsingSpan argument is false here, while the finders that run a checksum pass
	 * true.
	 */
	@Override
	public PII findRegexPII() throws PIIException {

		// Step 0: Create a final PII finding (to be returned at the end of the
		// process)
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());

		// Step 1: Create a Component Specific finder using a regular expression
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { ID }, "Brazil National ID card");

		// Step 2: Using commonly found PII: Find keywords around the potential
		// PII and save the found PII
		// text with journey field populated and nature field 'data'

		List<PIIData> result = this.findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

		// Step 3: Using Component specific PII: Find the potential PII and save
		// the found PII
		// text with journey field populated and nature field 'id'

		result = this.findUsingSpan(result, finder, this.getContent(), scorer, false, true);

		// Step 6: Set non-Dictionary PII
		finalPII.setNonDictPII(result);

		// Last step: return PII found
		return finalPII;
	}

	@Override
	public PII findPII() throws PIIException {
		return findRegexPII();
	}

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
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
