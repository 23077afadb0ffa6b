/*
 * Labels every standalone nine-digit number in the content as a Greek driving licence number.
 * findPII hands off to findRegexPII. That method first runs the context search inherited from
 * PIIFinder, then passes those results and an OpenNLP regex finder to the inherited span search.
 * Each result also carries a capability summary built from the four flags.
 */
package com.norvatia.pii.regexes.greece;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class DrivingLicenseNumberFinder implements PIIFinder {

    /**
     * The word boundaries on both sides demand exactly nine digits, so "123456789" matches, but no
     * part of a ten-digit run does.
     */
    private static final Pattern LICENSE = Pattern.compile("\\b\\d{9}\\b");

    /**
     * These constants only feed getInfoJson; with HASCHECKSUMMETHOD false, findRegexPII has no
     * checksum step.
     */
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    /**
     * Package-private, unlike the other fields, and only read when it is passed to findContextPII.
     */
    boolean loadFromResource;

    public DrivingLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{LICENSE}, "Greece Driving License Number");
        // Context matching runs first, and its list is handed to findUsingSpan, so the span step
        // builds on these results rather than starting from nothing.
        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(), scorer, false, true);
        finalPII.setNonDictPII(result);
        return finalPII;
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
