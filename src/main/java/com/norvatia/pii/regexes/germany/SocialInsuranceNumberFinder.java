/*
 * Finds candidate German social insurance numbers by pattern and context, with no checksum or
 * dictionary step. The context search over the constructor-stored content and data runs first. Its
 * list is then passed with the regex finder to the span search, and that result is stored
 * unchanged as non-dictionary PII.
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

public class SocialInsuranceNumberFinder implements PIIFinder {

	/**
	 * Twelve characters without spaces: two digits, a two-digit group limited to 00–31, a group
	 * limited to 00–12, two more digits, one letter and three digits. Optional single spaces may
	 * follow the first two digits and sit on either side of the letter, so 65 180539 S 035 and
	 * 65180539S035 both match.
	 */
	private static final Pattern SSN = Pattern.compile("\\b\\d{2}[ ]?([0-2]\\d|[3][0-1])([0]\\d|[1][0-2])\\d{2}[ ]?[A-Za-z][ ]?\\d{3}\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	public SocialInsuranceNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
		RegexNameFinder finder = new RegexNameFinder( new Pattern [] {SSN}, "germany social insurance number" );
		// scorer must be non-null because its context score is read here.
		List<PIIData> result = findContextPII(this.getData(), this.getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, this.getContent(), scorer, false, true);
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

	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}

}
