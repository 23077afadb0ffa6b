/*
 * Finds candidate passport numbers by merging context-based candidates with matches of one regex.
 * There is no checksum, so scores come only from the context and span steps. Each call to findPII
 * or findRegexPII builds a new regex finder and rescans the stored content.
 */
package com.norvatia.pii.regexes.spain;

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
 * @category En Build-In PII class to detects candidate Passport Number PII value using regex and context
 * intelligence in a given text file
 */

public class PassportNumberFinder implements PIIFinder {

    /**
     * Two letters or digits, an optional third, then exactly six digits, giving eight or nine
     * characters: "AB123456" and "ABC123456" match, "AB12345" does not.
     */
    private static final Pattern PASSPORT = Pattern.compile("\\b[\\dA-Za-z]{2}[\\dA-Za-z]?\\d{6}\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    public PassportNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
        setData(data);
        setContent(content);
        this.loadFromResource = loadFromResource;
        // The scorer is required, since findRegexPII reads its context score before any matching.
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{PASSPORT}, "spain passport number");
        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        // The fifth argument is false here, as in the driving licence finder, while the finders in
        // this package that run a checksum pass true.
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

    @SuppressWarnings("unchecked")
    public JSONObject getInfoJson() {
        JSONObject json = new JSONObject();
        // HasChecksumMethod is false because this finder never calls findCheckSumPII.
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }

}
