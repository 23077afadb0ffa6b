package com.norvatia.pii.regexes.belgium;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * 
 * Component utility to find Belgium National Number PII
 * 
 *
 */
public class NationalNumberFinder implements PIIFinder {
	/**
	 * Eleven digits grouped 2-2-2, a required dot or dash, then 3-2, with optional dots elsewhere.
	 * Stripped of punctuation, 85.07.30-033.28 becomes 85073003328.
	 */
	private static final Pattern NN = Pattern.compile("\\b[0-9]{2}\\.?[0-9]{2}\\.?[0-9]{2}[.-][0-9]{3}\\.?[0-9]{2}[.]?\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;

	private PIIScorer scorer;

	private String[] data;
	private String content;
	boolean loadFromResource;

	public NationalNumberFinder(String content, String[] data,boolean loadFromResource, PIIScorer scorer) throws PIIException {
		this.data = data;
		this.setContent(content);
		this.setScorer(scorer);
		this.loadFromResource=loadFromResource;
	}

	public PIIScorer getScorer() {
		return scorer;
	}

	public void setScorer(PIIScorer scorer) {
		this.scorer = scorer;
	}

	/**
	 * Context hits are gathered first and passed into findUsingSpan. Every entry it returns,
	 * context hits included, then gets a checksum score. The scorer must be non-null here.
	 */
	@Override
	public PII findRegexPII() throws PIIException {

		// Step 0: Create a final PII finding (to be returned at the end of the
		// process)
		PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());

		// Step 1: Create a Component Specific finder using a regular expression
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { NN }, "nationalnumber");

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
	 * Returns a new list that holds the same PIIData objects, each with its score shifted by the
	 * positive or negative checksum score. An empty list gives an empty result.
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
	 * Validate an ID Number
	 * 
	 * @return true if the number passes the checks, false otherwise
	 */
	private boolean isValid(String text) {
		try {
			// The first 9 digits carry the mod-97 check; a birth year not later
			// than the current two-digit year is taken as 20xx and gets a leading "2"
			String val =text.substring(0, 9);
			//Get the current year
			String currentYear=String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2);
			
			// The two digits are compared as numbers against the system clock. If the year ends in
			// 25, prefixes 00 to 25 get the leading 2 and 26 to 99 do not.
			if(Integer.parseInt(text.substring(0,2))<=Integer.parseInt(currentYear))
				val = "2"+val;
			// For 850730033 the remainder is 69, so the last two digits must be 97 - 69 = 28.
			int remainder = (int) (Long.parseLong(val)%97);

			// A remainder of 0 requires check digits 97, never 00.
			if(97-remainder==Integer.parseInt(text.substring(9))){
				return true;
			}else{
				return false;
			}
			
		} catch (Exception e) {
			// Text that is too short or not numeric counts as a failed check, not an error.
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
