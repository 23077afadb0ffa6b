/*
 * Finds French passport numbers in one text by running a context search and then a single regex
 * over the same content. It returns them in a PII object with a JSON note of the supported
 * detection methods. The constructor stores the text, data array, resource flag and scorer, and
 * findRegexPII reads all four later. No checksum is applied.
 */
package com.norvatia.pii.regexes.france;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class PassportNumberFinder implements PIIFinder {
	/**
	 * Nine characters: two digits, two letters in either case, five digits, optional trailing dot,
	 * e.g. 12AB12345.
	 */
	private static final Pattern PASSPORT = Pattern.compile("\\b\\d{2}[A-Za-z]{2}\\d{5}[.]?\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	
	public PassportNumberFinder(String content, final String[] data, boolean loadFromResource, PIIScorer scorer) {
		setData(data);
		setContent(content);
		this.loadFromResource = loadFromResource;
		setScorer(scorer);
	}

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	@Override
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { PASSPORT }, "france passport number");

		// Context matches are gathered first, then findUsingSpan combines them with the regex
		// finder's hits on the same content.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		finalPII.setNonDictPII(result);

		return finalPII;
	}
	
	@Override
	public PII findPII() throws PIIException {
		return findRegexPII();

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

	/**
	 * The flags only feed this JSON; HASCHECKSUMMETHOD is false, matching the absence of a
	 * checksum pass here.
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
