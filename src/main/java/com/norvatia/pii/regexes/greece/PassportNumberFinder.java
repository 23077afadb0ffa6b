/*
 * Labels Greek passport numbers written as two letters followed by seven digits. The constructor
 * only stores the content, the data array, the resource flag and the scorer; nothing is searched
 * until findPII or findRegexPII runs. That method passes the context search results and a
 * single-pattern OpenNLP finder into the span search, and returns them with a flag summary.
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

public class PassportNumberFinder implements PIIFinder {

    /**
     * Two ASCII letters directly followed by seven digits, nine characters with no separator, such
     * as "AB1234567". "AB 1234567" does not match.
     */
    private static final Pattern PASSPORT = Pattern.compile("\\b[A-Za-z]{2}\\d{7}\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    /**
     * Package-private; it is only read when passed to findContextPII.
     */
    boolean loadFromResource;

    public PassportNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
        // The result object is created fresh on each call, so repeated calls never share results.
        PII finalPII = new PII();
        finalPII.setInfo(getInfoJson());
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{PASSPORT}, "greece passport number");
        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        // The passport format has no checksum, so the span results are stored as they are.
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

    /**
     * The four flags are fixed constants, so every call returns the same key and value pairs.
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
