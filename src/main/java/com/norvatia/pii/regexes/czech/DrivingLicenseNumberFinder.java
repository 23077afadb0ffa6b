package com.norvatia.pii.regexes.czech;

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
 * Finds Czech driving licence numbers by regex plus context only. No checksum or dictionary step
 * runs, which matches the flags reported by getInfoJson.
 */
public class DrivingLicenseNumberFinder implements PIIFinder {
    /**
     * An "E" in either case, then any letter, an optional single space and six digits, e.g. "EA
     * 123456" or "eb654321". The word boundaries stop matches inside longer tokens.
     */
    private static final Pattern LICENSE = Pattern
            .compile("\\b[Ee][A-Za-z][ ]?\\d{6}\\b");
    /**
     * Semaphore which indicate whether the Finder class is implemented of regex
     * method
     */
    private static final boolean HASREGEXMETHOD = true;
    /**
     * Semaphore which indicate whether the Finder class is implemented of
     * conteaxt method
     */
    private static final boolean HASCONTEXTMETHOD = true;
    /**
     * Semaphore which indicate whether the Finder class is implemented of
     * checksum method
     */
    private static final boolean HASCHECKSUMMETHOD = false;
    /**
     * Semaphore which indicate whether the Finder class is implemented of
     * dictionary method
     */
    private static final boolean HASDICTIONARY = false;
    /**
     * Used for scoring the PII
     *
     */
    private PIIScorer scorer;
    /**
     * Used for containing the context dictionaries
     */
    private String[] data;
    /**
     * Used for containing the input content
     */
    private String content;
    /**
     * If this is true then the dictionaries are loaded from the resource else
     * from the saved location
     */
    boolean loadFromResource;

    /**
     * Constructor of the Finder Class
     *
     * @param scorer Used for scoring the PII
     */
    public DrivingLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
        this.data = data;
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
        finalPII.setInfo(this.getInfoJson());

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{LICENSE}, "Czech Driving License Number");
        // Context matches are collected first because the span step below takes this list as its
        // input. The scorer must be set, or this line throws NullPointerException.
        List<PIIData> result = findContextPII(this.getData(), this.getContent(), loadFromResource, this.scorer.getContextScore());
        result = findUsingSpan(result, finder, this.getContent(), this.scorer, false, true);
        finalPII.setNonDictPII(result);


        return finalPII;


    }

    @Override
    public PII findPII() throws PIIException {

        // Only the regex path exists, so the full search and the regex search return the same
        // result.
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
     * Keep these flags in step with the steps findRegexPII actually runs.
     */
    public JSONObject getInfoJson() {
        JSONObject obj = new JSONObject();
        obj.put("HasRegexMethod", HASREGEXMETHOD);
        obj.put("HasContextMethod", HASCONTEXTMETHOD);
        obj.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        obj.put("HasDictionary", HASDICTIONARY);
        return obj;
    }
}
