/*
 * Scans the whole content string, not the data array, with a single pattern through an OpenNLP
 * RegexNameFinder tagged "email", and returns a PII holding the capability flags and the matches
 * as non-dictionary results.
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

/**
 * Finds e-mail addresses by regex only, using the mail-specific scorer. No context pass is run,
 * matching HASCONTEXTMETHOD.
 */
public class EmailFinder implements PIIFinder {
    /**
     * A local part of letters, digits and ._%+-, an "@", then a domain ending in a dot and two or
     * more letters, as in "jane.doe@example.com".
     */
    private static final Pattern EMAIL = Pattern.compile("\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}\\b");
    /**
     * The flags reach callers only through getInfoJson; they state that a regex step runs and no
     * context, checksum or dictionary step.
     */
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = false;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    public EmailFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { EMAIL }, "email");
        // Each match takes getMailScorer, 0.8 with FindPII's scorer, in place of the generic regex
        // score, and nothing in this class adjusts it afterwards.
        List<PIIData> result = this.findUsingSpan(finder, this.getContent(), scorer.getMailScorer());
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    /**
     * findPII and findRegexPII give the same result, so either entry point may be used.
     */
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
