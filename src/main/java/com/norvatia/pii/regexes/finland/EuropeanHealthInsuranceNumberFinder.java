package com.norvatia.pii.regexes.finland;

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
 * This class is used to find the {@link EuropeanHealthInsuranceNumberFinder} in
 * finland.
 *
 */
public class EuropeanHealthInsuranceNumberFinder implements PIIFinder{

    /**
     * Requires the fixed ten-digit prefix 8024680246, then an optional single hyphen or space,
     * then ten digits, e.g. "8024680246 0123456789". Twenty digits with no gap also match. Numbers
     * with any other prefix are never found.
     */
    private static final Pattern INSURANCE =  Pattern.compile("\\b8024680246[- ]?\\d{10}\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    /**
     * False here, which matches findRegexPII never running a checksum step.
     */
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;

    private String[] data;
    private String content;
    boolean loadFromResource;

    /**
     * constructor to initialize the content and the data model.
     *
     * @param content
     * @param data
     */
    public EuropeanHealthInsuranceNumberFinder(String content, String[] data,
            boolean loadFromResource, PIIScorer scorer) {
        this.setData(data);
        this.setContent(content);
        this.loadFromResource = loadFromResource;
        // The scorer must be non-null before findRegexPII runs, because that method reads its
        // context score.
        this.setScorer(scorer);
    }

    /**
     * Return the Scorer for weightage of the PII.
     * 
     * @return scorer
     */
    public PIIScorer getScorer() {
        return scorer;
    }

    /**
     * Set the PIIScorer for weightage of the PII.
     * 
     * @param scorer
     *            PIIScorer
     */
    public void setScorer(PIIScorer scorer) {
        this.scorer = scorer;
    }

    /**
     * Find the regex pii and context pii for the
     * {@link EuropeanHealthInsuranceNumberFinder} .
     *
     * @return PII
     * @throws PIIException
     */
    @Override
    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();
        finalPII.setInfo(this.getInfoJson()); // set the info of the PII object
        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { INSURANCE },
                "Finland " +
                        "European Health Insurance Number "); // initialize
                                                              // the regex
                                                              // name
        // finder with the pattern
        List<PIIData> result =
                findContextPII(this.getData(), this.getContent(), loadFromResource,
                        scorer.getContextScore()); // find the context regex pii
        // Context matches are found first and handed to findUsingSpan. Only the list it returns is
        // stored.
        result =
                findUsingSpan(result, finder, this.getContent(), scorer, false, true); // get the pii data from the regex spans
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    /**
     * Call the findRegexPII as there is no dictionary to search.
     *
     * @retun PII
     * @throws PIIException 
     */
    @Override
    public PII findPII() throws PIIException {
        // Delegates because HASDICTIONARY is false, so both entry points give the same result.
        return this.findRegexPII();
    }

    /**
     * Return the data model.
     *
     * @return this.data
     */
    public String[] getData() {
        return data;
    }

    /**
     * Set the data for the pii.
     *
     * @param data
     */
    public void setData(String[] data) {
        this.data = data;
    }

    /**
     * Return the content to be searched.
     *
     * @return this.content
     */
    public String getContent() {
        return content;
    }

    /**
     * Set the content.
     *
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Get the info of the current PII type.
     * 
     * @return
     */
    public JSONObject getInfoJson() {
        // A new object is built on every call, so each PII gets its own info object.
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }

}
