package com.norvatia.pii.regexes.mexico;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * Title: Unique_Population_Registry_Code-CURP
 * Country: Mexico
 */
public class UniquePopulationRegistryCodeFinder implements PIIFinder {
    
    private static final Pattern CURP = Pattern
        .compile("\\b(?i)[A-Za-z]{4}[0-9]{2}(?:0[1-9]|1[0-2])(?:[1-2][0-9]|0[1-9]|3[0-1])[HMhm][A-Za-z]{5}[\\da-zA-Z]\\d\\b");

    /**
     * Set to TRUE if category HAS REGEX IMPLEMENTATION
     */
    private static final boolean HASREGEXMETHOD = true;

    /**
     * Set to TRUE if category HAS CONTEXT BASED APPROACH
     */
    private static final boolean HASCONTEXTMETHOD = true;

    /**
     * Set to TRUE if category HAS CHECKSUM IMPLEMENTATION
     */
    private static final boolean HASCHECKSUMMETHOD = true;

    /**
     * Set to TRUE if category HAS VERY LARGE DICTIONARY IMPLEMENTATION
     */
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;

boolean loadFromResource;

    public UniquePopulationRegistryCodeFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
        this.setData(data);
        this.setContent(content);
        this.loadFromResource = loadFromResource;
        this.setScorer(scorer);
    }

    /**
     * @return the scorer
     */
    public PIIScorer getScorer() {
        return scorer;
    }

    /**
     * @param scorer the scorer to set
     */
    public void setScorer(PIIScorer scorer) {
        this.scorer = scorer;
    }


    @Override
    public PII findRegexPII() throws PIIException {

        PII finalPII = new PII();
        finalPII.setInfo(this.getInfoJson());

        // Set User's Regex
        RegexNameFinder finder = new RegexNameFinder(new Pattern[] {CURP}, "mexico curp");

        // Format FinalResult
        List<PIIData> result;

        result = findContextPII(this.getData(), this.getContent(), this.loadFromResource, scorer.getContextScore()); 
        // Unlike the other finders, this call passes true as its first flag.
        result = this.findUsingSpan(result, finder, this.getContent(), scorer, true, true);
        // The checksum stage runs after the span search, so every entry, including context-only
        // hits, gets a checksum score.
        result = this.findCheckSumPII(result);

        finalPII.setNonDictPII(result);      

        return finalPII;
    }

    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<>();
        for (PIIData pii : list) {
            // Format input, remove all punctuation
            String text = pii.getText()
                    .replaceAll("\\s+", "")
                    .replaceAll("\\p{Punct}+", "");
                if (isValid(text)) {
                    pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                    pii.setPassCheck(PassType.TRUE);
                } else {
                    pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
                    pii.setPassCheck(PassType.FALSE);
                }

                // Add to result
                result.add(pii);
        }

        return result;
    }
    

    private boolean isValid(String curp) {
        // A character's value is its index here: digits 0–9, A=10 … N=23, Ñ=24, O=25 … Z=36. A
        // character not in this string gives indexOf -1, which lowers the sum instead of failing.
        String alphabet = "0123456789ABCDEFGHIJKLMN\u00d1OPQRSTUVWXYZ";
        // skip the last digit
        try{

            // Empty text throws from charAt(-1) and is caught below as invalid.
            char lastChar = curp.charAt(curp.length() - 1);

            int score = 0;
            for (int i = 0; i < curp.length() - 1; i++) { // for each character except last one
                char ch = Character.toUpperCase(curp.charAt(i)); // ensure uppercase, just in case

                // Weights run from 18 down to 2 across the first 17 characters, which assumes the
                // 18-character code the pattern matches.
                int weight = 18 - i;
                score += weight * alphabet.indexOf(ch);
            }

            // For example, a sum of 347 gives mod 7 and check '3'. A sum of 350 gives mod 0, which
            // is treated as 10, so the check is '0'.
            int mod = score % 10;
            // a remainder of 0 gives check digit '0'
            if (mod == 0) mod = 10;
            char check = (char) (10 - mod + 48);

            // The last character is compared unchanged, so a letter in that position never passes.
            if (lastChar == check) {
            return true;
        }else{
            return false;
        }
        }catch(Exception ex){
            return false;
        }
        
    }

    @Override
    public PII findPII() throws PIIException {
        return this.findRegexPII();

    }
    /**
     * @return the data
     */
    public String[] getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(String[] data) {
        this.data = data;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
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
