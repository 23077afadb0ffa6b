/*
 * Finds ten-digit runs that may be Dutch driving licence numbers. findRegexPII gathers context
 * hits through findContextPII, passes them with a regex finder for LICENSE to findUsingSpan, and
 * wraps the returned list in a PII. The PII's info JSON comes from getInfoJson. No checksum step
 * runs, which the HasChecksumMethod flag reports as false.
 */
package com.norvatia.pii.regexes.netherlands;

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
 *
 *  Class to find Dutch Driving License Number.
 */
public class DrivingLicenseNumberFinder implements PIIFinder {

    /**
     * Exactly ten digits between word boundaries, so 1234567890 matches but no ten-digit part of
     * 12345678901 does.
     */
    private static final Pattern LICENSE = Pattern.compile("\\b\\d{10}\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    /**
     * Reported by getInfoJson; findRegexPII has no findCheckSumPII step, in line with this value.
     */
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;

    private String[] data;

    private String content;

    /**
     * Only forwarded to findContextPII.
     */
    boolean loadFromResource;


    public DrivingLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer){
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

    @Override
    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();
        finalPII.setInfo(getInfoJson());
        RegexNameFinder finder = new RegexNameFinder(
                new Pattern[] { LICENSE }, "NetherLands Driving License Number");

        // Context hits are gathered first and handed on to findUsingSpan with the regex finder.
        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

        // The fourth argument is false here, whereas the finders in this package that also run a
        // checksum pass true.
        result = findUsingSpan(result, finder, getContent(), scorer, false, true);

        // The list from findUsingSpan is stored unchanged, with no checksum scoring or pass flag
        // set here.
        finalPII.setNonDictPII(result);

        return finalPII;
    }

    /**
     * Delegates to findRegexPII, the only detection path this class has.
     */
    @Override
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

    /**
     * Builds a new JSON object from the four HAS constants for findRegexPII to attach to its
     * result.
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
