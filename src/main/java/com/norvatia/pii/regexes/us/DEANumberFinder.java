/*
 * Finds DEA-style numbers, two letters followed by seven digits, and scores them. findRegexPII
 * gathers context matches via findContextPII and runs them with a regex finder through
 * findUsingSpan. findCheckSumPII then adds a positive or negative checksum score to every
 * candidate and marks it as passed or failed. Scores come from the scorer, which must be set
 * before a search.
 */
package com.norvatia.pii.regexes.us;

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

public class DEANumberFinder implements PIIFinder{
    

    /**
     * Letters of either case are accepted, and they are not checked later. An optional trailing
     * period is allowed and is removed with the other punctuation before validation.
     */
    private static final Pattern DEA= Pattern.compile("\\b[A-Za-z]{2}\\d{7}[.]?\\b");
    
    private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;
    
    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    public DEANumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{DEA},"dea");

        List<PIIData> result = findContextPII(getData(),getContent(),loadFromResource,scorer.getContextScore());
        result = findUsingSpan(result,finder,getContent(),scorer,true,true);
        result = findCheckSumPII(result);

        finalPII.setNonDictPII(result);
        return finalPII;
    }
    
    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<PIIData>();

        for(PIIData pii : list){
            String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+","");
            if(isValid(text)){
                pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                pii.setPassCheck(PassType.TRUE);
            }else{
                pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
                pii.setPassCheck(PassType.FALSE);
            }
            result.add(pii);
        }

        return result;
    }
    
    /*
     * Returns whether the dea code is valid or not
     * Step 1 - Gets the Checksum and serial number from the string
     * Step 2 - Adds 1st, 3rd, and 5th digits of number
     * Step 3 - Add 2nd, 4th, and 6th digits of number and multiply the result by 2
     * Step 4 - Add the answers from step 2 and step 3, and keep the digit on the right(mod by 10) 
     * Step 5 - Returns true if Step 4 == checksum digit
     */
    private boolean isValid(String string) {
        try{
            // After punctuation removal the text is two letters and seven digits, so characters 2
            // to 7 are the six weighted digits and the rest is the check digit. Text shorter than
            // eight characters makes substring throw and counts as invalid.
            String serialNo = string.substring(2, 8); //grab serial number
            int checkSum = Integer.parseInt(string.substring(8)); // grab checksum
            int[] digits = new int[serialNo.length()];
            for(int i = 0; i < serialNo.length(); i++){
                digits[i] = Integer.parseInt(String.valueOf(serialNo.charAt(i)));
            }
            int sum1 = digits[0] + digits[2] + digits[4];
            int sum2 = digits[1] + digits[3] + digits[5];
            sum2 = sum2 * 2;
            // Example AB1234563: sum1 = 1+3+5 = 9, sum2 = (2+4+6)*2 = 24, and (9+24) % 10 = 3,
            // which equals the last digit, so the number passes.
            int remainder = (sum1 + sum2) % 10;
            if (remainder != checkSum)
            {
                return false;
            }
        
        }catch(Exception e){
            // Any exception, such as a letter among the digits, is treated as a failed check
            // rather than propagated.
            return false;
        }

        return true;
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
