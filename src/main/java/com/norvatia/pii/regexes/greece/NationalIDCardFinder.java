/*
 * Labels Greek national ID card numbers in two written forms: a Greek letter or two Latin letters,
 * then a hyphen and six digits. Both patterns share one OpenNLP finder, so a single pass reports
 * either shape. As with the other finders, findPII hands off to findRegexPII, which feeds the
 * context search results into the span search and attaches a flag summary.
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

public class NationalIDCardFinder implements PIIFinder {

    /**
     * One character from the Unicode Greek block, a hyphen, six digits and an optional trailing
     * dot, such as a Greek capital letter followed by "-123456".
     */
    private static final Pattern ID = Pattern.compile("\\b\\p{InGreek}-\\d{6}[.]?\\b");
    /**
     * Same layout with two ASCII letters instead, such as "AB-123456" or "ab-123456."; case is
     * matched through [A-Za-z], not through a flag.
     */
    private static final Pattern ID2 = Pattern.compile("\\b[A-Za-z]{2}-\\d{6}[.]?\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    /**
     * Package-private; it is only passed through to findContextPII.
     */
    boolean loadFromResource;

    public NationalIDCardFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
        // Every span matched by either pattern is tagged with this type string.
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{ID, ID2}, "greece national id card number");
        // The context results must come first, because findUsingSpan takes them as its starting
        // list.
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

    /**
     * Builds a new object on each call, so a caller that changes it does not affect later calls.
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
