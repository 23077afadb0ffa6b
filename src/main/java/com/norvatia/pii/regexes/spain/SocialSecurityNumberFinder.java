/*
 * Detects candidate social security numbers written with slashes, with hyphens or as one digit
 * run, and validates each with a mod-97 check code. findRegexPII merges context and regex
 * candidates through findUsingSpan, then hands the list to findCheckSumPII. findCheckSumPII strips
 * separators, calls isValid, and adds the positive or negative checksum score to each candidate in
 * place. Candidates that fail stay in the list, marked PassType.FALSE.
 */
package com.norvatia.pii.regexes.spain;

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
 * @category En Build-In PII class to detects candidate Social Security Number PII value using regex and context
 * intelligence in a given text file and then confirm it using checksum logic
 */

public class SocialSecurityNumberFinder implements PIIFinder {

    /**
     * Two digits, a seven- or eight-digit middle and two digits, separated by slashes, with an
     * optional trailing period. SSN2 uses hyphens instead, and SSN3 is a bare run of 11 or 12
     * digits, so every form strips to 11 or 12 digits.
     */
    private static final Pattern SSN1 = Pattern.compile("\\b\\d{2}[/]\\d{7,8}[/]\\d{2}[.]?\\b");
    private static final Pattern SSN2 = Pattern.compile("\\b\\d{2}[-]\\d{7,8}[-]\\d{2}[.]?\\b");
    private static final Pattern SSN3 = Pattern.compile("\\b\\d{11,12}\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    public SocialSecurityNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{SSN1, SSN2, SSN3}, "ssn");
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
            String text = pii.getText();
            // Removes slashes, hyphens and the period, so "28/1234567/42." becomes "28123456742".
            text = text.replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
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

    // Checks that the last two digits equal the prefix and middle number combined, modulo 97
    private boolean isValid(String text) {
        try {
            String prefix = text.substring(0, 2);
            String middle, checkCode;
            // Only length 11 takes the seven-digit middle; every other length is read as 12.
            // Shorter text therefore makes substring throw, which returns false, and characters
            // after the twelfth are ignored.
            if (text.length() == 11) {
                middle = text.substring(2, 9);
                checkCode = text.substring(9, 11);
            } else {
                middle = text.substring(2, 10);
                checkCode = text.substring(10, 12);
            }

            int prefixVal = Integer.parseInt(prefix);
            int middleVal = Integer.parseInt(middle);
            // Declared long because the eight-digit branch can reach 9999999999, which is beyond
            // int range; the 100000000L literal makes that multiplication long.
            long value;
            if (middleVal < 10000000) {
                // This stays within int: 99 * 10000000 plus a seven-digit middle is below the
                // limit. Worked case: "28123456742" gives 281234567, and 281234567 % 97 = 42,
                // which matches the check code. An eight-digit middle with a leading zero also
                // parses below 10000000 and lands here.
                value = (middleVal + (prefixVal * 10000000));
            } else {
                // Only an eight-digit middle with no leading zero reaches this branch, joined the
                // same way to the prefix: "46" and "31872054" give 4631872054.
                value = (middleVal + (prefixVal * 100000000L));
            }

            // The check code parses to 0–99 while value % 97 is 0–96, so codes 97–99 never pass.
            if (value % 97 != Integer.parseInt(checkCode))
                return false;

        } catch (Exception e) {
            return false;
        }
        return true;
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

    @SuppressWarnings("unchecked")
    public JSONObject getInfoJson() {
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }

}
