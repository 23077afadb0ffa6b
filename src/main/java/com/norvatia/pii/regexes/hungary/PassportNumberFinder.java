/*
 * Finds codes of two ASCII letters followed by six or seven digits in the held text and tags them
 * as passport numbers. Construction only stores the text, context data, resource flag and scorer.
 * findPII defers to findRegexPII, which runs the context search, passes its list through the regex
 * span search and wraps the result with the flags from getInfoJson. There is no checksum step.
 */
package com.norvatia.pii.regexes.hungary;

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

    //passport number
    private static final Pattern PASSPORT = Pattern.compile("\\b[A-Za-z]{2}\\d{6,7}\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    /**
     * Package-private; findRegexPII hands it unchanged to findContextPII.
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

        PII finalPII = new PII();
        finalPII.setInfo(getInfoJson());

        // The six-digit form overlaps the driving-licence pattern, so "AB123456" matches both.
        // "AB1234567" matches only this one, and eight digits match neither, because \b cannot sit
        // between two digits.
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{PASSPORT}, "Hungary Passport Number");
        List<PIIData> result;


        // A null scorer fails here, since getContextScore is read before any matching.
        result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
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
