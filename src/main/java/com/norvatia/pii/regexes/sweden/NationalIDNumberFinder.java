package com.norvatia.pii.regexes.sweden;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import no.kantega.id.se.SwedishIdNumber;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * For finding National ID number in Sweden
 *
 */

public class NationalIDNumberFinder implements PIIFinder {

    /**
     * Six or eight digits, then either '+' or an optional '-', then four digits, e.g.
     * "8507091234", "850709-1234" or "19850709-1234". A trailing dot joins the match only when a
     * word character follows it; otherwise the match ends at the last digit.
     */
    private static final Pattern ID = Pattern.compile("\\b(\\d{6}|\\d{8})(\\+|\\-?)(\\d{4})[.]?\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;

    private String[] data;
    private String content;

    /**
     * @param content Holds the string context of all the input files
     * @param data List of words from all the input files
     * @param loadFromResource Boolean value used to read data from resources
     * @param scorer Object of User-Defined score value for the String
     */
    public NationalIDNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
        setData(data);
        setContent(content);
        this.loadFromResource = loadFromResource;
        setScorer(scorer);
    }

    /**
     * @return List of user-provided score value for PII data
     */
    public PIIScorer getScorer() {
        return scorer;
    }

    /**
     * @param scorer Object of list of user-provided score value
     */
    public void setScorer(PIIScorer scorer) {
        this.scorer = scorer;
    }

    boolean loadFromResource;

    /**
     * Finds National ID numbers and context words and store it in a PII JSON object when the
     * number matches the ID set of characters, then scores them by checksum.
     * @return PII Object containing National Id Number and Context words.
     * 
     */
    @Override
    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();

        finalPII.setInfo(getInfoJson());

        RegexNameFinder finder = new RegexNameFinder(new Pattern[] { ID }, "sweden national id");

        List<PIIData> result;
        // The context pass runs first, and its list is handed on to the span pass. scorer must be
        // set before this call.
        result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(), scorer, true, true);
        // Runs after the span pass so every entry from both earlier passes gets a checksum
        // verdict.
        result = findCheckSumPII(result);


        finalPII.setNonDictPII(result);
        return finalPII;
    }

    /**
     * Checks if the National Id number is valid using checksum and updates the score if valid or invalid
     * @param list PII data found by regex and context
     * @return PII Object containing National Id Number and Updated Score
     * 
     */
    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {

        List<PIIData> result = new ArrayList<>();

        // No entry is dropped. Each one gets either the positive or the negative checksum score
        // added and a matching pass flag. The same objects are changed in place and returned in
        // input order.
        for (PIIData pii : list) {
            String text = pii.getText();

            //cleaning
            text = text.replaceAll("\\s+","");
            // '+' and '-' are punctuation too, so "850709-1234" reaches forId as "8507091234" and
            // the two separators can no longer be told apart.
            text = text.replaceAll("\\p{Punct}+", "");

            SwedishIdNumber sid = SwedishIdNumber.forId(text);

            // The verdict rests entirely on SwedishIdNumber, so any text it rejects gets the
            // negative score, including entries that are not numbers at all.
            if (sid.isValid(SwedishIdNumber::valid)) {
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
     * @return Same PII object returned by findRegexPII() method
     * 
     */
    @Override
    public PII findPII() throws PIIException {
        return findRegexPII();
    }

    /**
     * @return List of words from all the input files
     */
    public String[] getData() {
        return data;
    }

    /**
     * @param data List of words from all the input files
     */
    public void setData(String[] data) {
        this.data = data;
    }

    /**
     * @return string containing all the text data
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content String containing all the text data
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return JSON object representing finder method implementation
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
