/*
 * Finds Indonesian KTP numbers using one 16-digit pattern. As in the other finders, context hits
 * are collected first and then passed to findUsingSpan along with the regex finder, and the
 * combined result is returned in a PII object tagged with fixed method flags. This finder has no
 * OCR branch and no checksum step.
 */
package com.norvatia.pii.regexes.indonesia;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class KTPFinder implements PIIFinder {
    /**
     * The digit count is 2+1+3+1+1+1+7 = 16, with the third, seventh and ninth digits restricted;
     * for example, "3171011201234567" passes, while a third digit of 5 fails.
     */
    private static final Pattern KTP1 = Pattern.compile("\\b\\d{2}[01237]\\d{3}[01234567]\\d[01]\\d{7}[.]?\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;
    private String[] data;
    private String content;
    /**
     * Package-private and only forwarded to findContextPII.
     */
    boolean loadFromResource;

    public KTPFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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

    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();
        finalPII.setInfo(this.getInfoJson());
        // The finder is built before the context pass, but it is only used in findUsingSpan, so
        // the order of these two steps does not matter.
        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { KTP1 }, "indonesia ktp");
        List<PIIData> result = this.findContextPII(this.getData(), this.getContent(), this.loadFromResource,
                scorer.getContextScore());
        result = this.findUsingSpan(result, finder, this.getContent(), scorer, false, true);
        finalPII.setNonDictPII(result);
        return finalPII;
    }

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

    public JSONObject getInfoJson() {
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
}
