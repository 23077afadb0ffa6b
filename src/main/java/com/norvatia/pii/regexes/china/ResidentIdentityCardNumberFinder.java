/*
 * Finds candidate mainland China resident identity card numbers and scores them with an ISO-style
 * modulo-11 check character. findPII calls findRegexPII, which chains the context search, the span
 * search over the RESIDENT pattern and findCheckSumPII. For each match, findCheckSumPII strips
 * punctuation and whitespace and then calls isValid, which compares the 18th character with the
 * one selected by the weighted sum of the first 17 digits.
 */
package com.norvatia.pii.regexes.china;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class ResidentIdentityCardNumberFinder implements PIIFinder {

	/**
	 * Matches 18 characters: six digits, four more digits, a month from 01 to 12, a day from 01 to
	 * 31, three digits, and a final digit or X, with an optional trailing period.
	 */
	private static final Pattern RESIDENT = Pattern.compile("\\b\\d{6}\\d{4}(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|30|31)\\d{3}[Xx\\d][.]?\\b");
	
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
	
	public ResidentIdentityCardNumberFinder(String content, String data[], boolean loadFromResource, PIIScorer scorer) throws PIIException {
		this.data = data;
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
            RegexNameFinder finder = new RegexNameFinder(new Pattern[] { RESIDENT }, "china resident identity card number");
            List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
            result = findUsingSpan(result, finder, getContent(), scorer, true, true);
            result=findCheckSumPII(result);
            finalPII.setNonDictPII(result);
            return finalPII;
	}

@Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<PIIData>();
        for (PIIData pii : list) {

            String text = pii.getText();

            text = text.replaceAll("\\p{Punct}+", "");
            text = text.replaceAll("\\s+", "");

            try {
                if (isValid(text)) {
                    // Setting the pass flag before or after the score has the same effect, since
                    // the two are independent.
                    pii.setPassCheck(PassType.TRUE);
                    pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                } else {
                    pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
                    pii.setPassCheck(PassType.FALSE);
                }
            } catch (Exception ex) {
                // If anything throws, the match is marked as failing without adding the negative
                // score.
                pii.setPassCheck(PassType.FALSE);
            }
            result.add(pii);

        }
        return result;
    }

    public boolean isValid(String text) {
        // Uppercasing lets a lowercase x, which the pattern allows, match the 'X' entry in
        // checkChars.
        text = text.toUpperCase();

        try {
            // check characters indexed by the weighted sum modulo 11
            ArrayList<Character> checkChars = new ArrayList<>(Arrays.asList('1','0','X','9','8','7','6','5','4','3','2'));
            
            // Each of the first 17 digits has its own weight, and the weights repeat from position
            // 11.
            int weights[] = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
            
            int sum = 0;
            // Only the first 17 characters are summed. A text shorter than 18 characters throws
            // here or below and returns false.
            for(int i=0; i<17; i++){
                    int digit = Character.getNumericValue(text.charAt(i));
                    sum += digit * weights[i];
            }

            // The remainder from 0 to 10 selects a check character from checkChars. For example, a
            // weighted sum of 167 leaves 2, which selects 'X', while a remainder of 0 selects '1'.
            int checkDigitIndex = sum % 11;

            // Any characters after index 17 are ignored, so only the character at index 17 decides
            // the result.
            if(text.charAt(17) != checkChars.get(checkDigitIndex).charValue())
                    return false;
            
            return true;
        } catch (Exception ex) {
            return false;
        }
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
    public JSONObject getInfoJson(){
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
@Override
	public PII findPII() throws PIIException {
		return findRegexPII();
	}

}
