/*
 * Finds candidate German passport numbers with one pattern. The context search result is fed into
 * the span search and then through remWhiteWord before it becomes the non-dictionary result. State
 * set by the constructor is read at search time, and the info JSON marks only the regex and
 * context methods as present.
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

public class PassportNumberFinder implements PIIFinder {

	/**
	 * Nine characters from the letters C, F–H, J–N, P, R, T, V–Z or digits, then an optional digit
	 * and optional D, ignoring case; for example C01X00T47 matches, and so does any plain nine- or
	 * ten-digit number because digits are in the set.
	 */
	private static final Pattern PASSPORT = Pattern.compile("\\b[CF-HJ-NPRTV-Z0-9]{9}[0-9]?D?\\b", Pattern.CASE_INSENSITIVE);

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	public PassportNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
		RegexNameFinder finder = new RegexNameFinder( new Pattern [] {PASSPORT}, "germany passport number" );
		// scorer must be non-null here, as its context score is read before any matching.
		List<PIIData> result = findContextPII(this.getData(), this.getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, this.getContent(), scorer, false, true);
		result = remWhiteWord(result);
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
