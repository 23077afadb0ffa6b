/*
 * Finds candidate German driving licence numbers in the stored content by running a context search
 * and then a span search with one 11-character pattern, and stores the hits as non-dictionary
 * results next to a JSON of its capability flags. The constructor sets the content, data array,
 * resource flag and scorer that findRegexPII reads, and findPII just delegates to it.
 */
package com.norvatia.pii.regexes.germany;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class DriverLicenseNumberFinder implements PIIFinder {

	/**
	 * Letters may be either case; for example B07ABC12D4X matches as B, then 07, then ABC12D, then
	 * 4, then X.
	 */
	private static final Pattern LICENSE = Pattern.compile("\\b[0-9a-zA-Z][0-9]{2}[0-9a-zA-Z]{6}[0-9][0-9A-Za-z]\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	public DriverLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
		this.setData(data);
		this.setContent(content);
		this.loadFromResource = loadFromResource;
		this.setScorer(scorer);
	}

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	public PII findRegexPII()
			throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(this.getInfoJson());
		RegexNameFinder finder = new RegexNameFinder( new Pattern [] {LICENSE}, "germany driving license" );
		// The context result is handed to the span search on the next line, so this call must come
		// first; scorer must be non-null because its context score is read here.
		List<PIIData> result = findContextPII(this.getData(), this.getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, this.getContent(), scorer, false, true);
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	public PII findPII()
			throws PIIException 
	{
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

	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}

}
