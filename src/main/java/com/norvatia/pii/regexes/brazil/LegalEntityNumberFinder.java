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
 * Component utility to find Brazil Legal Entity Number (CNPJ) PII
 * 
 *
 */
public class LegalEntityNumberFinder implements PIIFinder {
	/**
	 * Two, three and three digits with optional dots, a slash, four digits, an optional dash and
	 * two check digits. Stripped of punctuation, a match is 14 digits.
	 */
	private static final Pattern CNPJ = Pattern.compile("\\b[\\d]{2}[.]?\\d{3}[.]?\\d{3}\\/\\d{4}-?\\d{2}[.]?\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;

	private String[] data;
	private String content;
	boolean loadFromResource;

	public LegalEntityNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		this.data = data;
		this.setContent(content);
		this.setScorer(scorer);
		this.loadFromResource = loadFromResource;
	}

	
	/**
	 * Context hits are passed into findUsingSpan, and every entry it returns is then
	 * checksum-scored.
	 */
	@Override
	public PII findRegexPII() throws PIIException {

		// Step 0: Create a final PII finding (to be returned at the end of the
		// process)
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());

		// Step 1: Create a Component Specific finder using a regular expression
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { CNPJ }, "Brazil Legal Entity Number");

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
	 * Validate an ID Number
	 * 
	 * @return true if the number passes the checks, false otherwise
	 */
	private boolean isValid(String text) {
		try {
			// The array is sized to the whole text. parseInt throws on any non-digit, and fewer
			// than 14 digits overrun the indexing below; both end in false. Digits after the 14th
			// are ignored.
			int[] digits = new int[text.length()];

			for(int i=0;i<digits.length;i++){
				digits[i] = Integer.parseInt(String.valueOf(text.charAt(i)));
			}

			// Each weight is 11 minus the weight in 5,4,3,2,9..2. That makes this remainder equal
			// to 11 minus the remainder under those weights, so no separate subtraction is needed.
			// For 11.222.333/0001-81 the sum is 96, and 96 % 11 = 8 matches the 13th digit.
			int firstCheck = (6 * digits[0] + 7 * digits[1]
							+ 8 * digits[2] + 9 * digits[3]
							+ 2 * digits[4] + 3 * digits[5]
							+ 4 * digits[6] + 5 * digits[7]
							+ 6 * digits[8] + 7 * digits[9]
							+ 8 * digits[10] + 9 * digits[11]) % 11;
			
			// A result of 10 does not fit in one digit and is taken as 0.
			if(firstCheck==10){
				firstCheck=0;
			}
			
			if(firstCheck!=digits[12]){
				return false;
			}

			// The first check digit is added with weight 9. The same number sums to 166, and 166 %
			// 11 = 1 matches the last digit.
			int secondCheck =(5 * digits[0]+6 * digits[1]
								+7 * digits[2]+8 * digits[3]
								+9 * digits[4]+2 * digits[5]
								+3 * digits[6]+4 * digits[7]
								+5 * digits[8]+6 * digits[9]
								+7 * digits[10]+8 * digits[11]
								+9 * digits[12])%11;
			
			if(secondCheck==10){
				secondCheck=0;
			}
			if(secondCheck==digits[13]){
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

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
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
