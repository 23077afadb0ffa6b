package com.norvatia.pii.regexes.southafrica;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.apache.commons.validator.routines.checkdigit.LuhnCheckDigit;
import org.json.JSONObject;

/** Finds South Africa identification numbers.
 *
 */
public class IdentificationNumberFinder implements PIIFinder{
	
	/**
	 * Thirteen digits as one word, with an optional trailing dot that findCheckSumPII strips
	 * again.
	 */
	private static final Pattern ID = Pattern.compile("\\b\\d{13}[.]?\\b");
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
	public IdentificationNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer){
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

		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{ID}, "south africa id number");
		
		// The order matters: the checksum step runs last so that it scores every entry found by
		// the context and regex steps.
		List<PIIData> result = this.findContextPII(this.getData(), this.getContent(), this.loadFromResource, this.scorer.getContextScore());
		result = this.findUsingSpan(result, finder, getContent(), this.scorer, true, true);
		result = this.findCheckSumPII(result);

		finalPII.setNonDictPII(result);
		return finalPII;
	}

	/** Scores each found identification number by its date, citizenship digit and Luhn checksum.
	 * 
	 * @return List of PII data with updated scores
	 * @throws PIIException
	 */
	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();
		for(PIIData pii : list){
			String text = pii.getText();
			text = text.replaceAll("\\s+", "");
			// Whitespace and punctuation are removed so that the fixed positions used in isValid
			// line up with the digits.
			text = text.replaceAll("\\p{Punct}+", "");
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
	
	/** Checks the identification number
	 * 
	 * @return true if the number passes the date, citizenship and checksum checks
	 */
	private boolean isValid(String text){
		/*The identification number is made up as follows:

		YYMMDD SSSS C A Z

		YYMMDD is the date of birth
		C is 0 or 1
		Z is the checksum.*/
		try{
			// YY is used as a literal year from 0 to 99, so only its leap-year status matters. For
			// example 960229 passes the date test and 970229 does not.
			int year = Integer.parseInt(text.substring(0,2));
			int month = Integer.parseInt(text.substring(2,4));
			if(month <= 0 ||  month >= 13){
				return false;
			}
			Calendar cal = new GregorianCalendar();
			// clear() drops the current date. Otherwise today's day of month could roll a short
			// month forward and change its maximum.
			cal.clear();
			// Calendar months are zero-based, so month 1 becomes JANUARY.
			cal.set(Calendar.MONTH, month - 1);
			cal.set(Calendar.YEAR, year);
			int actualdays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			int day = Integer.parseInt(text.substring(4, 6));
			if(day > actualdays || day <= 0){
				return false;
			}
			// Index 10 is the C digit, and only 0 or 1 passes.
			if(text.charAt(10) != '0' && text.charAt(10) != '1'){
				return false;
			}
			
			LuhnCheckDigit check = new LuhnCheckDigit();
			// fails with an exception if any character is not a digit
			int[] digits = new int[13];
			for(int i = 0;i < digits.length;i++){
				digits[i] = Integer.parseInt(String.valueOf(text.charAt(i)));
			}
			// Luhn runs over all thirteen digits, with the last one as the check digit.
			return check.isValid(text);
		} catch (Exception ex){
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
