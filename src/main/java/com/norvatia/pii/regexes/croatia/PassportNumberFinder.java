package com.norvatia.pii.regexes.croatia;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/** Find Croatian Passport using regex, context dictionary and
 *  scoring system
 */
public class PassportNumberFinder implements PIIFinder {

    // Croatian Passport Number Regex
    private static final Pattern PASSPORT = Pattern.compile("\\b\\d{9}\\b");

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
    public PassportNumberFinder(String content,
                                String[] data,
                                boolean loadFromResource,
                                PIIScorer scorer) {
        // No argument is checked. A null scorer only fails later, when findRegexPII calls
        // getContextScore.
        setData(data);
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

        // Spans are tagged "Crotia Passport Number". Any code comparing labels depends on this
        // exact text.
        String value = "Crotia";
        // PASSPORT matches exactly nine digits between word boundaries, so "123456789" matches and
        // "1234567890" does not. The identity card finder also accepts these nine-digit runs, so
        // the same text can be reported by both.
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{PASSPORT},
                value + " Passport Number");
        // Context hits are found first because they are passed into the span pass.
        List<PIIData> result = findContextPII(getData(), getContent(),
                loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(),
                scorer, false,true);

        finalPII.setNonDictPII(result);
        return finalPII;
    }

    // Finds PII using RegexNameFinder
    @Override
    public PII findPII() throws PIIException {
        // Each call rebuilds the result from the current content and data.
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
