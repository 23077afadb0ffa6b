/*
 * Flags any standalone run of 6 to 17 digits as a possible bank account number. findRegexPII takes
 * the context matches from findContextPII and passes them with a regex finder to findUsingSpan. No
 * checksum step follows, in line with the HasChecksumMethod false reported by getInfoJson. The
 * scorer must be set before a search, since its context score is read first.
 */
package com.norvatia.pii.regexes.us;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class BankAccountNumberFinder implements PIIFinder{

	/**
	 * Example: "12345678" matches and "12345" is too short. Eighteen digits in a row fail because
	 * the \b after seventeen digits cannot fall between two digits.
	 */
	private static final Pattern BAN = Pattern.compile("\\b\\d{6,17}[.]?\\b");
	
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	
	private PIIScorer scorer;
	private String[] data;
	private String content;
	
	boolean loadFromResource;
	public BankAccountNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer){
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

	@Override
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());

		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{BAN},"ban");

		List<PIIData> result = findContextPII(getData(),getContent(),loadFromResource,scorer.getContextScore());
		result = findUsingSpan(result,finder,getContent(),scorer,false,true);

		finalPII.setNonDictPII(result);
		return finalPII;
	}


	/**
	 * Each call re-runs the whole search, building a new finder and a new result.
	 */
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
		json.put("HasContextMethod",HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}

}
