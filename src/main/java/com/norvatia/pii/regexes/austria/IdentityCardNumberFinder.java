package com.norvatia.pii.regexes.austria;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * Utility class searching for identity card number pattern i.e 24 base64-style characters in Austria.
 *
 */
public class IdentityCardNumberFinder implements PIIFinder {
	/**
	 * Matches 24 characters in all, and '=' is accepted only in the last two positions, as base64
	 * padding. The pattern has no word boundaries, so boundaryCheck is what enforces delimiters.
	 */
	private static final Pattern ID_NUMBER = Pattern.compile("[A-Za-z0-9+/]{22}[A-Za-z0-9+=/]{2}");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;

	public IdentityCardNumberFinder(String content, String[] data,
									boolean loadFromResource, PIIScorer scorer) throws PIIException {
		this.data = data;
		setContent(content);
		setScorer(scorer);
		this.loadFromResource = loadFromResource;
	}

	/**
	 * @return The allocated PIIScorer object for this entity
	 */
	public PIIScorer getScorer() {
		return scorer;
	}

	/**
	 * Sets a PIIScorer object to this entity
	 * 
	 * @param scorer
	 */
	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	/**
	 * Searching for Identity Card Number pattern in Austria
	 * 
	 * @return PII objects with all the identity card numbers found with additional scores
	 */
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{ID_NUMBER}, "Austria Identity Card");
		// scorer must be non-null here because getContextScore is called on it. Context hits are
		// gathered before span matching.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		// boundaryCheck reads span indices against getContent(), so content must be the same text
		// the spans were found in.
		result = boundaryCheck(result);
		result = remWhiteWord(result);
		finalPII.setNonDictPII(result);
		return finalPII;
	}

	// Keeps only matches delimited by whitespace, punctuation or brackets in the content
	private List<PIIData> boundaryCheck(List<PIIData> pii) {
		List<PIIData> result = new ArrayList<PIIData>();
		for (PIIData pData : pii) {
			long prevPos = pData.getStartIndex() - 1, lastPos = pData.getEndIndex();
			boolean validStart = true, validEnd = true;
			// A match at the very start of content (prevPos -1) or one reaching its end skips the
			// check for that side.
			if (prevPos >= 0) {
				String prevChar = String.valueOf(getContent().charAt((int) prevPos));
				// Only the space character counts as whitespace, so a tab or newline next to a
				// match rejects it. Opening brackets and ':' are accepted before a match, and
				// closing brackets after it.
				String[] goodBounds = {" ", ".", ",", "|", ":", "(", "{", "["};
				if (!Arrays.asList(goodBounds).contains(prevChar)) {
					validStart = false;
				}
			}
			if (lastPos < getContent().length()) {
				String lastChar = String.valueOf(getContent().charAt((int) lastPos));
				String[] goodBounds = {" ", ".", ",", "|", ")", "}", "]"};
				if (!Arrays.asList(goodBounds).contains(lastChar)) {
					validEnd = false;
				}
			}
			if (validStart && validEnd) {
				result.add(pData);
			}
		}
		return result;
	}

	/**
	 * Runs all applicable methods to find non-dictionary identity card numbers in Austria
	 * 
	 * @return PII objects with all the identity card numbers found with additional scores
	 */
	@Override
	public PII findPII() throws PIIException {
		return findRegexPII();
	}

	/**
	 * @return The input data
	 */
	public String[] getData() {
		return data;
	}

	/**
	 * Sets a new data to the object
	 * 
	 * @param data
	 */
	public void setData(String[] data) {
		this.data = data;
	}

	/**
	 * @return The input String content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Sets a new content to the object
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", true);
		json.put("HasContextMethod", true);
		json.put("HasChecksumMethod", false);
		json.put("HasDictionary", false);
		return json;
	}
	
}
