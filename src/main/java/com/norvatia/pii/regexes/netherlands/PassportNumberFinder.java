/*
 * Finds nine-character codes that may be Dutch passport numbers. findRegexPII gathers context hits
 * via findContextPII and adds PASSPORT matches through findUsingSpan. It then passes the combined
 * list through remWhiteWord before storing it in a PII with the flags from getInfoJson. No
 * checksum is computed.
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
 *  Class to find Dutch Passport Number.
 */
public class PassportNumberFinder implements PIIFinder {

    /**
     * Two uppercase letters other than O, six characters that are digits or uppercase letters
     * other than O, then one digit, so XR1234567 matches while XO1234567 or lowercase xr1234567 do
     * not.
     */
    private static final Pattern PASSPORT = Pattern.compile("\\b[A-NP-Z]{2}[A-NP-Z0-9]{6}[0-9]\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    /**
     * Reported by getInfoJson; findRegexPII has no checksum step.
     */
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;

    private String[] data;

    private String content;

    /**
     * Only forwarded to findContextPII.
     */
    boolean loadFromResource;


    public PassportNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer){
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
                new Pattern[] { PASSPORT }, "NetherLands Passport Number");

        // Context hits come first and are handed on to findUsingSpan with the regex finder.
        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

        result = findUsingSpan(result, finder, getContent(), scorer, false, true);

        // remWhiteWord runs last, so it receives both context hits and regex matches.
        result = remWhiteWord(result);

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
