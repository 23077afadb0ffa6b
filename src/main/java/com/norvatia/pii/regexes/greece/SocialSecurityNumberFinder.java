/*
 * Finds eleven-digit numbers tagged "greece amka" and scores them through a checksum test.
 * findRegexPII runs the context search, then the span search, then findCheckSumPII, in that order.
 * That order matters because the checksum step adjusts the scores of whatever the span search
 * returned. Each checked item keeps its place in the list and is marked as passing or failing.
 */
package com.norvatia.pii.regexes.greece;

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

public class SocialSecurityNumberFinder implements PIIFinder {

    /**
     * Eleven digits in all: two free digits, then digits three and four limited to 01–12, digits
     * five and six to 01–31, and five free digits. "90010112345" matches, but "90130112345" does
     * not, because 13 exceeds 12.
     */
    private static final Pattern AMKA = Pattern.compile("\\b\\d{2}(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|31|30)\\d{5}\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    /**
     * Package-private; it is only forwarded to findContextPII.
     */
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{AMKA}, "greece amka");
        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(), scorer, true, true);
        // The checksum must run last, because it scores items produced by the context and span
        // steps.
        result = findCheckSumPII(result);
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        LuhnCheckDigit checkDigit = new LuhnCheckDigit();
        List<PIIData> result = new ArrayList<>();
        for (PIIData pii : list) {
            // Punctuation and whitespace are stripped before checking, so "900101-12345" is tested
            // as "90010112345".
            String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
            // Apache Commons' Luhn check treats the last digit as the check digit over the whole
            // string, so any non-digit left after stripping makes it fail.
            if (checkDigit.isValid(text)) {
                // The checksum only shifts the score up or down; failing items are kept, marked
                // FALSE rather than removed.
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
