/*
 * Finds numbers made of four digit groups (2, then 3 or 4, then 7, then 2 or 3 digits) by running
 * a context pass and then a regex span pass, and returns the resulting list in a PII object with a
 * JSON list of enabled methods. Fields set by the constructor are read on each call, so setter
 * changes apply to the next search.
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

public class BankAccountNumberFinder implements PIIFinder {

    /**
     * Hyphens are required here, as in 12-3456-7890123-00, and the word boundaries stop a match
     * from starting inside a longer digit run.
     */
    private static final Pattern BANK_ACCOUNT1 = Pattern.compile("\\b\\d{2}[-]\\d{3,4}[-]\\d{7}[-]\\d{2,3}\\b");
    /**
     * Each separator is one optional space, so 12 3456 7890123 00 and the unbroken 15-digit form
     * both match.
     */
    private static final Pattern BANK_ACCOUNT2 = Pattern.compile("\\b\\d{2}[ ]?\\d{3,4}[ ]?\\d{7}[ ]?\\d{2,3}[ ]?\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;

    /**
     * Must be non-null before findRegexPII runs, because that method reads the context score from
     * it at once.
     */
    private PIIScorer scorer;

    private String[] data;
    private String content;
    boolean loadFromResource;

    public BankAccountNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{BANK_ACCOUNT1, BANK_ACCOUNT2}, "NewZealand Bank Account Number");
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

    public JSONObject getInfoJson() {
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
}
