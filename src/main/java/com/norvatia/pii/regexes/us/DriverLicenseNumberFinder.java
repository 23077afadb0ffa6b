/*
 * Flags text that fits any of several driver-license-like formats and scores it. findRegexPII
 * combines all the patterns in one regex finder and passes the context matches from findContextPII
 * through findUsingSpan with it. It then hands the list to remWhiteWord, whose output is stored in
 * the result. No checksum is applied.
 */
package com.norvatia.pii.regexes.us;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class DriverLicenseNumberFinder implements PIIFinder{
 
    /**
     * Three alternatives: one letter and 1-10 digits, two letters and 2-6 digits, or one letter
     * and 12-14 digits. For example, "A1234567" matches the first.
     */
    private static final Pattern AZ = Pattern.compile("(\\b[A-Za-z]{1}[0-9]{1,10}\\b)|(\\b[A-Za-z]{2}[0-9]{2,6}\\b)|(\\b[A-Za-z]{1}[0-9]{12,14}\\b)");
    /**
     * Matches any standalone run of 1 to 14 digits or exactly 16 digits, so plain numbers such as
     * "42" also fit.
     */
    private static final Pattern OR = Pattern.compile("(\\b[0-9]{1,14}\\b)|(\\b[0-9]{16}\\b)");
    private static final Pattern VT = Pattern.compile("\\b[0-9]{7,9}[A-Za-z]{1}\\b");
    private static final Pattern ID = Pattern.compile("\\b[A-Za-z]{2}[0-9]{6}[A-Za-z]{1}\\b");
    private static final Pattern IA = Pattern.compile("\\b[0-9]{3}[A-Za-z]{2}[0-9]{4}\\b");
    /**
     * A letter-digit pair repeated twice, then a closing letter, for example "K1K1K".
     */
    private static final Pattern KS = Pattern.compile("\\b([A-Za-z]{1}[0-9]{1}){2}[A-Za-z]{1}\\b");
    /**
     * The first alternative must end in an uppercase R; the second is eight digits followed by two
     * letters.
     */
    private static final Pattern MO = Pattern.compile("(\\b[A-Za-z]{1}[0-9]{6}[R]\\b)|(\\b[0-9]{8}[A-Za-z]{2}\\b)");
    private static final Pattern NH = Pattern.compile("\\b[0-9]{2}[A-Za-z]{3}[0-9]{5}\\b");
    private static final Pattern ND = Pattern.compile("\\b[A-Za-z]{3}[0-9]{6}\\b");
    /**
     * The lookahead requires exactly twelve characters up to a word boundary, followed by 1-7
     * letters and then 4-11 letters, digits or asterisks.
     */
    private static final Pattern WA = Pattern.compile("\\b(?=.{12}\\b)[A-Za-z]{1,7}[A-Za-z0-9\\*]{4,11}\\b");
    
    private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
    
    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    public DriverLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
        finalPII.setInfo(getInfoJson());

        // All ten patterns share the type "license", so a hit carries no record of which pattern
        // matched.
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{WA,AZ,ID,IA,KS,MO,OR,NH,ND,VT},"license");

        List<PIIData> result = findContextPII(getData(),getContent(),loadFromResource,scorer.getContextScore());
        result = findUsingSpan(result,finder,getContent(),scorer,false,true);
        result = remWhiteWord(result);
        finalPII.setNonDictPII(result);
        return finalPII;
    }
    
    
    @Override
    public PII findPII() throws PIIException {
        return findRegexPII();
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
        json.put("HasContextMethod",HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }

}
