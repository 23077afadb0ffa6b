package com.norvatia.pii.regexes.brazil;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * 
 * Utility to find Brazil CPF Number PII
 * 
 *
 */
public class CPFNumberFinder implements PIIFinder {

	/**
	 * Three groups of three digits with optional dots, a required dash, then two check digits.
	 * Stripped of punctuation, this leaves 11 digits.
	 */
	private static final Pattern CPF = Pattern.compile("\\b\\d{3}[.]?\\d{3}[.]?\\d{3}-\\d{2}\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;

	private String[] data;
	private String content;
	boolean loadFromResource;

	public CPFNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		this.data = data;
		this.setContent(content);
		this.setScorer(scorer);
		this.loadFromResource = loadFromResource;
	}

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	/**
	 * Context hits go in first. Every entry that findUsingSpan returns then gets a checksum score.
	 * The scorer must be non-null here.
	 */
	@Override
	public PII findRegexPII() throws PIIException {

		// Step 0: Create a final PII finding (to be returned at the end of the
		// process)
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());

		// Step 1: Create a Component Specific finder using a regular expression
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { CPF }, "CPF");

		// Step 2: Using commonly found PII: Find keywords around the potential
		// PII and save the found PII
		// text with journey field populated and nature field 'data'

		List<PIIData> result = this.findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

		// Step 3: Using Component specific PII: Find the potential PII and save
		// the found PII
		// text with journey field populated and nature field 'id'

		result = this.findUsingSpan(result, finder, this.getContent(), scorer, true, true);
		
		// Step 5: checksum validations
		result = this.findCheckSumPII(result);

		// Step 6: Set non-Dictionary PII
		finalPII.setNonDictPII(result);
		// Last step: return PII found
		return finalPII;
	}

	/**
	 * Returns a new list of the same PIIData objects in input order, with scores shifted and pass
	 * flags set.
	 */
	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result =new ArrayList<PIIData>();

		PIIData pii;
		for (Iterator<PIIData> iterator = list.iterator(); iterator.hasNext();) {
			pii = iterator.next();

			// validate if it passes the checks
			String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
			if (isValid(text)) {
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

	/**
	 * Validate a CPF Number
	 * 
	 * @return true if the number passes the checks, false otherwise
	 */
	private boolean isValid(String text) {
		try {
			int[] digits = new int[11];
			int checkDig=0;

			// Only the first 11 characters are read, and a shorter text throws and fails.
			// getNumericValue maps letters to 10 and up instead of throwing, so they fail only
			// through the arithmetic.
			for (int i = 0; i < 11; i++) {
				digits[i] = Character.getNumericValue(text.charAt(i));
			}

			int sum=0;
			int factor=10;
			// For 111.444.777-35, weights 10 down to 2 give 162. Since 162 % 11 = 8, the first
			// check digit is 11 - 8 = 3.
			for (int i = 0; i < 9; i++) {
				sum+=digits[i] * factor;
				factor--;
			}

			//Calculate the remainder
			int rem = sum % 11;
			// Remainders 0 and 1 would give 11 or 10, which do not fit in one digit, so both map
			// to 0.
			if(rem<2){
				checkDig=0;
			}else{
				//Subtract the remainder from the number 11
				checkDig = 11 - rem;
			}
			
			if(checkDig!=digits[9]){
				return false;
			}
			
			//Do the same for the second check digit
			sum=0;
			factor=11;
			// Weights 11 down to 2 now include the first check digit. The same number sums to 204,
			// and 204 % 11 = 6, so the second check digit is 5.
			for (int i = 0; i < 10; i++) {
				sum+=digits[i] * factor;
				factor--;
			}
			
			//Calculate the remainder
			rem = sum % (11);
			
			if(rem<2){
				checkDig=0;
			}else{
				checkDig = 11 - rem;
			}
			
			if(checkDig==digits[10]){
				return true;
			}else{
				return false;
			}

		} catch (Exception e) {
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

	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}

}
