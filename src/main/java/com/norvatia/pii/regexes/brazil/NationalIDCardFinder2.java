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
 * Utility to find Brazil National ID PII
 * 
 *
 */
public class NationalIDCardFinder2 implements PIIFinder {

	/**
	 * Two, three and three digits with optional dots, a required dash and one check digit. The
	 * group leaves out the trailing dot, and stripped of punctuation a match is 9 digits.
	 */
	private static final Pattern ID = Pattern.compile("\\b(\\d{2}[.]?\\d{3}[.]?\\d{3}-\\d{1})[.]?\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;

	private String[] data;
	private String content;
	boolean loadFromResource;

	public NationalIDCardFinder2(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
		this.data = data;
		this.setContent(content);
		this.setScorer(scorer);
		this.loadFromResource = loadFromResource;
	}

	/**
	 * Context hits are passed into findUsingSpan first; everything it returns is then
	 * checksum-scored. The scorer must be non-null.
	 */
	@Override
	public PII findRegexPII() throws PIIException {

		// Step 0: Create a final PII finding (to be returned at the end of the
		// process)
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());

		// Step 1: Create a Component Specific finder using a regular expression
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { ID }, "Brazil National ID card");

		// Step 2: Using commonly found PII: Find keywords around the potential
		// PII and save the found PII
		// text with journey field populated and nature field 'data'

		List<PIIData> result = this.findContextPII(this.getData(), this.getContent(), loadFromResource, this.getScorer().getContextScore());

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
	 * Validate a ID Number
	 * 
	 * @return true if the number passes the checks, false otherwise
	 */
	private boolean isValid(String text) {
		try {
			// Only the first 9 characters are read; a shorter text throws and fails, and later
			// characters are ignored.
			int[] digits = new int[9];

			for (int i = 0; i < 9; i++) {
				digits[i] = Character.getNumericValue(text.charAt(i));
			}

			int sum=0;
			// The first eight digits take weights 2 to 9. The check digit takes 100, which leaves
			// 1 mod 11, so it must equal (11 - S % 11) % 11 for the weighted sum S. For
			// 24.678.131-6, S = 159, 159 % 11 = 5, the check is 6, and 159 + 600 = 759 = 11 × 69.
			for (int i = 0; i < 9; i++) {
				if(i==8){
					sum+=digits[i] * 100;	
				}else{
					sum+=digits[i] * (i+2);	
				}
			}
			int remainder = sum%11;
			// When S % 11 is 1 the required check value is 10, which no decimal digit gives, so
			// such numbers always fail.
			if(remainder==0){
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
