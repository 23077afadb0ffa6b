/*
 * Finds 8- or 9-digit numbers, written as 2 or 3 digits then two groups of 3, and scores each hit
 * with a weighted modulus-11 check digit. findRegexPII runs the context pass, then the span pass,
 * then findCheckSumPII, which adds a positive or negative checksum score to every hit and marks
 * whether it passed. isValid is static and does the check on a plain digit string.
 */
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

public class InlandRevenueNumberFinder implements PIIFinder {

    /**
     * Hyphenated form, such as 49-091-850 or 123-456-789.
     */
    private static final Pattern IRD1 = Pattern.compile("\\b\\d{2,3}[-]\\d{3}[-]\\d{3}\\b");
    /**
     * Separators are optional single spaces, so 49 091 850 and 49091850 both match, and a 9-digit
     * run with no separators also matches the patterns in SocialWelfareNumberFinder and
     * ValueAddedTaxNumberFinder.
     */
    private static final Pattern IRD2 = Pattern.compile("\\b\\d{2,3}[ ]?\\d{3}[ ]?\\d{3}\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;

    private String[] data;
    private String content;
    boolean loadFromResource;

    public InlandRevenueNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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

        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{IRD1, IRD2}, "inland revenue number");
        // The extraction algorithm below includes PII on whole document 
        // looking the occurances related to contextual information
        List<PIIData> result = findContextPII(this.getData(), this.getContent(), this.loadFromResource, this.scorer.getContextScore());
        // the extraction algorithm below includes PII at spans based on regex spans
        result = findUsingSpan(result, finder, this.getContent(),this.scorer,true,true );
        // Runs after the span pass, so the checksum score is added on top of the scores already
        // set.
        result = findCheckSumPII(result);

        finalPII.setNonDictPII(result);

        return finalPII;
    }

    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<>();

        for (PIIData pii : list) {
            String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
            if (isValid(text)) {
                pii.setScore(pii.getScore() + this.scorer.getPosChecksumScore());
                pii.setPassCheck(PassType.TRUE);
            }
            else {
                pii.setScore(pii.getScore() + this.scorer.getNegChecksumScore());
                pii.setPassCheck(PassType.FALSE);
            }

            result.add(pii);
        }

        return result;
    }
    public static boolean isValid(String irdNumber) {
        try {
            // Non-digit text, an empty string or a value past int range throws here, and the catch
            // returns false.
            int ird = Integer.parseInt(irdNumber);

            // Only 8- and 9-digit values can pass, and 150000000 is the upper limit, so 9-digit
            // numbers above it fail.
            if (ird < 10000000 || ird > 150000000) {
                return false;
            }

            // Drops the check digit. An 8-digit number leaves 7 digits, which are padded below to
            // 8 so each weight lines up with the same position.
            String baseNumber = irdNumber.substring(0, irdNumber.length() - 1);

            if (baseNumber.length() == 7) {
                baseNumber = "0" + baseNumber;
            }

            int sum = 0;
            int[] weightFactors = {3, 2, 7, 6, 5, 4, 3, 2};

            for (int i = 0; i < baseNumber.length(); i++) {
                int digit = Character.getNumericValue(baseNumber.charAt(i));
                sum += digit * weightFactors[i];
            }

            // Calculate the remainder after dividing by 11
            int remainder = sum % 11;

            int calculatedCheckDigit;

            if (remainder == 0) {
                calculatedCheckDigit = 0;
            } else {
                // Example 35901981: the base 03590198 gives 0+6+35+54+0+4+27+16 = 142, and 142 %
                // 11 = 10, so the check digit is 1, which matches the last digit.
                calculatedCheckDigit = 11 - remainder;
            }

            // Remainder 1 gives 10, which is not a digit: only then is the check digit computed
            // again with the secondary weights, and a second 10 is invalid.
            if (calculatedCheckDigit == 10) {
                int sumSecondary = 0;
                int[] secondaryWeightFactors = {7, 4, 3, 2, 5, 2, 7, 6};

                for (int i = 0; i < baseNumber.length(); i++) {
                    int digit = Character.getNumericValue(baseNumber.charAt(i));
                    sumSecondary += digit * secondaryWeightFactors[i];
                }

                int remainderSecondary = sumSecondary % 11;

                if (remainderSecondary == 0) {
                    calculatedCheckDigit = 0;
                } else {
                    calculatedCheckDigit = 11 - remainderSecondary;
                }

                if (calculatedCheckDigit == 10) {
                    return false;
                }
            }

            int lastDigit = Character.getNumericValue(irdNumber.charAt(irdNumber.length() - 1));

            // Example 49091850: the base is 04909185. The primary sum is 154, and 154 % 11 = 0,
            // which equals the last digit 0, so the number is valid.
            return calculatedCheckDigit == lastDigit;
        } catch (Exception e) {
            // Covers the parse failure and any character error, so the number is treated as
            // invalid and the exception never reaches the caller.
            return false;
        }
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

    /**
     * HasChecksumMethod is true, matching the findCheckSumPII step in findRegexPII.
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
