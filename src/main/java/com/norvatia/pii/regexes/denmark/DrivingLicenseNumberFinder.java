package com.norvatia.pii.regexes.denmark;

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
 * Finds Danish driving licence numbers by regex plus context only. No checksum is applied, so
 * every hit keeps just its regex and context score.
 */
public class DrivingLicenseNumberFinder implements PIIFinder {

    /**
     * Exactly eight digits with word boundaries on both sides. "12345678" matches, but "123456789"
     * yields nothing. The Czech passport finder uses the same pattern, so the regex alone can't
     * tell the two apart.
     */
    private static final Pattern LICENSE = Pattern
            .compile("\\b\\d{8}\\b");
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

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{LICENSE}, "Denmark Driving License Number");
        // Context matches must be collected before the span step, which takes them as input. A
        // null scorer throws here.
        List<PIIData> result = findContextPII(this.getData(), this.getContent(), loadFromResource, this.scorer.getContextScore());
        result = findUsingSpan(result, finder, this.getContent(), this.scorer, false, true);
        finalPII.setNonDictPII(result);


        return finalPII;


    }

    @Override
    public PII findPII() throws PIIException {

        // Same result as findRegexPII, since no other search path exists.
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
     * Keep these flags in step with the steps findRegexPII runs; checksum and dictionary are off.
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
