/*
 * Finds candidate passport numbers in the stored content and returns them in a PII object carrying
 * the capability flags. It runs a context pass and then a regex span pass over two
 * case-insensitive patterns. No checksum pass runs, which is why HASCHECKSUMMETHOD is false in the
 * info JSON.
 */
package com.norvatia.pii.regexes.australia;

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
	 * One letter from N,E,D,F,A,C,U,X followed by seven digits, or P plus a letter from its set
	 * followed by seven digits. Because of CASE_INSENSITIVE, n1234567 and pa1234567 also match.
	 */
	private static final Pattern PASSPORT1 = Pattern.compile("\\b[NEDFACUX]\\d{7}\\b", Pattern.CASE_INSENSITIVE);
	private static final Pattern PASSPORT2 = Pattern.compile("\\bP[ABCDEFUWXZ]\\d{7}\\b", Pattern.CASE_INSENSITIVE);

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;

	private String[] data;

	private String content;

	/**
	 * Package-private, and passed unchanged to findContextPII on each call.
	 */
	boolean loadFromResource;

	public PassportNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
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

	@Override
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { PASSPORT1, PASSPORT2 }, "passport");
		// scorer must be set before this call, since its context score is read here. findUsingSpan
		// then starts from the context-pass list.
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

	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}
}
