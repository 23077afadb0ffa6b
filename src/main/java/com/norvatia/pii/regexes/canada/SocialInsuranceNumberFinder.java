/*
 * Finds candidate Canadian social insurance numbers in the scanned text and scores them. findPII
 * delegates to findRegexPII. That method first runs findContextPII over the context data, then
 * passes its list and a RegexNameFinder built from both patterns to findUsingSpan, and finally
 * runs the Luhn pass in findCheckSumPII. Content, context data, the resource flag and the scorer
 * are fixed in the constructor and read by every pass, so the scorer must be non-null before a
 * search. The feature flags from getInfoJson are attached to the returned PII.
 */
package com.norvatia.pii.regexes.canada;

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

public class SocialInsuranceNumberFinder implements PIIFinder {

	/**
	 * Matches three groups of three digits joined by hyphens, with an optional trailing period,
	 * such as 046-454-286.
	 */
	private static final Pattern SOCIAL1 = Pattern.compile("\\b\\d{3}[-]\\d{3}[-]\\d{3}[.]?\\b");
	/**
	 * Matches the same nine digits separated by single spaces or by nothing, such as "046 454 286"
	 * or "046454286". Hyphenated forms are left to SOCIAL1.
	 */
	private static final Pattern SOCIAL2 = Pattern.compile("\\b\\d{3}[ ]?\\d{3}[ ]?\\d{3}[.]?\\b");
	
        /**
         * Informing about implemented methods
         */
        private static final boolean HASREGEXMETHOD = true;
        private static final boolean HASCONTEXTMETHOD = true;
        private static final boolean HASCHECKSUMMETHOD = true;
        private static final boolean HASDICTIONARY = false;

	/**
	 * Standard Scorer 
	 */
	private PIIScorer scorer;

	/**
	 * Data used for the context search
	 */
	private String data[];

	/**
	 * Text to scan for PII
	 */
	private String content;
        
        /**
         * Whether the context data is loaded from resources
         */
        boolean loadFromResource;

	public SocialInsuranceNumberFinder(String content, String data[], boolean loadFromResource , PIIScorer scorer) {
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
	public PII findRegexPII() throws PIIException{
            PII finalPII = new PII();
            finalPII.setInfo(getInfoJson());
            RegexNameFinder finder = new RegexNameFinder(new Pattern[] { SOCIAL1 , SOCIAL2 }, "Canada Social Insurance Number");
            // Reading the context score here throws if no scorer was supplied, before any matching
            // runs.
            List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
            result = findUsingSpan(result, finder, getContent(), scorer, true, true);
            // The checksum pass runs last, so its score is added on top of whatever the context
            // and regex passes assigned.
            result=findCheckSumPII(result);
            finalPII.setNonDictPII(result);
            return finalPII;
	}

@Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<PIIData>();
        LuhnCheckDigit checkDigit = new LuhnCheckDigit();
        for (PIIData pii : list) {
            String text = pii.getText();
            
            // Removing punctuation and then whitespace turns "046-454-286." into "046454286", so
            // only digits reach the Luhn check.
            text = text.replaceAll("\\p{Punct}+", "");
            text = text.replaceAll("\\s+", "");
            
            try {
                // For 046454286, doubling every second digit from the right turns 8 into 16
                // (counted as 7) and each 4 into 8. The digits then sum to 50, which is divisible
                // by 10, so the number passes and gains the positive checksum score.
                if (checkDigit.isValid(text)) {
                    pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                    pii.setPassCheck(PassType.TRUE);
                } else {
                    pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
                    pii.setPassCheck(PassType.FALSE);
                }
            } catch (Exception e) {
                // If the validator throws, the match is marked as failing, but no negative score
                // is added.
                pii.setPassCheck(PassType.FALSE);
            }
            // Every input item is kept, whether it passed or failed, so the output is the same
            // length as the input.
            result.add(pii);
        }
        return result;
    }
        
        
@Override
	public PII findPII() throws PIIException{
		return findRegexPII();
	}

	/**
	 * Getter
	 */
	public String[] getData() {
		return data;
	}

	/**
	 * Setter
	 */
	public void setData(String[] data) {
		this.data = data;
	}

	/**
	 * Getter
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Setter
	 */
	public void setContent(String content) {
		this.content = content;
	}
        
        /**
         *  Summary of implemented features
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
