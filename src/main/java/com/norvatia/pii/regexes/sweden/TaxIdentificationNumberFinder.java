/*
 * Finds Swedish tax identification numbers in the stored text and scores each match. findRegexPII
 * runs three steps in a fixed order: it gathers context words, passes that list to the span search
 * with the TAX pattern, and hands the merged list to findCheckSumPII. The checksum step strips
 * separators, runs a Luhn test and adds the scorer's positive or negative checksum score. Every
 * call reads the content, the word array, the resource flag and the scorer set at construction.
 */
package com.norvatia.pii.regexes.sweden;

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
 * For finding Tax Identification Number in Sweden
 *
 */

public class TaxIdentificationNumberFinder implements PIIFinder {

    /**
     * Matches two digits, a month from 01 to 12 and a day from 01 to 31, then a plus or minus sign
     * and four digits. For example, 900101-2344 matches, but 901301-2344 fails on the month.
     */
    private static final Pattern TAX = Pattern.compile("\\b[0-9]{2}(?:0[1-9]|1[0-2])(?:[1-2][0-9]|0[1-9]|3[0-1])[+-]\\d{4}\\b");

    /**
     * getInfoJson reports these flags unchanged.
     */
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;

    private String[] data;
    private String content;

    /**
     * The constructor only stores its arguments, so scorer must be non-null before findRegexPII,
     * which calls scorer.getContextScore() at once.
     */
    public TaxIdentificationNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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

    boolean loadFromResource;

    @Override
    public PII findRegexPII() throws PIIException {

        PII finalPII = new PII();

        finalPII.setInfo(getInfoJson());

        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { TAX },
                "swedish tax identification Number");

        List<PIIData> result;
        result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        // This step takes the context list as its input, so the context step must run first.
        result = findUsingSpan(result, finder, getContent(), scorer, true, true);
        // This step runs last, so the checksum score is added on top of the scores set by the
        // earlier steps.
        result = findCheckSumPII(result);


        finalPII.setNonDictPII(result);
        return finalPII;
    }


    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {

        List<PIIData> result = new ArrayList<>();

        // Each item is changed in place as well as added to the new list, so the caller's list
        // also sees the updated scores.
        for (PIIData pii : list) {
            // removes spaces if present and special characters if present
            String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");

            // Stripping removes the plus or minus sign, so 900101-2344 is tested as 9001012344.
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

    // Luhn check: the first nine digits determine the tenth
    private boolean isValid(String text) {

        // Any text shorter than ten characters, or any non-digit, throws an exception that is
        // caught below and counted as invalid.
        try {
            int checksum = 0;
            for (int ind = 0; ind <= 8; ind++) {

                int digit = Integer.parseInt(String.valueOf(text.charAt(ind)));

                // The digits at positions 0, 2, 4, 6 and 8 are doubled, and 9 is taken off any
                // result above 9.
                if (ind % 2 == 0) {
                    digit *= 2;
                    if (digit > 9) {
                        digit = digit - 9;
                    }
                    checksum += digit;
                } else {
                    checksum += digit;
                }
            }

            // For 9001012344 the first nine digits give 9+0+0+1+0+1+4+3+8 = 26, so the check digit
            // is (10 - 6) % 10 = 4, which matches the last digit. The outer % 10 turns a sum
            // ending in 0 into a check digit of 0 rather than 10.
            checksum = (10 - (checksum % 10)) % 10;

            if (checksum != (Integer.parseInt(String.valueOf(text.charAt(9))))) {
                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public PII findPII() throws PIIException {
        return findRegexPII();
    }

    /**
     * @return List of words from all the input files
     */
    public String[] getData() {
        return data;
    }

    /**
     * @param data List of words from all the input files
     */
    public void setData(String[] data) {
        this.data = data;
    }

    /**
     * @return string containing all the text data
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content String containing all the text data
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return JSON object representing finder method implementation
     */
    public JSONObject getInfoJson() {
        // The key names are fixed strings, so any reader of this JSON depends on them.
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
}
