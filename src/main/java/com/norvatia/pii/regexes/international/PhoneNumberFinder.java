/*
 * Finds phone numbers using one permissive regex and scores the hits with the scorer's phone
 * scorer. Unlike the other finders, it runs no context pass, which matches its HasContextMethod
 * flag being false; it calls a findUsingSpan variant that takes only the finder, the content and
 * that phone scorer. The hits are returned in a PII object along with the method flags.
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

public class PhoneNumberFinder implements PIIFinder {
    /**
     * The lookbehind rejects a match that starts right after a letter or digit; for example, "+1
     * (555) 123-4567" matches as a plus sign, "1", the groups "(555)" and "123", and the final
     * "4567".
     */
    private static final Pattern PHONE = Pattern.compile(
            "(?<![a-zA-Z0-9])[+]{0,1}\\d{1,3}[- ]?((\\(?\\d{2,4}\\)?)[\\s.-]?){1,4}\\d{3,4}\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = false;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;
    private String[] data;
    private String content;
    /**
     * Package-private; the constructor stores it, but findRegexPII does not read it.
     */
    boolean loadFromResource;

    public PhoneNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { PHONE }, "phone");
        // Only the phone scorer is passed here, not the whole scorer, and there is no prior result
        // list to merge into.
        List<PIIData> result = this.findUsingSpan(finder, this.getContent(), scorer.getPhoneScorer());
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
