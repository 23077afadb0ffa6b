/*
 * Finds ten-digit numbers beginning with 8 in the held text and grades each one by a weighted
 * mod-11 check digit. findRegexPII runs the context search, passes its list through the regex span
 * search, and hands the result to findCheckSumPII. That step rescores every item using isValid
 * instead of filtering the list. findPII only delegates, and getInfoJson reports the flags stored
 * with the result.
 */
package com.norvatia.pii.regexes.hungary;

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

public class TaxIdentificationNumberFinder implements PIIFinder {

    //tax identification number
    private static final Pattern TAX = Pattern.compile("\\b8\\d{9}\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;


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

    @Override
    public PII findRegexPII() throws PIIException {

        PII finalPII = new PII();
        finalPII.setInfo(getInfoJson());

        // Because \b cannot fall between two digits, a run of eleven or more digits yields no
        // match, even if it starts with 8.
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{TAX}, "hungary tax identification number");
        List<PIIData> result;


        result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(), scorer, true, true);
        result = findCheckSumPII(result);

        finalPII.setNonDictPII(result);

        return finalPII;
    }

    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {

        List<PIIData> result = new ArrayList<>();

        // Every item is kept and rescored in place, in input order.
        for (PIIData pii : list) {
            String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");

            if (isValid(text)) {
                pii.setPassCheck(PassType.TRUE);
                // Checksum scores add to the score left by the earlier steps.
                pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
            } else {
                pii.setPassCheck(PassType.FALSE);
                pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
            }
            result.add(pii);
        }
        return result;
    }

    // weighted sum of the leading digits, modulo 11, must equal the tenth digit
    private boolean isValid(String text) {
        // Unreadable input counts as invalid. A non-digit character makes parseInt throw
        // NumberFormatException, and text shorter than ten characters makes charAt(9) throw; both
        // are caught below.
        try {
            int checkDig = Integer.parseInt(String.valueOf(text.charAt(9)));
            int checkSum = 0;
            // Weights rise from 1 to the length minus one, so ten-character text weights its first
            // nine digits. For 8123456786 the products 8, 2, 6, 12, 20, 30, 42, 56 and 72 sum to
            // 248.
            for (int ind = 0; ind < text.length() - 1; ind++) {
                checkSum += Integer.parseInt(String.valueOf(text.charAt(ind))) * (ind + 1);
            }
            // 248 mod 11 is 6, which matches the last digit, so that example passes. A remainder
            // of 10 can never equal one digit, so such numbers always fail.
            checkSum %= 11;
            if (checkSum != checkDig)
                return false;
            else
                return true;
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
