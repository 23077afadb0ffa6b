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
 * Title: Japan Resident Registration Number
 * Country: Japan
 */
public class ResidentRegistrationNumberFinder implements PIIFinder {
    /**
     * Exactly eleven digits, e.g. "12345678901". A run of twelve or more digits gives no match at
     * all, because no word boundary falls between two digits.
     */
    private static final Pattern RRN = Pattern
            .compile("\\b\\d{11}[.]?\\b");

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
     * Nothing is checked for null here. A null scorer fails only when findRegexPII reads
     * getContextScore.
     */
    public ResidentRegistrationNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
     * The returned PII carries the capability flags from getInfoJson plus all context and regex
     * entries.
     */
    @Override
    public PII findRegexPII() throws PIIException {

        PII finalPII = new PII();
        finalPII.setInfo(this.getInfoJson());

        // Set User's Regex
        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { RRN }, "Japan resident registration number");

        // Format FinalResult
        List<PIIData> result;

        // Context results must come first, because findUsingSpan takes them as input and builds
        // the final list from them.
        result = findContextPII(this.getData(), this.getContent(), this.loadFromResource, scorer.getContextScore());
        result = this.findUsingSpan(result, finder, this.getContent(), scorer, false, true);
        finalPII.setNonDictPII(result);

        return finalPII;
    }

    /**
     * There is no dictionary or checksum stage, so findPII is the regex search itself.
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
     * A new object is built per call, and its values come only from the four constant flags.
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
