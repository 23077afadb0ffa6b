/*
 * Finds candidate UK National Insurance numbers in the stored text and returns them in a PII
 * result. The constructor stores the text, the data array, the resource flag and the scorer.
 * findPII runs findRegexPII. That method calls the inherited findContextPII with the data, the
 * text, the flag and the scorer's context score. It then passes that list, with a RegexNameFinder
 * over NINO, to the inherited findUsingSpan. The capability flags go into the result as a JSON
 * object.
 */
package com.norvatia.pii.regexes.uk;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class NINOFinder implements PIIFinder{

	/**
	 * The lookaheads reject the prefixes BG, GB, NK, KN, TN, NT and ZZ. The first letter excludes
	 * D, F, I, Q, U and V, and the second also excludes O. Each of the six digits may have one
	 * whitespace before it, and a suffix A to D follows; AB 12 34 56 C matches. CASE_INSENSITIVE
	 * applies to the letter classes and the lookaheads as well.
	 */
	private final static Pattern NINO = Pattern.compile("\\b(?!BG)(?!GB)(?!NK)(?!KN)(?!TN)(?!NT)(?!ZZ)(?:[A-CEGHJ-PR-TW-Z][A-CEGHJ-NPR-TW-Z])(?:((\\s)?\\d){6})\\s?([A-Da-d])[.]?\\b",Pattern.CASE_INSENSITIVE);
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	
	private PIIScorer scorer;
	private String [] data;
	private String content;
	boolean loadFromResource;
	
	public NINOFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { NINO }, "nino");
		// The scorer must be set before this call, because its context score is read here.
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
	 * Reports the four static capability flags; only the regex and context methods are marked
	 * true.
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
