/*
 * Searches the held text for eleven-digit numbers with an embedded month and day, then grades each
 * candidate. findRegexPII runs three steps in a fixed order: the context search, the regex span
 * search over that list, and findCheckSumPII. The checksum step needs the finished candidate list,
 * because it rescores items rather than finding new ones. findPII only delegates to findRegexPII,
 * and the constructor just stores the text, context data, resource flag and scorer.
 */
package com.norvatia.pii.regexes.hungary;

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
 * Finds eleven-digit identifiers whose middle digits form a plausible month and day, and then
 * scores each match with a weighted mod-11 check.
 */
public class PersonalIdentificationNumberFinder implements PIIFinder {

    //Personal ID number with regex and logical validation
    private static final Pattern ID_NUMBER = Pattern.compile("\\b\\d[-]?\\d{2}(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|31|30)[ -]?\\d{4}\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;


    public PersonalIdentificationNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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

        // The pattern allows one hyphen after the first digit and one space or hyphen before the
        // last four. The month group takes 01 to 12, and the day group takes 01 to 31 for every
        // month.
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{ID_NUMBER}, "hungary personal identification number");
        List<PIIData> result;


        result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(), scorer, true, true);
        result = findCheckSumPII(result);

        finalPII.setNonDictPII(result);

        return finalPII;
    }

    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {

        List<PIIData> result = new ArrayList<>();

        // Each item is changed in place and appended, so the output keeps the input's length and
        // order; failing items are rescored, never dropped.
        for (PIIData pii : list) {

            // Punctuation and whitespace are stripped so only digits reach the check:
            // "1-850214-1234" becomes "18502141234".
            String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
            // The first ten digits are weighted 1 to 10; the sum mod 11 is the last digit, and a
            // remainder of 10 is never issued. A context word is no number and fails.
            boolean digits = text.matches("\\d{11}");
            int sum = 0;
            // The digits guard stops charAt from running past a short string. For 18502141234 the
            // products are 1, 16, 15, 0, 10, 6, 28, 8, 18 and 30, which sum to 132.
            for (int i = 0; digits && i < 10; i++) {
                sum += Character.getNumericValue(text.charAt(i)) * (i + 1);
            }

            // 132 mod 11 is 0, not 4, so that example fails while 18502141230 passes. The && keeps
            // charAt(10) from being read when the guard is false.
            if (digits && sum % 11 == Character.getNumericValue(text.charAt(10))) {
                pii.setPassCheck(PassType.TRUE);
                // The checksum score is added to the score already set by the earlier steps rather
                // than replacing it.
                pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
            } else {
                pii.setPassCheck(PassType.FALSE);
                pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
            }
            result.add(pii);
        }

        return result;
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
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);

        return json;
    }
}
