package com.norvatia.pii.regexes.poland;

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

/**
 * Finds Polish REGON numbers. Regex matches are combined with context scoring, and each result's
 * score is then adjusted by a weighted mod-11 checksum.
 */
public class REGONNumberFinder implements PIIFinder {

    /**
     * Matches 9 digits, optionally followed by a hyphen and 5 more digits. Once the hyphen is
     * stripped, these give the 9- and 14-digit lengths that isValid handles.
     */
    private static final Pattern REGON1= Pattern.compile("\\b\\d{9}([-]\\d{5})?\\b");

    private static final boolean HASREGEXMETHOD=true;
    private static final boolean HASCONTEXTMETHOD=true;
    private static final boolean HASCHECKSUMMETHOD=true;
    private static final boolean HASDICTIONARY=false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    /**
     * Constructor Method
     * @param content Content to be cleaned
     * @param data array of string data to be used as context
     * @param loadFromResource Whether to load from opennlp resources or not
     * @param scorer Scorer object used to calculate the score of a PII data and determine its appropriateness
     */

    public REGONNumberFinder(final String content, final String[] data,final boolean loadFromResource,final PIIScorer scorer){

        setData(data);
        setContent(content);

        this.loadFromResource=loadFromResource;
        setScorer(scorer);

    }

    /**
     * Returns the scorer object
     * @return Scorer object used to calculate the score of a PII data and determine its appropriateness
     */

    public PIIScorer getScorer() {
        return scorer;
    }

    /**
     * Sets the scorer object
     * @param scorer Scorer object used to calculate the score of a PII data and determine its appropriateness
     */

    public void setScorer(PIIScorer scorer) {
        this.scorer = scorer;
    }

    /**
     * Finds Poland's REGON numbers and implements context and checksum measures
     * @return PII of instance NonDictBased
     * @throws PIIException if something went wrong
     */

    @Override
    public PII findRegexPII() throws PIIException {

        PII finalPII = new PII();
        finalPII.setInfo(getInfoJson());

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{REGON1}, "poland regon");

        // Context scoring runs first and its result is handed to the span search. The checksum
        // step runs last, so it adjusts scores that already include both.
        List<PIIData> result = findContextPII(getData(), getContent(),loadFromResource, scorer.getContextScore());
        result =findUsingSpan(result, finder, getContent(),scorer,true,true);
        result = findCheckSumPII(result);
        finalPII.setNonDictPII(result);

        return finalPII;

    }


    /**
     * Finds The Checksum Score of each PII and sets the checksum field
     * @param list list of PII data objects
     * @return the list of updated PII data objects
     * @throws PIIException if something went wrong
     */

    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {

        List<PIIData> result = new ArrayList<>();

        for ( PIIData pii: list ) {

            // Strips the hyphen and any spaces so only digits remain. isValid reads characters by
            // index, and any leftover non-digit makes it fail.
            String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+","");

            if ( isValid( text )) {
                // The checksum score is added to the existing score rather than replacing it.
                pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                pii.setPassCheck(PassType.TRUE);
            }
            else{
            pii.setScore(pii.getScore()+scorer.getNegChecksumScore());
            pii.setPassCheck(PassType.FALSE);
        }
        // Matches that fail the checksum are kept, only scored and flagged FALSE. The same PIIData
        // objects are updated in place and returned in input order.
        result.add(pii);

        }
        return result;

    }
        /**
         * Any length other than 9 takes the 14-digit path. A shorter string runs past its end and,
         * like a non-digit character, lands in the catch and returns false. Characters after index
         * 13 are ignored.
         */
        private boolean isValid(String text) {
            try {
                List<Integer> weights;
                int checkSum = 0;
                int checkDig;

                if(text.length()==9) {
                    // The eight weights apply to the first eight digits, and the ninth is the
                    // check digit. Example: 123456785 gives 8+18+6+12+20+30+42+56 = 192, and 192 %
                    // 11 = 5, which matches the last digit.
                    weights = Arrays.asList(8, 9, 2, 3, 4, 5, 6, 7);

                    for (int ind = 0; ind <= 7; ++ind) {
                        checkSum += weights.get(ind) * Integer.parseInt(String.valueOf(text.charAt(ind)));

                    }
                    checkDig = Integer.parseInt(String.valueOf(text.charAt(8)));
                }
                else {
                    // Thirteen weights cover the first 13 digits, and index 13 holds the check
                    // digit.
                    weights= Arrays.asList(2, 4, 8, 5, 0, 9, 7, 3, 6, 1, 2, 4, 8);
                    for (int ind = 0; ind <= 12; ++ind) {
                        checkSum += weights.get(ind)* Integer.parseInt(String.valueOf(text.charAt(ind)));
                    }
                    checkDig = Integer.parseInt(String.valueOf(text.charAt(13)));
                }
                checkSum %= 11;
                // A remainder of 10 cannot equal a single digit, so it is compared as 0.
                if(checkSum==10){
                    checkSum=0;
                }
                if (checkDig != checkSum) {
                    return false;
                }
                return true;
            } catch (Exception ignored) {
            }

            return false;
        }

    /**
     * Finds the narrowed range of PII data according to methods mentioned in this class
     * @return PII found using the regex, context and checksum methods
     * @throws PIIException if something went wrong
     */

    @Override
    public PII findPII() throws PIIException {
        return findRegexPII();
    }

    /**
     * Returns data
     * @return array of strings of data used to help determine context to help in isolating the most probable PII data
     */

    public String[] getData() {
        return data;
    }

    /**
     * Sets data
     * @param data array of strings of data to be used to help determine context to help in isolating the most probable PII data
     */


    public void setData(String[] data) {
        this.data = data;
    }

    /**
     * Returns Content
     * @return the content field of the object
     */

    public String getContent() {
        return content;
    }

    /**
     * Sets Content
     * @param content the content to be set in the object
     */


    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Returns whether the methods in this class are implemented or not using JsonObject
     * @return JsonObject containing info about this class methods
     */

    public JSONObject getInfoJson() {
        // Reports which detection methods this finder supports; it uses no dictionary.
        JSONObject json = new JSONObject();

        json.put("HasRegexMethod",HASREGEXMETHOD);
        json.put("HasContextMethod",HASCONTEXTMETHOD);
        json.put("HasChecksumMethod",HASCHECKSUMMETHOD);
        json.put("HasDictionary",HASDICTIONARY);

        return json;
    }
}
