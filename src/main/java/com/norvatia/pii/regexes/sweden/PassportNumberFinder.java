package com.norvatia.pii.regexes.sweden;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * For finding Passport number in Sweden
 *
 */

public class PassportNumberFinder implements PIIFinder {

    /**
     * Eight digits, e.g. "12345678". A hyphen is a word break, so the first eight digits of
     * "19850709-1234" match here as well. A trailing dot is taken only when a word character
     * follows it.
     */
    private static final Pattern PASSPORT = Pattern.compile("\\b\\d{8}[.]?\\b");
    /**
     * Two digits, a hyphen and six digits, e.g. "12-345678".
     */
    private static final Pattern PASSPORT2 = Pattern.compile("\\b\\d{2}-\\d{6}[.]?\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    /**
     * False because no checksum step runs, so hits keep only their context and regex scores.
     */
    private static final boolean HASCHECKSUMMETHOD = false;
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
    public PassportNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
     * Finds passport numbers and context words and store it in a PII JSON object when the
     * number matches the PASSPORT and PASSPORT2 set of characters.
     * @return PII Object containing Passport Number and Context words.
     * 
     */
    @Override
    public PII findRegexPII() throws PIIException {

        PII finalPII = new PII();

        finalPII.setInfo(getInfoJson());

        // Both patterns feed one finder under one label, so hits from either form are reported
        // alike.
        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { PASSPORT, PASSPORT2 },
                "sweden passport");

        List<PIIData> result;
        // The context pass runs first, and its list goes into the span pass. scorer must be
        // non-null here.
        result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(), scorer, false, true);

        finalPII.setNonDictPII(result);
        return finalPII;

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
