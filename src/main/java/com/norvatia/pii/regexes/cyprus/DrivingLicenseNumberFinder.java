package com.norvatia.pii.regexes.cyprus;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/** Find Cyprus Driving License using regex, context dictionary and
 *  scoring system
 *
 */
public class DrivingLicenseNumberFinder implements PIIFinder {

    // Cyprus Driving License Regex
    private static final Pattern LICENSE =
            Pattern.compile("\\b\\d{12}\\b");

    // Properties
    private static final boolean HASREGEXMETHOD =
            true;
    /**
     * These flags are only read by getInfoJson. HasChecksumMethod stays false because findRegexPII
     * never calls findCheckSumPII.
     */
    private static final boolean HASCONTEXTMETHOD =
            true;
    private static final boolean HASCHECKSUMMETHOD =
            false;
    private static final boolean HASDICTIONARY =
            false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    // Constructor
    public DrivingLicenseNumberFinder(String content,
                                      String[] data,
                                      boolean loadFromResource,
                                      PIIScorer scorer)
            throws PIIException {
        // No argument is checked. A null scorer only fails later, when findRegexPII calls
        // getContextScore.
        this.data = data;
        setContent(content);
        this.loadFromResource = loadFromResource;
        setScorer(scorer);
    }

    // getter for PIIScorer
    public PIIScorer getScorer() {
        return scorer;
    }

    // setter for PIIScorer
    public void setScorer(PIIScorer scorer) {
        this.scorer = scorer;
    }


    // Finds PII using RegexNameFinder
    @Override
    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();
        finalPII.setInfo(getInfoJson());

        // LICENSE matches exactly twelve digits between word boundaries, so an eleven- or
        // thirteen-digit run gives no match. Spans are tagged "Cyprus Driving License", and any
        // code comparing labels depends on this exact text.
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{LICENSE},
                "Cyprus Driving License");
        // Context hits are found first because they are passed into the span pass.
        List<PIIData> result = findContextPII(getData(), getContent(),
                loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(),
                scorer, false,true);

        finalPII.setNonDictPII(result);
        return finalPII;
    }

    /**
     * Gives the same result as findRegexPII. Each call reruns the whole search on the current
     * content.
     */
    @Override
    public PII findPII() throws PIIException {
        return findRegexPII();
    }

    // getter for list of context words
    public String[] getData() {
        return data;
    }

    // setter for list of context words
    public void setData(String[] data) {
        this.data = data;
    }

    // getter for String of PII content
    public String getContent() {
        return content;
    }

    // setter for String of PII content
    public void setContent(String content) {
        this.content = content;
    }

    // Prepare the information of class into JsonObject
    public JSONObject getInfoJson() {
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
}
