package com.norvatia.pii.regexes.japan;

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
 * Title: Japan Passport Number
 * Country: Japan
 */
public class PassportNumberFinder implements PIIFinder {

    /**
     * Two letters followed by seven digits, e.g. "TK1234567". The optional period joins the match
     * only when a word character follows it. Otherwise backtracking ends the match before it.
     */
    private static final Pattern PASSPORT = Pattern
            .compile("\\b[A-Za-z]{2}\\d{7}[.]?\\b");

    /**
     * Set to TRUE if category HAS REGEX IMPLEMENTATION
     */
    private static final boolean HASREGEXMETHOD = true;

    /**
     * Set to TRUE if category HAS CONTEXT BASED APPROACH
     */
    private static final boolean HASCONTEXTMETHOD = true;

    /**
     * Set to TRUE if category HAS CHECKSUM IMPLEMENTATION
     */
    private static final boolean HASCHECKSUMMETHOD = false;

    /**
     * Set to TRUE if category HAS VERY LARGE DICTIONARY IMPLEMENTATION
     */
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    /**
     * No argument is checked for null. A null scorer fails only later, when findRegexPII calls
     * getContextScore.
     */
    public PassportNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
        this.setData(data);
        this.setContent(content);
        this.loadFromResource = loadFromResource;
        this.setScorer(scorer);
    }

    /**
     * @return the scorer
     */
    public PIIScorer getScorer() {
        return scorer;
    }

    /**
     * @param scorer the scorer to set
     */
    public void setScorer(PIIScorer scorer) {
        this.scorer = scorer;
    }

    /**
     * The returned PII carries the capability flags from getInfoJson plus every entry found by
     * context and regex.
     */
    @Override
    public PII findRegexPII() throws PIIException {

        PII finalPII = new PII();
        finalPII.setInfo(this.getInfoJson());

        // Set User's Regex
        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { PASSPORT }, "Japan residentno");

        // Format FinalResult
        List<PIIData> result;

        // Context hits are found first and then passed into findUsingSpan, so the final list is
        // built on top of them.
        result = findContextPII(this.getData(), this.getContent(), this.loadFromResource, scorer.getContextScore());
        result = this.findUsingSpan(result, finder, this.getContent(), scorer, false, true);
        finalPII.setNonDictPII(result);

        return finalPII;
    }

    /**
     * This finder has no dictionary path, so findPII gives the same result as the regex search.
     */
    @Override
    public PII findPII() throws PIIException {
        return this.findRegexPII();
    }

    /**
     * @return the data
     */
    public String[] getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(String[] data) {
        this.data = data;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A new object is built on every call, so a caller may modify the result without affecting
     * other calls.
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
