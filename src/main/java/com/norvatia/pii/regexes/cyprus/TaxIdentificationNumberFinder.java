/*
 * Finds Cyprus tax identification numbers (eight digits followed by one letter) in the content
 * text, then scores each match and checks its letter. findRegexPII first gets context-based
 * results from findContextPII, using the context words and the context score. It merges in the
 * regex spans of TIN through findUsingSpan, then hands the list to findCheckSumPII.
 * findCheckSumPII uses isValid to add a positive or negative checksum score to each match and to
 * mark whether it passed. The constructor must set the scorer before findPII runs, because
 * findRegexPII and findCheckSumPII read it directly.
 */
package com.norvatia.pii.regexes.cyprus;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/** Find Cyprus Tax Identification Number using regex, context dictionary and
 *  scoring system
 *
 */
public class TaxIdentificationNumberFinder implements PIIFinder {

    // Tax Identification Regex
    private static final Pattern TIN = Pattern.compile("\\b\\d{8}[a-zA-Z]\\b");

    // Properties
    private static final boolean HASREGEXMETHOD =
            true;
    private static final boolean HASCONTEXTMETHOD =
            true;
    private static final boolean HASCHECKSUMMETHOD =
            true;
    private static final boolean HASDICTIONARY =
            false;

    /**
     * Supplies the context score and both checksum scores; it must not be null when findRegexPII
     * runs.
     */
    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    // Constructor
    public TaxIdentificationNumberFinder(String content,
                                         String[] data,
                                         boolean loadFromResource,
                                         PIIScorer scorer)
            throws PIIException {
        this.data = data;
        setContent(content);
        this.loadFromResource = loadFromResource;
        setScorer(scorer);
    }

    // getter for PIIScorer
    public PIIScorer getScorer() {
        return scorer;
    }

    // setter for PIIScorer
    public void setScorer(PIIScorer scorer) {
        this.scorer = scorer;
    }


    // Finds PII using RegexNameFinder
    @Override
    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();
        finalPII.setInfo(getInfoJson());

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{TIN},
               "Cyprus Tax Identification Number");
        List<PIIData> result = findContextPII(getData(), getContent(),
                loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(),
                scorer, true,true);
        // Runs last, so the checksum score is added on top of the context and regex scores already
        // on each match.
        result = findCheckSumPII(result);
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    // Check whether the Tax Identification Number provided is valid
    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<>();
        for (PIIData pii: list) {
            // Punctuation and whitespace are stripped so that isValid sees the bare nine
            // characters, eight digits and then the letter.
            String text = pii.getText().replaceAll("\\p{Punct}+","");
            text=text.replaceAll("\\s+","");

            if(isValid(text)) {
                pii.setScore(pii.getScore()
                        + this.scorer.getPosChecksumScore());
                pii.setPassCheck(PassType.TRUE);
            }
            else {
                pii.setScore(pii.getScore()
                        + this.scorer.getNegChecksumScore());
                pii.setPassCheck(PassType.FALSE);
            }
            // Every match is kept whatever the check gives; a failure only lowers the score and
            // sets PassType.FALSE.
            result.add(pii);
        }
        return result;
    }

    // Check if a valid Tax Identification Number
    private boolean isValid(String text) {
        try {
            // A text shorter than nine characters throws here and ends as false through the catch.
            char checkLetter = text.charAt(8);
            text = text.substring(0, 8);

            // Indexed by a digit value, so the digits 0 to 9 map to 1, 0, 5, 7, 9, 13, 15, 17, 19
            // and 21.
            List<Integer> oddPositionWeights = Arrays.asList(1, 0, 5, 7, 9, 13, 15, 17, 19, 21);
            int sum=0;

            // add odd position numbers and even position weightage
            for(int i = 0; i < text.length(); i++) {
                // Odd indexes add the digit itself and even indexes add its weight. For
                // "12345678", 0+2+7+4+13+6+17+8 gives 57; 57 % 26 is 5, and 5 + 65 is 'F', so
                // "12345678F" passes.
                if(i%2 != 0)
                    sum += Integer.parseInt(String.valueOf(text.charAt(i)));
                else
                    sum += oddPositionWeights.get(Integer.parseInt(String.valueOf(text.charAt(i))));
            }

            // remainder
            sum = (sum % 26) + 65;
            // The remainder plus 65 always lands on an uppercase letter from 'A' to 'Z'.
            if(checkLetter != (char) sum)
                return false;
            return true;
        }
        catch (Exception e) {
            // A non-digit among the first eight characters makes parseInt throw, so the text
            // counts as invalid.
            return false;
        }
    }

    @Override
    public PII findPII() throws PIIException {
        return findRegexPII();
    }

    // getter for list of context words
    public String[] getData() {
        return data;
    }

    // setter for list of context words
    public void setData(String[] data) {
        this.data = data;
    }

    // getter for String of PII content
    public String getContent() {
        return content;
    }

    // setter for String of PII content
    public void setContent(String content) {
        this.content = content;
    }

    // Prepare the information of class into JsonObject
    public JSONObject getInfoJson() {
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
}
