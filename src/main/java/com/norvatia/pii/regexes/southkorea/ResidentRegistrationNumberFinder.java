package com.norvatia.pii.regexes.southkorea;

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

/** Finds the resident registration number
 *
 */
public class ResidentRegistrationNumberFinder implements PIIFinder{
	
	/**
	 * The third digit (0 or 1) and fifth digit (0 to 3) are the tens of month and day. The three
	 * patterns accept a hyphen, no separator, or a single space after the six date digits.
	 */
	private static final Pattern RESID = Pattern.compile("\\b\\d{2}[01]\\d[0123]\\d-\\d{7}[.]?\\b");
	private static final Pattern RESID1 = Pattern.compile("\\b\\d{2}[01]\\d[0123]\\d{8}[.]?\\b");
	private static final Pattern RESID3 = Pattern.compile("\\b\\d{2}[01]\\d[0123]\\d[ ]\\d{7}[.]?\\b");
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
	public ResidentRegistrationNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer){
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
		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{RESID,RESID1,RESID3}, "southkorean resid");
		
		List<PIIData> result = this.findContextPII(this.getData(), this.getContent(), this.loadFromResource, this.scorer.getContextScore());
		// The checksum step runs last so it rescores every entry the context and regex steps
		// returned.
		result = this.findUsingSpan(result, finder, getContent(), this.scorer, true, true);
		result = this.findCheckSumPII(result);

		finalPII.setNonDictPII(result);
		return finalPII;
	}

	/** Scores each found resident registration number by its checksum.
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
			// Removing the space or hyphen turns all three accepted forms into the same 13 digits.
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
	
	/** Checks the checksum of the Resident registration number
	 * 
	 * @return true if the checksum digit matches
	 */
	private boolean isValid(String text){
		/*
		 * The RRN consists of 13 digits. So it checks that the RRN is 13 digits. 
		 * Also there is a rule that is used by the government to 
		 * create the check sum digit which is used to check the validity of the 
		 * Resident registration number.
		 */
		try{
			// Fewer than 13 characters or any non-digit throws, and the catch below reports that
			// as invalid.
			int[] digits = new int[13];
			for(int i = 0;i < digits.length;i++){
				digits[i] = Integer.parseInt(String.valueOf(text.charAt(i)));
			}
			int sum = 0;
			for (int i = 0; i < (digits.length - 1); i++){
				// The first twelve digits take weights 2 to 9, then 2 to 5. For example 800101-1234560
				// sums to 122, and 122 % 11 = 1. Then 11 - 1 = 10, folded to 0, the last digit.
				sum = sum + (i % 8 + 2) * digits[i];
			}
			int value = 11 - (sum % 11);
			// value runs from 1 to 11, and % 10 folds 10 to 0 and 11 to 1, so the expected check
			// is always a single digit.
			return value % 10 == digits[digits.length - 1];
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
