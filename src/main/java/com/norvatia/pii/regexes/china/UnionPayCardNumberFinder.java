/*
 * Finds candidate UnionPay card numbers as long digit runs and scores them with a Luhn check.
 * findPII calls findRegexPII, which runs the context search, then the span search with the CC
 * pattern over the same content, then findCheckSumPII. That last pass adds the scorer's positive
 * or negative checksum score to each match and marks it as passing or failing. The scorer, content
 * and context data come from the constructor and are shared by all passes.
 */
package com.norvatia.pii.regexes.china;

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

public class UnionPayCardNumberFinder implements PIIFinder {

	/**
	 * Matches 14 to 19 consecutive digits with no word boundaries. It can therefore match inside a
	 * longer digit run or right next to letters.
	 */
	private static final Pattern CC = Pattern.compile("\\d{14,19}");
	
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
	
	public UnionPayCardNumberFinder(String content, String data[], boolean loadFromResource, PIIScorer scorer) throws PIIException {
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
	public PII findRegexPII() throws PIIException{
            PII finalPII = new PII();
            finalPII.setInfo(getInfoJson());
            RegexNameFinder finder = new RegexNameFinder(new Pattern[] { CC }, "china credit card number");
            List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
            result = findUsingSpan(result, finder, getContent(), scorer, true, true);
            result=findCheckSumPII(result);
            finalPII.setNonDictPII(result);
            return finalPII;
	}

@Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<PIIData>();
        // One validator instance is reused for every match in the list.
        LuhnCheckDigit checkDigit = new LuhnCheckDigit();
        for (PIIData pii : list) {
            String text = pii.getText();
            
            text = text.replaceAll("\\p{Punct}+", "");
            text = text.replaceAll("\\s+", "");
            
            
            try {
                // For 6200000000000005, only the leading 6 is doubled among the non-zero digits,
                // and 12 counts as 3. The total is 5 + 3 + 2 = 10, which is divisible by 10, so
                // the match passes and gains the positive checksum score.
                if (checkDigit.isValid(text)) {
                    pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                    pii.setPassCheck(PassType.TRUE);
                } else {
                    pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
                    pii.setPassCheck(PassType.FALSE);
                }
            } catch (Exception ex) {
                // A validator exception marks the match as failing, but no negative score is
                // added.
                pii.setPassCheck(PassType.FALSE);
            }
            // Failing matches are kept in the output alongside passing ones.
            result.add(pii);

        }

        return result;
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
    public JSONObject getInfoJson(){
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }

}
