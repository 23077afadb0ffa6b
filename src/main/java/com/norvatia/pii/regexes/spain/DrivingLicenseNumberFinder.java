/*
 * Finds candidate driving licence numbers by merging context-based candidates with matches of one
 * regex, with no checksum step. The constructor stores the content, data array, resource flag and
 * scorer. findPII and findRegexPII read those fields and rerun the whole pipeline on every call,
 * so setters called in between change the next result.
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
 * @category En Build-In PII class to detects candidate Driving Licence Number PII value using regex and context
 * intelligence in a given text file
 */

public class DrivingLicenseNumberFinder implements PIIFinder {

    /**
     * Eight digits, an optional hyphen, then one letter or digit, so both "12345678-Z" and
     * "123456789" match; "12345678Z" also fits the DNI pattern, so both finders can report it.
     */
    private static final Pattern LICENSE = Pattern.compile("\\b\\d{8}[-]?[A-Za-z\\d]\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;
    private String[] data;
    private String content;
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{LICENSE}, "spain driving license number");
        // Context candidates come first and go to findUsingSpan together with the regex finder.
        // The scorer must be set before this point, because reading its context score on null
        // throws a NullPointerException.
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

    @SuppressWarnings("unchecked")
    public JSONObject getInfoJson() {
        JSONObject json = new JSONObject();
        // HasChecksumMethod is false because findRegexPII here never calls findCheckSumPII.
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }

}
