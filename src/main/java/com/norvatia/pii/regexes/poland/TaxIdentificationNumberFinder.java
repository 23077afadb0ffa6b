package com.norvatia.pii.regexes.poland;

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
 * Finds Polish tax identification numbers. Regex matches are combined with context scoring, and
 * each result's score is then adjusted by a weighted mod-11 checksum.
 */
public class TaxIdentificationNumberFinder implements PIIFinder {

    /**
     * Hyphenated forms in 3-3-2-2 or 3-2-2-3 groups, both totalling 10 digits.
     */
    private static final Pattern TIN1=Pattern.compile("\\b((\\d{3}[-]\\d{3}[-]\\d{2}[-]\\d{2})|(\\d{3}[-]\\d{2}[-]\\d{2}[-]\\d{3}))\\b");
    /**
     * The same groupings with single optional spaces, which also covers an unbroken run of 10
     * digits.
     */
    private static final Pattern TIN2=Pattern.compile("\\b((\\d{3}[ ]?\\d{3}[ ]?\\d{2}[ ]?\\d{2})|(\\d{3}[ ]?\\d{2}[ ]?\\d{2}[ ]?\\d{3}))\\b");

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

    public TaxIdentificationNumberFinder(final String content, final String[] data,final boolean loadFromResource,final PIIScorer scorer){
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
     * Finds Poland's Tax Identification Numbers and implements context and checksum measures
     * @return PII of instance NonDictBased
     * @throws PIIException if something went wrong
     */

    @Override
    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();
        finalPII.setInfo(getInfoJson());

        // Both patterns feed one finder, so a number can be reported through either form.
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{TIN1,TIN2}, "poland tax identification number");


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

            // Removes hyphens and spaces so the text is the bare 10 digits that isValid indexes
            // into.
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

            // Failing matches are kept, only scored and flagged FALSE, in input order.
            result.add(pii);

        }
        return result;

    }

    /**
     * The first nine digits are weighted, and the tenth (index 9, equal to weights.length) is the
     * check digit. Shorter text or a non-digit throws, is caught and gives false. Characters after
     * index 9 are ignored.
     */
    private boolean isValid(String text){
        try {
            int checkSum=0;
            int checkDig=0;
            // Example: 1234563218 gives 6+10+21+8+15+24+15+12+7 = 118, and 118 % 11 = 8, equal to
            // the last digit.
            int[] weights={6,5,7,2,3,4,5,6,7};
            checkDig= Integer.parseInt(String.valueOf(text.charAt(weights.length)));
            for(int ind=0;ind<weights.length;++ind){
                checkSum+= weights[ind] * Integer.parseInt(String.valueOf(text.charAt(ind)));
            }
            // Unlike the REGON check, a remainder of 10 is not mapped to 0. Such a number can
            // never match a single check digit and is always rejected.
            checkSum%=11;
            if(checkSum!=checkDig){
                return false;
            }
            return true;
        }
        catch (Exception ignored){}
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
        JSONObject json = new JSONObject();

        json.put("HasRegexMethod",HASREGEXMETHOD);
        json.put("HasContextMethod",HASCONTEXTMETHOD);
        json.put("HasChecksumMethod",HASCHECKSUMMETHOD);
        json.put("HasDictionary",HASDICTIONARY);

        return json;
    }
}
