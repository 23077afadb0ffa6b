/*
 * Finds nine-digit numbers in the stored text as candidate Taiwan passport numbers and returns
 * them in a PII result. The constructor stores the text, the data array, the resource flag and the
 * scorer. findPII runs findRegexPII. That method calls the inherited findContextPII with the data,
 * the text, the flag and the scorer's context score. It then passes that list, with a
 * RegexNameFinder over PASSPORT, to the inherited findUsingSpan. The capability flags go into the
 * result as a JSON object.
 */
package com.norvatia.pii.regexes.taiwan;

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
	 * Nine digits between word boundaries, optionally followed by a period; 123456789 matches, but
	 * a ten-digit run does not, because no boundary falls after its ninth digit.
	 */
	private final static Pattern PASSPORT = Pattern.compile("\\b\\d{9}[.]?\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	
	private PIIScorer scorer;
	private String [] data;
	private String content;
	boolean loadFromResource;
	
	public PassportNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { PASSPORT }, "taiwan passport");
		// The scorer must be set before this call, because its context score is read here; a null
		// scorer throws a NullPointerException.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		// The context list goes into the span step, and the list that comes back is the one stored
		// as the non-dictionary PII.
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
	 * Reports the four static capability flags; no checksum or dictionary is used for this type.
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
