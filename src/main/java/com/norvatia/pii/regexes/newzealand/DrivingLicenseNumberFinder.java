/*
 * Finds tokens of two letters followed by six digits, in either case, by running a context pass
 * and then a regex span pass, and returns the resulting list in a PII object with a JSON list of
 * enabled methods. There is no checksum step, which matches the false checksum flag. Constructor
 * fields are read on every call, so setters affect the next search.
 */
package com.norvatia.pii.regexes.newzealand;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class DrivingLicenseNumberFinder implements PIIFinder {

    /**
     * For example AB123456 and ab123456 match, but a seventh digit or a third leading letter
     * breaks the word boundary, so those do not match.
     */
    private static final Pattern LICENSE = Pattern.compile("\\b[A-Za-z]{2}\\d{6}\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;

    private String[] data;
    private String content;
    /**
     * Package-private, set only by the constructor and passed unchanged to findContextPII.
     */
    boolean loadFromResource;

    public DrivingLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
        finalPII.setInfo(this.getInfoJson());

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{LICENSE}, "NewZealand Driving License Number");
        // The extraction algorithm below includes PII on whole document 
        // looking the occurances related to contextual information
        List<PIIData> result = findContextPII(this.getData(), this.getContent(), this.loadFromResource, this.scorer.getContextScore());
        // the extraction algorithm below includes PII at spans based on regex spans
        result =  findUsingSpan(result, finder, this.getContent(),this.scorer,false,true );

        finalPII.setNonDictPII(result);

        return finalPII;
    }

    @Override
    public PII findPII() throws PIIException {
        return findRegexPII();
    }

    public String [] getData() {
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
     * Reports fixed flags only, and findRegexPII does not read them.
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
