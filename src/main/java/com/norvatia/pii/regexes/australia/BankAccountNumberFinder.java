/*
 * Finds candidate bank account numbers in the stored content and returns them in a PII object
 * tagged with capability flags. It runs a context pass, then a regex span pass over a single
 * pattern. The scorer, the data array and the resource flag given at construction feed both
 * passes, and no checksum step touches the matches.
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

public class BankAccountNumberFinder implements PIIFinder {

	/**
	 * Three digits, an optional hyphen, then three to seven digits, all bounded by word edges, so
	 * both 123-4567 and 123456 match.
	 */
	private static final Pattern ABAN = Pattern.compile("\\b\\d{3}[-]?\\d{3,7}\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;

	private String[] data;

	private String content;

	boolean loadFromResource;

	public BankAccountNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { ABAN }, "aban");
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
