/*
 * Finds IBANs in the stored content and checks each hit with the iban4j library's validation.
 * findRegexPII gathers context hits, merges regex hits into them through findUsingSpan, and then
 * passes every result through findCheckSumPII. findCheckSumPII adjusts each hit's score up or down
 * and records whether it passed. The scorer supplies the context score and both checksum
 * adjustments.
 */
package com.norvatia.pii.regexes.international;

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

import org.iban4j.IbanFormatException;
import org.iban4j.IbanUtil;
import org.iban4j.InvalidCheckDigitException;
import org.iban4j.UnsupportedCountryException;
import org.json.JSONObject;

public class IBANFinder implements PIIFinder {
    /**
     * Two letters, two digits, then three to eight groups of 1 to 4 alphanumerics, each optionally
     * led by a space or hyphen, so a spaced form like "XX12 ABCD 1234 5678" matches;
     * CASE_INSENSITIVE also admits lower-case letters.
     */
    private static final Pattern IBAN = Pattern.compile("\\b[A-Z]{2}\\s?\\d{2}\\s?(?:[ -]?[A-Z0-9]{1,4}){3,8}\\b",
            Pattern.CASE_INSENSITIVE);
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    public IBANFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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

    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();
        finalPII.setInfo(this.getInfoJson());
        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { IBAN }, "iban");
        List<PIIData> result = this.findContextPII(this.getData(), this.getContent(), this.loadFromResource,
                scorer.getContextScore());
        // This call passes true where the other finders shown pass false; findCheckSumPII then
        // runs on whatever list it returns.
        result = this.findUsingSpan(result, finder, this.getContent(), scorer, true, true);
        result = findCheckSumPII(result);
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    /**
     * Each hit receives exactly one checksum adjustment and a PassType, and is kept in the same
     * order whether it passed or failed.
     */
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<PIIData>();
        for (PIIData pii : list) {
            // Trailing punctuation is stripped, e.g. "...32." becomes "...32", then the inner
            // spaces and hyphens, and the letters are upper-cased.
            String text = pii.getText().replaceAll("\\p{Punct}+$", "").replaceAll("[\\s-]+", "").toUpperCase();
            try {
                // Only the three caught exception types mark a hit as failed; any other exception
                // thrown by validate propagates out of findRegexPII.
                IbanUtil.validate(text);
                pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                pii.setPassCheck(PassType.TRUE);
            } catch (IbanFormatException | InvalidCheckDigitException | UnsupportedCountryException e) {
                // The failing adjustment is added rather than subtracted, so the scorer's value
                // decides in which direction the score moves.
                pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
                pii.setPassCheck(PassType.FALSE);
            }
            result.add(pii);

        }
        return result;

    }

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

    public JSONObject getInfoJson() {
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
}
