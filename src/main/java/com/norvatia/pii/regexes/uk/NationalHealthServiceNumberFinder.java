/*
 * Finds ten-digit numbers in the stored text as candidate UK NHS numbers and scores each by a
 * modulus-11 check digit. The constructor stores the text, the data array, the resource flag and
 * the scorer. findRegexPII runs the inherited findContextPII and then the inherited findUsingSpan
 * over three layouts. It then passes the result through findCheckSumPII, which adds the scorer's
 * positive or negative checksum score to each item and marks whether it passed. findPII runs
 * findRegexPII, and the capability flags go into the result as a JSON object.
 */
package com.norvatia.pii.regexes.uk;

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

public class NationalHealthServiceNumberFinder implements PIIFinder{

	/**
	 * Three groups of 3, 3 and 4 digits joined by hyphens, for example 943-476-5919.
	 */
	private final static Pattern HEALTHSERVICE1 = Pattern.compile("\\b\\d{3}[-]\\d{3}[-]\\d{4}[.]?\\b");
	/**
	 * The same groups joined by literal dots, for example 943.476.5919.
	 */
	private final static Pattern HEALTHSERVICE2 = Pattern.compile("\\b\\d{3}[\\.]\\d{3}[\\.]\\d{4}[.]?\\b");
	/**
	 * The same groups joined by single optional spaces, so ten consecutive digits also match.
	 */
	private final static Pattern HEALTHSERVICE3 = Pattern.compile("\\b\\d{3}[ ]?\\d{3}[ ]?\\d{4}[.]?\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;
	
	private PIIScorer scorer;
	private String [] data;
	private String content;
	boolean loadFromResource;
	
	public NationalHealthServiceNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
		// All three patterns share one finder, so a number written in any of the three layouts is
		// found in the same pass.
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { HEALTHSERVICE1, HEALTHSERVICE2, HEALTHSERVICE3 }, "hs");
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		// Unlike the other finders in this package, this one passes true as the fifth argument to
		// the span step.
		result = findUsingSpan(result, finder, getContent(), scorer, true, true);
		// The checksum pass must run after the span step, because it rescoring the items that step
		// returned.
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);
		
		return finalPII;
	}
	
	
	/**
	 * 	Modulus11 algorithm:
	 * 
	 * 		1.	Multiply each of the first nine digits by the weights 10,9,8,7,6,5,4,3,2 and sum the products
	 * 		2.	Divide the sum by 11 to get the remainder
	 * 		3.	Minus the remainder from 11 to get the check digit (11 becomes 0).
	 * 
	 * If the NHS number is valid the check digit assigned will match the 10th digit of the NHS number. 
	 */
	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException{
		
		List<PIIData> result = new ArrayList<PIIData>();
		
		for(PIIData pii : list){
			// Whitespace and punctuation runs are removed, so 943-476-5919 and 943 476 5919. both
			// become 9434765919 before the check.
			String text = pii.getText().replaceAll("\\s+","").replaceAll("\\p{Punct}+","");
			
			if(isValid(text)){
				// Items are changed in place: the checksum score is added to whatever score the
				// earlier steps gave, and every input item is kept, valid or not.
				pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
				pii.setPassCheck(PassType.TRUE);
			}
			else{
				pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
			result.add(pii);
		}
		return result;
	}
	
	/**
	 * Reads only the first ten characters of the normalised text, so any characters beyond the
	 * tenth are ignored. A string shorter than ten characters or containing a non-digit among them
	 * throws inside the try and is reported as invalid.
	 */
	private boolean isValid(String text){
		
		try{	
			int digit1 = Integer.parseInt(String.valueOf(text.charAt(0))) * 10;
			int digit2 = Integer.parseInt(String.valueOf(text.charAt(1))) * 9;
			int digit3 = Integer.parseInt(String.valueOf(text.charAt(2))) * 8;
			int digit4 = Integer.parseInt(String.valueOf(text.charAt(3))) * 7;
			int digit5 = Integer.parseInt(String.valueOf(text.charAt(4))) * 6;
			int digit6 = Integer.parseInt(String.valueOf(text.charAt(5))) * 5;
			int digit7 = Integer.parseInt(String.valueOf(text.charAt(6))) * 4;
			int digit8 = Integer.parseInt(String.valueOf(text.charAt(7))) * 3;
			int digit9 = Integer.parseInt(String.valueOf(text.charAt(8))) * 2;
			// For 9434765919 the weighted sum is 90+36+24+28+42+30+20+27+2 = 299.
			int checkDigit = digit1 + digit2 + digit3 + digit4 + digit5 + digit6 +	digit7 + digit8 + digit9;
			
			// In the example, 299 % 11 is 2, so the check digit is 9, which matches the tenth
			// digit. A remainder of 1 gives 10, which no single digit can equal, so such numbers
			// always fail.
			checkDigit = 11 - (checkDigit % 11);
			
			// A remainder of 0 gives 11, which maps to a check digit of 0.
			if(checkDigit == 11)
				checkDigit = 0;
			
			if(Integer.parseInt(String.valueOf(text.charAt(9))) != checkDigit){
				return false;
			}
			return true;
		}
		catch(Exception e){
			return false;
		}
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
	 * Unlike the other finders here, the checksum flag is true, matching the extra findCheckSumPII
	 * pass.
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
