package com.norvatia.pii.regexes.denmark;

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
 * Finds Danish personal identification numbers by regex and context, then scores each match with a
 * weighted modulo-11 check.
 */
public class PersonalIdentificationNumberFinder implements PIIFinder {

    /**
     * Six digits, a hyphen and four digits, e.g. "010100-0001", with an optional trailing dot.
     */
    private static final Pattern ID = Pattern
            .compile("\\b\\d{6}-\\d{4}[.]?\\b");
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
    public PersonalIdentificationNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{ID}, "denmark personal id numner");
        // Context matches feed the span step, so this order matters. A null scorer throws here.
        List<PIIData> result = findContextPII(this.getData(), this.getContent(), loadFromResource, this.scorer.getContextScore());
        result = findUsingSpan(result, finder, this.getContent(), this.scorer, true, true);
        // The checksum runs after the span step so its score adjustment stacks on the regex and
        // context scores.
        result = findCheckSumPII(result);
        finalPII.setNonDictPII(result);


        return finalPII;


    }

    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<>();

        for (PIIData pii : list) {
            // Removes the hyphen, any dot and any spaces so that only digits reach isValid.
            String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");

            // Unlike the Czech check, non-numeric text here also gets the negative score, because
            // isValid simply returns false.
            if (isValid(text)) {
                pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                pii.setPassCheck(PassType.TRUE);

            } else {
                pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
                pii.setPassCheck(PassType.FALSE);

            }

            // Every match is kept in input order, and the objects are updated in place.
            result.add(pii);
        }


        return result;
    }


    // weighted modulo 11 check; any non-digit or overlong text fails
    private boolean isValid(String text) {
        int sum = 0;
        try {
            // Each weight pairs with a digit position. "0101000001" gives 1×3 + 1×7 + 1×1 = 11,
            // remainder 0, so it passes.
            int[] multipliers = new int[]{4, 3, 2, 7, 6, 5, 4, 3, 2, 1};
            // Text shorter than ten digits uses only the leading weights. Longer text runs past
            // the weight table and is caught below.
            int[] digits = new int[text.length()];


            for (int i = 0; i < digits.length; i++) {
                digits[i] = Integer.parseInt(String.valueOf(text.charAt(i)));
                sum += digits[i] * multipliers[i];
            }

            int remainder = sum % 11;

            if (remainder != 0)
                return false;

        } catch (Exception e) {
            return false;
        }

        return true;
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
