/*
 * Finds candidate Dutch citizen service numbers (BSN) in a text and scores them. findRegexPII
 * first collects context hits through the PIIFinder method findContextPII, then adds matches of
 * three digit patterns through findUsingSpan. It then passes every hit to findCheckSumPII, which
 * adds the positive or negative checksum score and marks the hit as passing or failing. The
 * elevenproof test in isValid decides which, and getInfoJson reports which detection methods this
 * finder has.
 */
package com.norvatia.pii.regexes.netherlands;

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
 *
 *  Class to find Dutch national identification number (BSN).
 */
public class CitizenServiceNumberFinder implements PIIFinder {

    /**
     * Three hyphen-separated groups of three digits, three digits, then two to four digits, with
     * an optional trailing dot, so 123-456-789 and 123-456-78. both match.
     */
    private static final Pattern BSN1 = Pattern.compile("\\b\\d{3}[-]\\d{3}[-]\\d{2,3}\\d?[.]?\\b");
    private static final Pattern BSN2 = Pattern.compile("\\b\\d{3}[ ]\\d{3}[ ]\\d{2,3}\\d?[.]?\\b");
    /**
     * The same groups with no separator, so any run of eight to ten digits matches; isValid later
     * rejects values longer than nine digits.
     */
    private static final Pattern BSN3 = Pattern.compile("\\b\\d{3}\\d{3}\\d{2,3}\\d?[.]?\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;
    /**
     * Supplies the context score and the positive and negative checksum scores used by
     * findRegexPII and findCheckSumPII.
     */
    private PIIScorer scorer;

    private String[] data;

    private String content;

    /**
     * Only forwarded to findContextPII.
     */
    boolean loadFromResource;


    public CitizenServiceNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer){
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
        RegexNameFinder finder = new RegexNameFinder(
                new Pattern[] { BSN1,BSN2,BSN3 }, "bsn");

        // Context hits are gathered first and handed to findUsingSpan together with the regex
        // finder built above.
        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

        result = findUsingSpan(result, finder, getContent(), scorer, true, true);

        // Runs on the list findUsingSpan returned, so context hits and regex matches alike get a
        // checksum score.
        result = findCheckSumPII(result);


        finalPII.setNonDictPII(result);

        return finalPII;
    }

    /**
     * Mutates each PIIData in place, adding a checksum score and setting the pass flag, and
     * returns the same objects in a new list in the same order; an empty list gives an empty list.
     */
    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<PIIData>();

        for(PIIData pii : list) {
            // Whitespace and punctuation are stripped so 123-456-782 and 123 456 782. are both
            // checked as 123456782.
            String text = pii.getText()
                    .replaceAll("\\s+","").replaceAll("\\p{Punct}+", "");

            if (isValid(text)) {
                pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                pii.setPassCheck(PassType.TRUE);
            } else {
                pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
                pii.setPassCheck(PassType.FALSE);
            }
            result.add(pii);
        }
        return result;
    }

    /**
     * Accepts only eight- or nine-digit numbers; unparsable text, such as empty text, letters or a
     * value beyond int range, lands in the catch and returns false.
     */
    private boolean isValid(String text) {

        try {
            int value = Integer.parseInt(text);
            if(value > 9999999 && value <= 999999999){
                // Unary minus binds first, so this is minus the last digit, giving it weight -1;
                // for 111222333 the sum starts at -3.
                int sum = -1 * value % 10;
                // reverse elevenproof test
                for (int weight=2; value>0; ++weight) {
                    // Each pass drops the last digit and weights the next one, from 2 for the
                    // second-to-last up to 9 for the first, and an eight-digit number acts as if
                    // it had a leading zero. For 111222333 the weighted digits add to 69, so the
                    // sum becomes 66.
                    int digit = (value /= 10) % 10;
                    sum += weight * digit;
                }
                // 66 is a multiple of 11, so 111222333 passes; a sum of zero is rejected even
                // though it divides by 11.
                if(sum != 0 && sum % 11 == 0)
                    return true;
                else{
                    return false;
                }
            }else{
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public PII findPII() throws PIIException {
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
     * Builds a new JSON object from the four HAS constants; findRegexPII attaches it to the
     * returned PII.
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
