package com.norvatia.pii.regexes.newzealand;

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

public class MinistryOfHealthNumberFinder implements PIIFinder {

    /**
     * For example ZAC5361 and ALU18KP both match, in either case.
     */
    private static final Pattern NHI = Pattern.compile("\\b([ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjklmnpqrstuvwxyz]){3}(\\d{4}|\\d{2}[A-Za-z]{2})[.]?\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;

    private String[] data;
    private String content;
    boolean loadFromResource;

    public MinistryOfHealthNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
        finalPII.setInfo(this.getInfoJson());

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{NHI}, "new zealand mohn");
        // The extraction algorithm below includes PII on whole document 
        // looking the occurances related to contextual information
        List<PIIData> result = findContextPII(this.getData(), this.getContent(), this.loadFromResource, this.scorer.getContextScore());
        // the extraction algorithm below includes PII at spans based on regex spans
        result = findUsingSpan(result, finder, this.getContent(),this.scorer,true,true );
        // Added after the span pass, on top of its scores.
        result = findCheckSumPII(result);

        finalPII.setNonDictPII(result);

        return finalPII;
    }

    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<>();

        for (PIIData pii : list) {
            // Whitespace and punctuation are removed, so a trailing dot does not reach isValid,
            // and letters are upper-cased for the lookup.
            String text = pii.getText().replaceAll("\\s+", "").replaceAll("\\p{Punct}+", "").toUpperCase();
            if (isValid(text)) {
                pii.setScore(pii.getScore() + this.scorer.getPosChecksumScore());
                pii.setPassCheck(PassType.TRUE);
            }
            else {
                pii.setScore(pii.getScore() + this.scorer.getNegChecksumScore());
                pii.setPassCheck(PassType.FALSE);
            }

            // Every item is kept whether it passes or not, and only its score and pass flag
            // change.
            result.add(pii);
        }

        return result;
    }

    private boolean isValid(String text) {

        String alphaLookup = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        boolean passTest = false;
        boolean mod11 = true;

        try {
            int checkValue = 0;
            // Weights run from 7 down to 2 over the first six characters. Text shorter than seven
            // characters throws, and the catch leaves the result false.
            for (int i = 0; i < 6; i++) {
                if (Character.isLetter(text.charAt(i))) {
                    if (i == 5) {
                        mod11 = false;
                    }
                    int index = alphaLookup.indexOf(String.valueOf(text.charAt(i))) + 1;
                    checkValue += index * (7 - i);
                } else {
                    checkValue += Integer.parseInt(String.valueOf(text.charAt(i))) * (7 - i);
                }
            }

            if (mod11) {
                int checkSum = checkValue % 11;
                if (checkSum != 0) {
                    // Example ZAC5361: 168+6+15+20+9+12 = 230, and 230 % 11 = 10, so the check
                    // digit is (11 - 10) % 10 = 1, matching the last character. A remainder of 0
                    // always fails.
                    passTest = (Integer.parseInt(String.valueOf(text.charAt(6))) == ((11 - checkSum) % 10));
                }
            } else {
                int checkSum = checkValue % 23;
                if (checkSum != 0) {
                    // Example ALU18KP: 7+66+95+4+24+20 = 216, and 216 % 23 = 9, so position 23 - 9
                    // - 1 = 13 of the lookup gives P.
                    passTest = (text.charAt(6) == (alphaLookup.charAt((23 - checkSum) - 1)));
                }
            }
        }
        catch(Exception e) {}

        // Stays false unless a comparison above succeeded, including on every exception path.
        return passTest;
    }



    @Override
    public PII findPII() throws PIIException {
        return findRegexPII();
    }

    public String [] getData() {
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
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        // HasChecksumMethod is true, matching the checksum step in findRegexPII.
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
}
