/*
 * Finds Hong Kong identity card numbers, with or without the check character in parentheses, and
 * checks each one with a weighted modulo-11 sum. findRegexPII chains three steps: the context
 * search, the span search using both patterns, and findCheckSumPII. findCheckSumPII normalises
 * each match's text and hands it to the private isValid. Each match is then scored up or down and
 * flagged, but never dropped.
 */
package com.norvatia.pii.regexes.hongkong;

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

public class IdentityCardNumberFinder implements PIIFinder {

    /**
     * One or two letters, six digits, an optional space and a parenthesised check character that
     * is a digit or A, such as "A123456(3)". There is no trailing boundary because the pattern
     * ends on ")".
     */
    private static final Pattern ID1 = Pattern.compile("\\b[A-Za-z]{1,2}\\d{6}[ ]?\\([0-9Aa]\\)");
    /**
     * Same layout without parentheses, such as "A1234563" or "AB123456 7", and it must end at a
     * word boundary.
     */
    private static final Pattern ID2 = Pattern.compile("\\b[A-Za-z]{1,2}\\d{6}[ ]?[0-9Aa]\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    /**
     * Package-private; it is only passed into findContextPII.
     */
    boolean loadFromResource;

    public IdentityCardNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{ID1, ID2}, "hong kong hkid");
        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(), scorer, true, true);
        result = findCheckSumPII(result);
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<>();
        for (PIIData pii : list) {
            // Removing the parentheses and spaces turns "A123456 (3)" into "A1234563", the 8- or
            // 9-character form that isValid expects.
            String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
            if (isValid(text)) {
                pii.setPassCheck(PassType.TRUE);
                pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
            } else {
                pii.setPassCheck(PassType.FALSE);
                pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
            }
            result.add(pii);
        }
        return result;
    }

    /**
     * Returns true only when the final character equals the check character computed from the
     * letters and the six serial digits. Any parsing failure yields false instead of an exception.
     */
    private boolean isValid(String text) {
        String prefix;
        String serial;
        char checkDigit;
        try {
            // Length 8 means a single-letter prefix. Every other length takes the two-letter
            // branch, so a string shorter than 9 throws there and ends in false.
            if (text.length() == 8) {
                prefix = text.substring(0, 1).toUpperCase();
                serial = text.substring(1, 7);
                checkDigit = text.charAt(7);
            } else {
                prefix = text.substring(0, 2).toUpperCase();
                serial = text.substring(2, 8);
                checkDigit = text.charAt(8);
            }
            long value = 0;
            // if prefix has 2 characters
            if (prefix.length() == 2) {
                // Each upper-case letter is valued at its code minus 55, so A→10 through Z→35, and
                // the two letters get weights 9 and 8. The single-letter branch below instead adds
                // a fixed 324 for the weight-9 position.
                value += ((prefix.charAt(0) - 55) * 9 + (prefix.charAt(1) - 55) * 8);
            } else if (prefix.length() == 1) {
                // else assume we got only one
                value += 324 + (prefix.charAt(0) - 55) * 8;
            }

            // Serial digits get weights 7 down to 2. For "A1234563": 324 + 10×8 = 404, the digits
            // add 7+12+15+16+15+12 = 77, and the total is 481.
            for (int i = 0; i < 6; i++) {
                value += Integer.parseInt(serial.substring(i, i + 1)) * (7 - i);
            }
            // The remainder maps to the check character: 0 gives "0", 1 gives "A", and 2–10 give
            // 11 − remainder. Since 481 % 11 = 8, the expected character is "3".
            long remainder = value % 11;
            String validCheckDigit;
            if (remainder == 0) {
                validCheckDigit = "0";
            } else if (remainder == 1) {
                validCheckDigit = "A";
            } else {
                validCheckDigit = String.valueOf(11 - remainder);
            }
            // Comparing without case lets a lower-case "a" match a computed "A".
            return validCheckDigit.equalsIgnoreCase(String.valueOf(checkDigit));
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

    /**
     * These flags only describe the finder: HASCHECKSUMMETHOD is true here, and findRegexPII does
     * call findCheckSumPII.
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
