/*
 * Finds nine-digit tokens in the stored content and reports them as Bulgarian passport numbers. It
 * uses the same pattern as the Bulgarian driving license finder, so both report the same digit
 * runs. findPII delegates to findRegexPII. That method attaches the capability flags, runs a
 * context search over the keyword data and passes the result into a regex span search. The
 * resulting list becomes the PII's non-dictionary matches. No checksum or dictionary step runs.
 */
package com.norvatia.pii.regexes.bulgaria;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class PassportNumberFinder implements PIIFinder{

	/**
	 * Needs word boundaries on both sides, so only stand-alone nine-digit runs count. For example,
	 * 987654321 matches, while the digits inside A987654321 or 9876543210 do not.
	 */
	private static final Pattern PASSPORT = Pattern.compile("\\b\\d{9}\\b");
	
	/**
	 * Read only by getInfoJson to describe this finder's capabilities. HASCHECKSUMMETHOD is false
	 * because no validation pass follows the span search.
	 */
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	
	boolean loadFromResource;
	
	/**
	 * Only stores its arguments, so a null scorer shows up only later, when findRegexPII calls
	 * scorer.getContextScore().
	 */
	public PassportNumberFinder (String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		this.data = data;
		this.setContent(content);
		this.setScorer(scorer);
		this.loadFromResource = loadFromResource;
	}
	
	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	public PII findRegexPII() throws PIIException{
		PII finalPII = new PII();
		
		finalPII.setInfo(getInfoJson());
		
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { PASSPORT }, "Bulgaria Passport Number");
		// The steps run in a fixed order: the context hits come first and are then handed to
		// findUsingSpan, so the final list is built from both. Each call creates a new finder and
		// a new PII, and nothing is cached between runs.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		finalPII.setNonDictPII(result);
		return finalPII;
	}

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
	 * Returns a new object each time, so a caller may change it without affecting later calls.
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
