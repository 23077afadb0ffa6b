/*
 * Finds SWIFT/BIC-shaped codes by merging context hits with regex hits, then passes the combined
 * list through remWhiteWord before returning it in a PII object. The scorer supplies the context
 * score, and findUsingSpan uses it for the regex hits.
 */
package com.norvatia.pii.regexes.international;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class SWIFTCodeFinder implements PIIFinder {
    /**
     * The pattern matches 8 or 11 characters: six letters, two alphanumerics, and an optional
     * three more, as in "ABCDDEFF" or "ABCDDEFF123"; any eight-letter word such as "anything" also
     * fits it.
     */
    private static final Pattern SWIFT = Pattern
            .compile("\\b([a-zA-Z]){4}([a-zA-Z]){2}([0-9a-zA-Z]){2}([0-9a-zA-Z]{3})?[.]?\\b");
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

    public SWIFTCodeFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { SWIFT }, "swift");
        List<PIIData> result = this.findContextPII(this.getData(), this.getContent(), this.loadFromResource,
                scorer.getContextScore());
        result = this.findUsingSpan(result, finder, this.getContent(), scorer, false, true);
        // remWhiteWord runs last, on the list that already holds both the context hits and the
        // regex hits.
        result = this.remWhiteWord(result);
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
