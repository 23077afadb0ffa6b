/*
 * Finds French national identity card numbers with a context search plus two regexes, one for
 * twelve alphanumeric characters and one for nine. The merged list passes through remWhiteWord and
 * is then filtered by length and character mix. The constructor stores the text, data array,
 * resource flag and scorer that findRegexPII reads later.
 */
package com.norvatia.pii.regexes.france;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class NationalIDCardNumberFinder implements PIIFinder {
	/**
	 * Twelve letters or digits in any mix, optionally followed by a dot; an all-digit run of
	 * twelve also matches and is kept.
	 */
	private static final Pattern CNI = Pattern.compile("\\b[\\dA-Za-z]{12}[.]?\\b");
	/**
	 * Nine letters or digits; this also matches plain nine-letter words and nine-digit numbers,
	 * which the loop below drops.
	 */
	private static final Pattern CNI2 = Pattern.compile("\\b[A-Za-z\\d]{9}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	
	public NationalIDCardNumberFinder(String content, final String[] data, boolean loadFromResource, PIIScorer scorer) {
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { CNI, CNI2 }, "national id card number");

		List<PIIData> result = findContextPII(getData(), getContent(),
		loadFromResource, scorer.getContextScore());
		
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		// remWhiteWord runs before the length filter, so only the entries it returns are checked
		// below.
		result = remWhiteWord(result);
		
		List<PIIData> results = new ArrayList<PIIData>();
		for(PIIData pii : result) {
			boolean mixed = false;
			String text = pii.getText();
			// Only nine-character texts are tested: they are kept when they hold at least one
			// letter and one digit. For example AB1234567 stays, while 123456789 and ABCDEFGHI are
			// dropped. Texts of any other length pass through unchanged.
			if(text.length() == 9) {
				int letters = (int)text.chars().filter(Character::isLetter).count();
				int digits = (int)text.chars().filter(Character::isDigit).count();
				if (letters != 0 && digits != 0) {
					mixed = true; 
				}
				if (mixed) {results.add(pii);}
			}else {
				results.add(pii);
			}
			
		}
		finalPII.setNonDictPII(results);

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
