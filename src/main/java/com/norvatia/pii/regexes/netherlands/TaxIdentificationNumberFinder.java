/*
 * Finds nine-digit numbers that may be Dutch tax identification numbers and scores each with a
 * weighted mod-11 check. findRegexPII gathers context hits through findContextPII and adds TIN
 * matches through findUsingSpan. findCheckSumPII then strips punctuation and whitespace from each
 * hit, runs isValid and adds the positive or negative checksum score with a matching pass flag.
 * The list is stored in a PII with the flags from getInfoJson.
 */
package com.norvatia.pii.regexes.netherlands;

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

/**
 *
 *  Class to find Dutch Tax Identification Number.
 */
public class TaxIdentificationNumberFinder implements PIIFinder {

    /**
     * Exactly nine digits with no separators, so 123456782 matches but the grouped form 123 456
     * 782 does not.
     */
    private static final Pattern TIN = Pattern.compile("\\b\\d{9}\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;

    private String[] data;

    private String content;

    /**
     * Only forwarded to findContextPII.
     */
    boolean loadFromResource;


    public TaxIdentificationNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer){
        this.setData(data);
        this.setContent(content);
        this.loadFromResource = loadFromResource;
        this.setScorer(scorer);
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
        RegexNameFinder finder = new RegexNameFinder(
                new Pattern[] { TIN }, "netherlands tin");

        // Context hits are gathered first and handed to findUsingSpan together with the regex
        // finder.
        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

        result = findUsingSpan(result, finder, getContent(), scorer, true, true);

        // Runs on the list findUsingSpan returned, so every hit, context or regex, gets a checksum
        // score.
        result = findCheckSumPII(result);

        finalPII.setNonDictPII(result);

        return finalPII;
    }

    /**
     * Mutates each PIIData in place and returns the same objects in a new list in the same order;
     * an empty list gives an empty list.
     */
    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<PIIData>();

        for(PIIData pii : list) {
            // Strips punctuation and then whitespace, so a hit such as 123.456.782 is checked as
            // 123456782.
            String text = pii.getText()
                    .replaceAll("\\p{Punct}+", "")
                    .replaceAll("\\s+","");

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
     * Weighted mod-11 test: the first eight digits are weighted 9 down to 2,
     * and the remainder must equal the ninth digit.
     * */

    private boolean isValid(String text) {
        // Text shorter than nine characters throws StringIndexOutOfBoundsException and a non-digit
        // throws NumberFormatException; both land in the catch and give false. Characters after
        // the ninth are ignored.
        try {
            int checkSum = 0;
            int weight = 9;
            // For 123456782 the weighted sum is 9+16+21+24+25+24+21+16 = 156.
            for (int ind = 0; ind < 8; ind++) {
                checkSum += weight * Integer.parseInt(String.valueOf(text.charAt(ind)));
                weight--;
            }
            // 156 % 11 = 2.
            checkSum %= 11;
            // A remainder of 10 cannot equal a single check digit, so it is rejected outright.
            if(checkSum == 10){
                return false;
            }
            // The ninth digit of 123456782 is 2, equal to the remainder, so that number passes.
            int checkDigit = Integer.parseInt(String.valueOf(text.charAt(8)));
            if(checkDigit == checkSum){
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Delegates to findRegexPII, the only detection path this class has.
     */
    @Override
    public PII findPII() throws PIIException {
        return this.findRegexPII();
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

    /**
     * Builds a new JSON object from the four HAS constants for findRegexPII to attach to its
     * result.
     */
    public JSONObject getInfoJson() {
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
}
