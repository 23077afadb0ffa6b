package com.norvatia.pii.regexes.israel;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.apache.commons.validator.routines.checkdigit.LuhnCheckDigit;
import org.json.JSONObject;

/**
 * Finds Israeli national ID numbers by keyword context and regex, then checks each candidate with
 * the Luhn algorithm.
 */
public class NationalIDFinder implements PIIFinder{

	/**
	 * Exactly nine digits, with an optional trailing period that the checksum step strips again.
	 */
	private static final Pattern INID  = Pattern.compile("\\b\\d{9}[.]?\\b");
	
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	
	/**
	 * 
	 * @param content - The content to get PII from.
	 * @param data - The PII description keywords - is arranged in this fashion "id, national, israel", etc.
	 * @param loadFromResource - A boolean option to load the dictionary from within the resources folder in this project, or
	 * to load from the optional alternate parameter. If true the finder will use the dictionary in the resources instead
	 * of the parameter passed. 
	 * @param scorer - the parameter scorer sets the values for setting the score for PII.
	 */
	
	public NationalIDFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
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
		final RegexNameFinder finder = new RegexNameFinder(new Pattern[] {INID},"israel national ID number");
		
		List<PIIData> result = findContextPII(this.getData(), this.getContent(), this.loadFromResource, this.scorer.getContextScore());
		result = findUsingSpan(result, finder, this.getContent(), this.scorer, true, true);
		// The checksum runs after the merge, so both context and regex candidates get a pass or
		// fail mark.
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);
	    return finalPII;
		
	}
	

	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		 
		List<PIIData> result = new ArrayList<PIIData>();
		// LuhnCheckDigit.isValid returns false rather than throwing for empty or non-numeric text,
		// so no try block is needed. Example: 123456782 passes. Doubling every second digit from
		// the right and summing the digits gives 2+7+7+3+5+8+3+4+1 = 40, which is a multiple of
		// 10.
		LuhnCheckDigit checkdigit = new LuhnCheckDigit();
		
		// Every candidate is kept and changed in place; only its score and pass mark differ. An
		// empty list gives an empty result.
		for(PIIData pii: list)
		{
			//Removing whitespace and punctuation from the string - RegEx used.
			String text = pii.getText().replaceAll("\\s+", "").replaceAll("\\p{Punct}+", "");
			
			
			//Using the Luhn algorithm to double check the validity of this PII number.
			if(checkdigit.isValid(text))
			{
				pii.setScore(pii.getScore() + this.scorer.getPosChecksumScore());
				pii.setPassCheck(PassType.TRUE);
			}
			else
			{
				pii.setScore(pii.getScore() + this.scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
			result.add(pii);
		}
		
		
		return result;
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
