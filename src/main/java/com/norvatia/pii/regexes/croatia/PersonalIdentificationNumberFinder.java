package com.norvatia.pii.regexes.croatia;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;
import com.norvatia.pii.utils.validation.CheckDigit;
import com.norvatia.pii.utils.validation.CheckISO7064Mod11_10;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * Find Croatian Personal Identification Number (OIB) using regex, context dictionary and
 *  scoring system
 *
 */
public class PersonalIdentificationNumberFinder implements PIIFinder {

    // Personal Identification Number Regex, optionally prefixed with the HR country code
    private static final Pattern OIB =
            Pattern.compile ("\\b\\d{11}[.]?\\b|\\bHR(\\d{11})\\b", Pattern.CASE_INSENSITIVE);

    // Properties
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    /**
     * True because findRegexPII runs findCheckSumPII as its last step.
     */
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;
    boolean loadFromResource;

    // Constructor
    public PersonalIdentificationNumberFinder(String content,
                                              String[] data,
                                              boolean loadFromResource,
                                              PIIScorer scorer) {
        setData(data);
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
        String value = "Crotia";
        // OIB matches eleven digits with an optional dot, or HR followed by eleven digits.
        // CASE_INSENSITIVE lets "hr" match too.
        RegexNameFinder finder = new RegexNameFinder(new Pattern[]{OIB},
                value + " Personal Identification Number");
        // Context hits are found first because they are passed into the span pass. A null scorer
        // throws here.
        List<PIIData> result = findContextPII(getData(), getContent(),
                loadFromResource, scorer.getContextScore());
        result = findUsingSpan(result, finder, getContent(),
                scorer, true,true);
        // The checksum pass runs last, so its score is added on top of the scores from the context
        // and span passes.
        result = findCheckSumPII(result);
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    // Check whether the Personal Identification Number passes the ISO 7064 MOD 11,10 check
    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<>();
        CheckDigit checkDigit = new CheckISO7064Mod11_10();

        for (PIIData pii: list) {
            // Punctuation and whitespace are removed before the prefix test. For example,
            // "12345678901." becomes "12345678901".
            String text = pii.getText().replaceAll("\\p{Punct}+","");
            text=text.replaceAll("\\s+","");

            // first 2 is country code
            if (text.toUpperCase().startsWith("HR")) {
                // HR in any case is cut, as the pattern matches it. "HR12345678901" leaves the
                // eleven digits for the ISO 7064 MOD 11,10 check.
                text = text.substring(2);
            }

            try {
                if(checkDigit.verify(text)) {
                    pii.setPassCheck(PassType.TRUE);
                    pii.setScore(pii.getScore()
                            + this.scorer.getPosChecksumScore());
                }
                else {
                    pii.setScore(pii.getScore()
                            + this.scorer.getNegChecksumScore());
                    pii.setPassCheck(PassType.FALSE);
                }
            }
            catch (Exception ex) {
                // When verify throws, the hit is flagged FALSE but its score is left unchanged,
                // unlike the failing-check branch.
                pii.setPassCheck(PassType.FALSE);
            }

            // Every input hit is kept. Failing hits are flagged and scored, not dropped.
            result.add(pii);
        }
        return result;
    }


    // Finds PII using RegexNameFinder and checksum validation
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
