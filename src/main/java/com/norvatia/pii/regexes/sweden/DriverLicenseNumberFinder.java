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
 * For finding Driver License number in Sweden
 *
 */

public class DriverLicenseNumberFinder implements PIIFinder {

    /**
     * Six digits, a hyphen and four digits, bounded by word breaks, e.g. "123456-7890". Without
     * the hyphen, or with more digits on either side, nothing matches.
     */
    private static final Pattern LICENSE = Pattern.compile("\\b\\d{6}-\\d{4}\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    /**
     * Stays false because findRegexPII never calls findCheckSumPII, so every hit keeps only its
     * context and regex scores.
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
    public DriverLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
        // The array and string are stored as given, not copied, so later changes by the caller
        // show up in the next search.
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
     * Finds driver license numbers and context words and store it in a PII JSON object when the
     * number matches the LICENSE set of characters.
     * @return PII Object containing Driver License Number and Context words.
     * 
     */
    @Override
    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();

        finalPII.setInfo(getInfoJson());

        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { LICENSE },
                "sweden driving license");

        List<PIIData> result;
        // The context pass runs first, and its list is handed on to the span pass. scorer must be
        // set before this call or it fails here.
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
        // A fresh object is built on each call, using only the four constants above.
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
}
