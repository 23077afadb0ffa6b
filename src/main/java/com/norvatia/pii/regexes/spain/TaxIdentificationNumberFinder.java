/*
 * Detects candidate tax identification numbers of nine characters, separated by hyphens, by spaces
 * or by nothing, and validates each with a mod-23 control character. findRegexPII merges context
 * and regex candidates through findUsingSpan, then findCheckSumPII strips separators and calls
 * isValid. It then adjusts each candidate's score and pass flag in place, keeping failed
 * candidates in the list.
 */
package com.norvatia.pii.regexes.spain;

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
 * @category En Build-In PII class to detects candidate Tax Identification Number PII value using regex and context
 * intelligence in a given text file and then confirm it using checksum logic
 */

public class TaxIdentificationNumberFinder implements PIIFinder {

    /**
     * A leading L, K, X, Y, Z, M or digit, then seven digits, then a final letter or digit. They
     * are joined by hyphens here, by single spaces in TIN2 and by nothing in TIN3, so all three
     * forms strip to nine characters.
     */
    private static final Pattern TIN1 = Pattern.compile("\\b([LKXYZM\\d][-]\\d{7}[-][A-Za-z0-9])\\b");
    private static final Pattern TIN2 = Pattern.compile("\\b([LKXYZM\\d][ ]\\d{7}[ ][A-Za-z0-9])\\b");
    private static final Pattern TIN3 = Pattern.compile("\\b([LKXYZM\\d]\\d{7}[A-Za-z0-9])\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    public TaxIdentificationNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
        setData(data);
        setContent(content);
        this.loadFromResource = loadFromResource;
        setScorer(scorer);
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{TIN1, TIN2, TIN3}, "tin");
        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(), scorer, true, true);
        result = findCheckSumPII(result);
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {

        List<PIIData> result = new ArrayList<>();
        for (PIIData pii : list) {
            String text = pii.getText();
            // "X-1234567-L" and "X 1234567 L" both become "X1234567L" before validation.
            text = text.replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
            if (isValid(text)) {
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

    /*
     * This function check if first 7 and last 1 digit is valid
     * 0(T), 1(R), 2(W), 3(A), 4(G), 5(M), 6(Y), 7(F), 8(P), 9(D), 10(X), 11(B), 12(N), 13(J), 14(Z), 15(S), 16(Q), 17(V), 18(H), 19(L), 20(C), 21(K), 22(E)
     */
    private boolean isValid(String text) {
        try {
            //0(T), 1(R), 2(W), 3(A), 4(G), 5(M), 6(Y), 7(F), 8(P), 9(D), 10(X), 11(B), 12(N), 13(J), 14(Z), 15(S), 16(Q), 17(V), 18(H), 19(L), 20(C), 21(K), 22(E)
            Character[] checkLetters = {'T', 'R', 'W', 'A', 'G', 'M', 'Y', 'F', 'P', 'D', 'X', 'B', 'N', 'J', 'Z', 'S', 'Q', 'V', 'H', 'L', 'C', 'K', 'E'};
            // Text shorter than nine characters makes substring or charAt throw, and the catch
            // returns false.
            Character leadingChar = text.charAt(0);
            String originalText = text;
            text = text.substring(1, 8);
            // The leading character becomes the first of eight digits: Y gives 1, Z gives 2, a
            // digit stays itself, and L, K, X, M, a lowercase letter or anything else gives 0.
            // Worked case: "X1234567L" yields "01234567", and 1234567 % 23 = 19, which indexes
            // 'L', so it passes.
            if (leadingChar.equals('Y')) {
                text = "1" + text;
            } else if (leadingChar.equals('Z')) {
                text = "2" + text;
            } else if (Character.isDigit(leadingChar)) {
                text = leadingChar + text;
            } else {
                text = "0" + text;
            }

            // Eight digits always fit in an int; a non-digit among the seven middle characters
            // makes parseInt throw, so the result is false.
            int checkSum = Integer.parseInt(text) % 23;

            // The control character is the ninth character of the stripped text, and it is
            // compared case-sensitively with the uppercase table. A final digit or lowercase
            // letter therefore never passes.
            if (originalText.charAt(8) != checkLetters[checkSum])
                return false;

        } catch (Exception e) {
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

    @SuppressWarnings("unchecked")
    public JSONObject getInfoJson() {
        // HasChecksumMethod is true because findRegexPII runs findCheckSumPII after the span step.
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }

}
