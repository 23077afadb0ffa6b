/*
 * Finds candidate ABA routing numbers in a text and scores them. findRegexPII runs the interface's
 * context search over the content with the configured data, then passes that list and a regex
 * finder to findUsingSpan. findCheckSumPII then adjusts each candidate's score by the checksum
 * result. The scorer supplies every score increment, so it must be set before findPII or
 * findRegexPII is called.
 */
package com.norvatia.pii.regexes.us;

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

import org.json.JSONObject;

public class ABARoutingNumberFinder implements PIIFinder{

	/**
	 * Matches nine digits whose first digit is 0-3 or 6-8, optionally split 4-4-1 by hyphens, with
	 * an optional trailing period. The hyphens and period are stripped again before the checksum.
	 */
	private static final Pattern ABA = Pattern.compile("\\b[0123678]\\d{3}-?\\d{4}-?\\d{1}[.]?\\b");
	
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;
	private String[] data;
	private String content;

	boolean loadFromResource;

	public ABARoutingNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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

		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{ABA},"aba");

		List<PIIData> result = findContextPII(getData(),getContent(),loadFromResource,scorer.getContextScore());
		result = findUsingSpan(result,finder,getContent(),scorer,true,true);
		result = findCheckSumPII(result);

		finalPII.setNonDictPII(result);
		return finalPII;
	}

	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();

		for(PIIData pii : list){
			String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+","");
			if(isValid(text)){
				pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
				pii.setPassCheck(PassType.TRUE);
			}else{
				pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
			result.add(pii);
		}

		return result;
	}
	
	/*
	 * ABA checksum: the nine digits weighted 3, 7, 1 (repeating) must sum to a multiple of 10.
	 * Anything that is not made of at least nine digits is invalid.
	 */
	private boolean isValid(String string) {
		try{
			int[] digits = new int[string.length()];
			for(int i = 0; i < digits.length; i++){
				digits[i] = Integer.parseInt(String.valueOf(string.charAt(i)));
			}
			
			// Example 011000015: 3*(0+0+0) + 7*(1+0+1) + (1+0+5) = 20, remainder 0, so it passes.
			// Digits past the ninth are ignored, and a non-digit makes parseInt throw, which is
			// caught and treated as invalid.
			int remainder = (3 * (digits[0] + digits[3] + digits[6])    
					+ 7 * (digits[1] + digits[4] + digits[7]) 	
					+ (digits[2] + digits[5] + digits[8]) ) % 10;
			
			if (remainder != 0){
				return false;
			}
		
		}catch(Exception e){
			return false;
		}

		return true;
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
		json.put("HasContextMethod",HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}
}
