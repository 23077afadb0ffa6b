/*
 * Detects candidate DNI numbers and checks each one against a mod-23 control letter. findRegexPII
 * merges context and regex candidates through findUsingSpan, then passes the merged list to
 * findCheckSumPII. findCheckSumPII updates each PIIData it receives in place and returns all of
 * them in the same order. A failed check never drops a candidate; it only changes the candidate's
 * score and sets its pass flag to PassType.FALSE.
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
 * @category En Build-In PII class to detects candidate National Identity document PII value using regex and context
 * intelligence in a given text file and then confirm it using checksum logic
 */

public class NationalIdentityDocumentFinder implements PIIFinder {

    /**
     * Eight digits, an optional space or hyphen, then one letter of either case.
     */
    private static final Pattern DNI = Pattern.compile("\\b\\d{8}[ -]?[a-zA-Z]\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    public NationalIdentityDocumentFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{DNI}, "dni");
        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(), scorer, true, true);
        // Runs last, so the checksum bonus or penalty is added on top of the score each candidate
        // already carries from the earlier steps.
        result = findCheckSumPII(result);
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {

        List<PIIData> result = new ArrayList<>();
        for (PIIData pii : list) {
            String text = pii.getText();
            // Stripping separators turns "12345678-Z" and "12345678 Z" into "12345678Z" before
            // isValid sees them. An empty input list yields an empty result.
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

    private boolean isValid(String text) {

        try {
            // Eight digits always fit in an int. If the text is shorter than nine characters or
            // has a non-digit among its first eight, substring, charAt or parseInt throws, and the
            // catch returns false. Characters after the ninth are ignored.
            int number = Integer.parseInt(text.substring(0, 8));
            char checkDig = text.charAt(8);
            int checkSum = number % 23;
            //0(T), 1(R), 2(W), 3(A), 4(G), 5(M), 6(Y), 7(F), 8(P), 9(D), 10(X), 11(B), 12(N), 13(J), 14(Z), 15(S), 16(Q), 17(V), 18(H), 19(L), 20(C), 21(K), 22(E)
            char[] checkLetters = {'T', 'R', 'W', 'A', 'G', 'M', 'Y', 'F', 'P', 'D', 'X', 'B', 'N', 'J', 'Z', 'S', 'Q', 'V', 'H', 'L', 'C', 'K', 'E'};

            // Worked case: 12345678 % 23 = 14, which indexes 'Z', so "12345678Z" passes. The
            // comparison is case-sensitive against uppercase letters, so a lowercase control
            // letter fails.
            if (checkLetters[checkSum] != checkDig)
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
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }

}
