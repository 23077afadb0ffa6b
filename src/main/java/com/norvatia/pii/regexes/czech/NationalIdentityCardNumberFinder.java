package com.norvatia.pii.regexes.czech;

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
 * Finds Czech national identity numbers by regex and context, then marks each match with a
 * divisible-by-11 check.
 */
public class NationalIdentityCardNumberFinder implements PIIFinder {

    /**
     * Six digits, a slash, then three or four digits, e.g. "110000/0000". An optional dot may
     * follow.
     */
    private static final Pattern ID = Pattern
            .compile("\\b\\d{6}\\/\\d{3,4}[.]?\\b");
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
    private static final boolean HASCHECKSUMMETHOD = true;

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
    public NationalIdentityCardNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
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

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{ID}, "Czech National Identity Card Number");
        // The context list is passed into the span step, so this order matters. The scorer must be
        // non-null here.
        List<PIIData> result = findContextPII(this.getData(), this.getContent(), loadFromResource, this.scorer.getContextScore());
        result = findUsingSpan(result, finder, this.getContent(), this.scorer, true, true);
        // Runs last so the checksum score is added on top of the regex and context scores.
        result = findCheckSumPII(result);

        finalPII.setNonDictPII(result);


        return finalPII;


    }


    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<>();

        for (PIIData pii : list) {
            // Strips the slash, any dot and any spaces. "110000/0000" becomes "1100000000", which
            // is 11 × 100000000 and passes.
            String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
            try {
                // the whole number, without separators, must be divisible by 11
                long number = Long.parseLong(text);
                // A three-digit suffix gives a nine-digit number, issued before 1954 with no check
                // digit. Ten digits whose first nine leave 10 end in 0.
                if (text.length() == 9 ? Integer.parseInt(text.substring(0, 2)) < 54
                        : number % 11 == 0 || (number / 10 % 11 == 10 && number % 10 == 0)) {
                    pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                    pii.setPassCheck(PassType.TRUE);

                } else {
                    pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
                    pii.setPassCheck(PassType.FALSE);

                }
            } catch (Exception e) {

                pii.setPassCheck(PassType.FALSE);
            }
            // Every input item is kept in order, and the same objects are modified in place.
            result.add(pii);
        }


        return result;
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
     * The checksum flag is true because findRegexPII applies findCheckSumPII.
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
