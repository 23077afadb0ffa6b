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
 * Title: Japan Social Insurance Number
 * Country: Japan
 */
public class SocialInsuranceNumberFinder implements PIIFinder {

    /**
     * The pattern accepts either a bare run of 7 to 12 digits or four digits, a hyphen and six
     * digits, e.g. "1234-567890". Runs of 13 or more digits give no match. Only the hyphenated
     * form allows a trailing period.
     */
    private static final Pattern SIN = Pattern
            .compile("\\b(\\d{7,12}|\\d{4}[-]\\d{6}[.]?)\\b");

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
    public SocialInsuranceNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
     * The returned PII carries the capability flags plus all context and regex entries, without
     * further filtering.
     */
    @Override
    public PII findRegexPII() throws PIIException {

        PII finalPII = new PII();
        finalPII.setInfo(this.getInfoJson());

        // Set User's Regex
        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { SIN }, "sin");

        // Format FinalResult
        List<PIIData> result;

        // Context results are computed first and handed to findUsingSpan, which produces the final
        // list.
        result = findContextPII(this.getData(), this.getContent(), this.loadFromResource, scorer.getContextScore());
        result = this.findUsingSpan(result, finder, this.getContent(), scorer, false, true);
        finalPII.setNonDictPII(result);

        return finalPII;
    }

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
     * A new object is built per call from the four constant flags.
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
