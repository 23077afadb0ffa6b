package com.norvatia.pii.regexes.israel;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * Finds Israeli bank account numbers by keyword context and regex only. There is no checksum pass,
 * so scores come from those two searches alone.
 */
public class BankAccountNumberFinder implements PIIFinder{
	
	/**
	 * Two, three and eight digits joined by hyphens, as in 12-345-12345678.
	 */
	private static final Pattern BANK_ACCOUNT1  = Pattern.compile("\\b\\d{2}[-]\\d{3}[-]\\d{8}[.]?\\b");
	/**
	 * The same groups split by single optional spaces, so both 12 345 12345678 and the unbroken
	 * 1234512345678 match.
	 */
	private static final Pattern BANK_ACCOUNT2  = Pattern.compile("\\b\\d{2}[ ]?\\d{3}[ ]?\\d{8}[.]?\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	
	
	/**
	 * 
	 * @param content - The content to get PII from.
	 * @param data - The PII description keywords - is arranged in this fashion "bank, account, israel", etc.
	 * @param loadFromResource - A boolean option to load the dictionary from within the resources folder in this project, or
	 * to load from the optional alternate parameter. If true the finder will use the dictionary in the resources instead
	 * of the parameter passed. 
	 * @param scorer - the parameter scorer sets the values for setting the score for PII.
	 */
	public BankAccountNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
	{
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
		
		final PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		//Since the data keywords is the same for both dictionary and regex we can combine their results here.
		final RegexNameFinder finder = new RegexNameFinder(new Pattern[] {BANK_ACCOUNT1,BANK_ACCOUNT2},"israel bank number");
		
		List<PIIData> result = findContextPII(this.getData(), this.getContent(), loadFromResource, this.scorer.getContextScore());
		// No findCheckSumPII call follows, which matches the false checksum flag reported by
		// getInfoJson.
		result = findUsingSpan(result, finder, this.getContent(), this.scorer, false, true);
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
	 * Reports which search methods this finder offers. The flags are constants and should describe
	 * the steps findRegexPII actually runs.
	 */
	public JSONObject getInfoJson()
	{	
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}
	
}
