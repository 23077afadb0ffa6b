package com.norvatia.pii.regexes.switzerland;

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

import org.apache.commons.validator.routines.checkdigit.EAN13CheckDigit;
import org.json.JSONObject;

/**
 * For finding Social Security Number in Switzerland
 *
 */

public class SocialSecurityNumberFinder implements PIIFinder {

    /**
     * "756." then two groups of four digits each followed by a dot, then two digits, e.g.
     * "756.1234.5678.97", 13 digits in all.
     */
    private static final Pattern SSN1 = Pattern.compile("\\b756[.](\\d{4}[.]){2}\\d{2}\\b");
    /**
     * The same digits with optional single spaces instead of dots, e.g. "756 1234 5678 97" or
     * "7561234567897". Mixed separators such as "756.1234 5678.97" match neither pattern.
     */
    private static final Pattern SSN2 = Pattern.compile("\\b756[ ]?(\\d{4}[ ]?){2}\\d{2}\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;

    private String[] data;
    private String content;

    /**
     * @param content Holds the string context of all the input files
     * @param data List of words from all the input files
     * @param loadFromResource Boolean value used to read data from resources
     * @param scorer Object of User-Defined score value for the String
     */
    public SocialSecurityNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
        setData(data);
        setContent(content);
        this.loadFromResource = loadFromResource;
        setScorer(scorer);
    }

    /**
     * @return List of user-provided score value for PII data
     */
    public PIIScorer getScorer() {
        return scorer;
    }

    /**
     * @param scorer Object of list of user-provided score value
     */
    public void setScorer(PIIScorer scorer) {
        this.scorer = scorer;
    }

    boolean loadFromResource;

    /**
     * Finds Social Security numbers and context words and store it in a PII JSON object when the
     * number matches the SSN1 and SSN2 set of characters.
     * @return PII Object containing Social Security Number and Context words.
     * 
     */
    //will parse the data and return PIIs according to the weights
    @Override
    public PII findRegexPII() throws PIIException {

        PII finalPII = new PII();

        finalPII.setInfo(getInfoJson());

        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { SSN1, SSN2 },
                "social security number");

        List<PIIData> result;
        result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(), scorer, true, true);
        // Runs after the span pass so every entry gets a score adjustment and a pass flag; none
        // are removed.
        result = findCheckSumPII(result);


        finalPII.setNonDictPII(result);
        return finalPII;
    }

    /**
     * Checks if the Social Security number is valid using checksum and updates the score if valid or invalid
     * @param list PII Object received from regex
     * @return PII Object containing Social Security Number and Updated Score
     * 
     */
    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {

        List<PIIData> result = new ArrayList<>();

        // One checker serves the whole loop. It tests the last digit as an EAN-13 check digit,
        // weighting the first twelve digits 1 and 3 alternately from the left.
        EAN13CheckDigit checkdigit = new EAN13CheckDigit();

        for (PIIData pii : list) {
            String text = pii.getText();

            //cleaning
            text = text.replaceAll("\\p{Punct}+", "").replaceAll("\\s+","");

            // For 756123456789 the weighted sum is 123, so the check digit is (10-3)%10 = 7 and
            // "7561234567897" passes. Entries from the context pass go through the same check.
            if (checkdigit.isValid(text)) {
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
     * @return Same PII object returned by findRegexPII() method
     * 
     */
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
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
}
