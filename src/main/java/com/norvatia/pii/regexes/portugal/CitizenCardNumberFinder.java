package com.norvatia.pii.regexes.portugal;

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
 * Finds Portuguese citizen card numbers. Each regex match is scored by context and then by a
 * Luhn-style mod-10 check that also gives letters numeric values.
 */
public class CitizenCardNumberFinder implements PIIFinder {

    /**
     * Eight digits, an optional space, dot or hyphen, one digit, an optional space, two letters
     * and a final digit. That is 12 characters once separators are removed.
     */
    private static final Pattern CITIZEN = Pattern.compile(
            "\\b\\d{8}[ .-]?\\d[ ]?[A-Za-z]{2}\\d\\b"
            );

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

    public CitizenCardNumberFinder(String content, String[] data,boolean loadFromResource,PIIScorer scorer) {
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
     * Finds the citizen's card number of Portugal's citizens and implements context and checksum measures
     * @return PII of instance NonDictBased
     * @throws PIIException if something went wrong
     */

    @Override
    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();
        finalPII.setInfo(getInfoJson());

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{CITIZEN}, "citizen");


        // Context scoring runs first and its result is handed to the span search. The checksum
        // step runs last, adjusting scores that already include both.
        List<PIIData> result = findContextPII(getData(), getContent(),loadFromResource, scorer.getContextScore());

        result = findUsingSpan(result,finder,getContent(),scorer,true,true);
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
        for ( PIIData pii : list ) {

            // Drops spaces and then the dot or hyphen, leaving digits and letters in the order
            // isValid weighs them.
            String text = pii.getText().replaceAll("\\s+","").replaceAll("\\p{Punct}+","");

            if ( isValid( text  ) ) {
                // The checksum score is added to the existing score rather than replacing it.
                pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                pii.setPassCheck(PassType.TRUE);
            }
            else{
                pii.setScore(pii.getScore()+scorer.getNegChecksumScore());
                pii.setPassCheck(PassType.FALSE);
            }

            // Failing matches are kept, only scored and flagged FALSE, in input order.
            result.add(pii);


        }
        return result;

    }


    /**
     * Sums every character mod 10. Doubling starts at the first character and alternates, so in
     * the 12-character form indices 0, 2, ..., 10 are doubled and the final check digit at index
     * 11 is not.
     */
    private boolean isValid(String text){
        int sum = 0;
            try {

                // Upper-casing gives lowercase letters the same values. Without it, 'a' would give
                // 'a' - 'A' + 10 = 42 instead of 10.
                text= text.toUpperCase();
                boolean evenDigit = true;
                for (int i = 0; i < text.length(); i++) {

                    int num;
                    try {

                        if (Character.isDigit(text.charAt(i))) {
                            num = Integer.parseInt(String.valueOf(text.charAt(i)));
                        }
                        else {
                            // Letters map to A=10 through Z=35.
                            num = text.charAt(i) - 'A' + 10;
                        }

                        if (evenDigit) {
                            num *= 2;
                            // A doubled value above 9 drops by 9. For example, digit 7 doubles to
                            // 14 and counts as 5, and letter A doubles to 20 and counts as 11.
                            if (num > 9) {
                                num -= 9;
                            }
                        }

                        sum += num;
                        evenDigit = !evenDigit;
                    }
                    catch (Exception ignored){
                        return false;
                    }
                }

            }
            catch (Exception ignored){
                return false;
            }
            // Valid only when the total is a multiple of 10.
            return (sum % 10 == 0);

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
        JSONObject json = new JSONObject();

        json.put("HasRegexMethod",HASREGEXMETHOD);
        json.put("HasContextMethod",HASCONTEXTMETHOD);
        json.put("HasChecksumMethod",HASCHECKSUMMETHOD);
        json.put("HasDictionary",HASDICTIONARY);

        return json;
    }
}
