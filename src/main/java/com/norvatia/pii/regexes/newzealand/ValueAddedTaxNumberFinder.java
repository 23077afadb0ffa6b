/*
 * Finds nine-digit numbers, either unbroken or split into threes by hyphens, by running a context
 * pass and then a regex span pass, and wraps the resulting list in a PII object with a JSON list
 * of enabled methods. No checksum step runs. Constructor fields are read on every call, so setters
 * apply to the next search.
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

public class ValueAddedTaxNumberFinder implements PIIFinder {

    /**
     * Each hyphen is optional, so 123-456-789, 123456789 and 123456-789 all match. The pattern is
     * identical to the one in SocialWelfareNumberFinder, so the same text is found by both.
     */
    private static final Pattern VAT = Pattern.compile("\\b(\\d{3}[-]?){2}\\d{3}\\b");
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

    public ValueAddedTaxNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{VAT}, "NewZealand Value Added Tax");
        // The extraction algorithm below includes PII on whole document 
        // looking the occurances related to contextual information
        List<PIIData> result = findContextPII(this.getData(), this.getContent(), this.loadFromResource, this.scorer.getContextScore());
        // the extraction algorithm below includes PII at spans based on regex spans
        result = findUsingSpan(result, finder, this.getContent(),this.scorer,false,true );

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
     * Fixed flags only, and findRegexPII does not consult them.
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
