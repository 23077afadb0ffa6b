package com.norvatia.pii.regexes.singapore;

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

/** Finds National Registration Identity Card Number for Singapore.
 *
 */
public class NationalRegistrationIdentityCardNumberFinder implements PIIFinder{
	
	/**
	 * Matches S, F, T or G in either case, then seven digits and one check letter, with an
	 * optional trailing dot. findCheckSumPII strips the dot again before checking.
	 */
	private static final Pattern NRIC = Pattern.compile("\\b[SFTGsftg]\\d{7}[A-Za-z][.]?\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	
	/**Class Constructor 
	 * 
	 * @param content - THe content to mask
	 * @param data - Language of the content. Supported languages is based upon individual classes.
	 * @param loadFromResource - Load resources from file or meta-data
	 * @param scorer - How much score to give to each method. Refer documentation under scorer class for specifics.
	 */
	public NationalRegistrationIdentityCardNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer){
		this.setData(data);
		this.setContent(content);
		this.loadFromResource = loadFromResource;
		this.setScorer(scorer);
	}
	
	/**
	 * @return scorer - The scorer class that contains all the scores with regards to the methods involved.
	 */
	public PIIScorer getScorer() {
		return scorer;
	}

	/**
	 * @param scorer - The scorer class that contains all the scores with regards to the methods involved.
	 */
	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}
	
	/** Finds PII using Regular Expressions method
	 * 
	 * @return PII - Return PII data
	 * @throws PIIException
	 */
	@Override
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{NRIC}, "singapore registration ID");
		
		// Context and regex hits are gathered first. The checksum step runs last so it adjusts the
		// score of every entry those two steps produced.
		List<PIIData> result = this.findContextPII(this.getData(), this.getContent(), this.loadFromResource, this.scorer.getContextScore());
		result = this.findUsingSpan(result, finder, getContent(), this.scorer, true, true);
		result = this.findCheckSumPII(result);

		finalPII.setNonDictPII(result);
		return finalPII;
	}

	/** Scores each found identity card number by its check letter.
	 * 
	 * @return List of PII data with updated scores
	 * @throws PIIException
	 */
	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		// Entries are updated in place, so the items of the passed list carry the new scores too;
		// only the list object is new.
		List<PIIData> result = new ArrayList<PIIData>();
		for(PIIData pii : list){
			String text = pii.getText();
			// Removing punctuation and whitespace lets a number with a trailing dot still reach
			// the nine characters isValid requires.
			text = text.replaceAll("\\p{Punct}+", "");
			text = text.replaceAll("\\s+", "");
			if(isValid(text)){
				pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
				pii.setPassCheck(PassType.TRUE);
			} else {
				pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
			result.add(pii);
		}
		return result;
	}
	
	/** Checks the check letter of the identity card number
	 * 
	 * @return true if the check letter matches
	 */
	private boolean isValid(String text){
		
		/*A nine-character string is used for Identification number. 
		 * For example, in S9812345D, 
		 * "S" is a letter, 
		 * "9812345" is a seven-digit number, 
		 * and "D" is a letter used to comply with the check digit algorithm;*/
		
		//that is, get the number part of the identity number e.g. 9812345
		try{
			// Prefix letter, seven digits and check letter make exactly nine; any other length
			// fails.
			if(text.length() != 9){
				return false;
			}
			int number = Integer.parseInt(text.substring(1,8));
			// Upper-casing lets a lowercase check letter match the uppercase codes in the table
			// below.
			text = text.toUpperCase();
			//L = 2*S + 7*T + 6*R + 5*Q + 4*P + 3*N + 2*M
			int digit7 = number % 10; 
			number /= 10;
			int digit6 = number % 10; 
			number /= 10;
			int digit5 = number % 10; 
			number /= 10;
			int digit4 = number % 10; 
			number /= 10;
			int digit3 = number % 10; 
			number /= 10;
			int digit2 = number % 10; 
			number /= 10;
			int digit1 = number % 10; 
			// The seven digits take weights 2, 7, 6, 5, 4, 3, 2. For example 1234567 gives
			// 2+14+18+20+20+18+14 = 106, and 106 % 11 = 7. Then 11 - 7 = 4, which maps to 'D', so
			// S1234567D passes.
			int weightedSum  = (2 * digit1) + (7 * digit2) + (6 * digit3) + (5 * digit4) + 
					(4 * digit5) + (3 * digit6) + (2 * digit7);
			// T and G numbers add 4 to the sum.
			if (text.charAt(0) == 'T' || text.charAt(0) == 'G') {
				weightedSum += 4;
			}
			int remainder  = weightedSum % 11;
			// remainder is 0 to 10, so checkValue is always 1 to 11 and every value has a case below.
			// A remainder of 0 gives 'J' and a remainder of 1 gives 'Z' (S and T numbers); F and G
			// numbers take their letter from their own table after the switch.
			int checkValue  = 11 - remainder;
			char code = ' ';
			switch(checkValue){
				case 1  :
					code = 'A';
					break;
				case 2  :
					code = 'B';
					break;
				case 3  :
					code = 'C';
					break;
				case 4  :
					code = 'D';
					break;
				case 5  :
					code = 'E';
					break;
				case 6  :
					code = 'F';
					break;
				case 7  :
					code = 'G';
					break;
				case 8  :
					code = 'H';
					break;
				case 9  :
					code = 'I';
					break;
				case 10 :
					code = 'Z';
					break;
				case 11 :
					code = 'J';
					break;
			
			}
			if (text.charAt(0) == 'F' || text.charAt(0) == 'G') {
				code = "XWUTRQPNMLK".charAt(remainder);
			}
			return code == text.charAt(8);
		}catch (Exception ex){
			return false;
		}
	}
	
	/** Finds PII data based on all the existing methods for the language supported. Currently based on the regular expression
	 * method and checksum method
	 * 
	 * @return PII - Return PII data
	 * @throws PIIException
	 */
	@Override
	public PII findPII() throws PIIException {
		return this.findRegexPII();
	}

	/**
	 * @return data - Language of the content. Supported languages is based upon individual classes.
	 */
	public String[] getData() {
		return data;
	}

	/**
	 * @param data - Language of the content. Supported languages is based upon individual classes.
	 */
	public void setData(String[] data) {
		this.data = data;
	}

	/**
	 * @return Content of the class
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content - Content of the text
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return Information metadata for the finder.
	 */
	public JSONObject getInfoJson(){
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}
}
