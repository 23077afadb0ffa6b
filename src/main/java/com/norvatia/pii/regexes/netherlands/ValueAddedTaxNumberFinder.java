/*
 * Finds Dutch VAT numbers of the form NL, nine digits, B and two digits, and scores them.
 * Separators may be optional spaces, or the same dot, comma or hyphen on both sides of the digits.
 * findRegexPII gathers context hits via findContextPII and adds matches of the four patterns
 * through findUsingSpan. findCheckSumPII then strips punctuation and whitespace, runs isValid and
 * adds the positive or negative checksum score with a pass flag. isValid applies a weighted mod-11
 * test to the nine digits after the country code.
 */
package com.norvatia.pii.regexes.netherlands;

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
 *
 *  Class to find Dutch Value Added Tax (VAT).
 */
public class ValueAddedTaxNumberFinder implements PIIFinder {

    /**
     * NL and B may be in either case, with zero or one space on each side of the digit block, so
     * NL123456782B01 and nl 123456782 b01 both match.
     */
    private static final Pattern VAT1 = Pattern.compile("\\b[Nn][Ll][ ]?\\d{9}[ ]?[Bb]\\d{2}\\b");
    /**
     * VAT2 to VAT4 need the same separator on both sides, so NL.123456782-B01 matches none of the
     * four patterns.
     */
    private static final Pattern VAT2 = Pattern.compile("\\b[Nn][Ll][.]\\d{9}[.][Bb]\\d{2}\\b");
    private static final Pattern VAT3 = Pattern.compile("\\b[Nn][Ll][,]\\d{9}[,][Bb]\\d{2}\\b");
    private static final Pattern VAT4 = Pattern.compile("\\b[Nn][Ll][-]\\d{9}[-][Bb]\\d{2}\\b");

    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;

    private String[] data;

    private String content;

    /**
     * Only forwarded to findContextPII.
     */
    boolean loadFromResource;


    public ValueAddedTaxNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer){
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
        RegexNameFinder finder = new RegexNameFinder(
                new Pattern[] { VAT1, VAT2, VAT3, VAT4 }, "netherlands vat");

        List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

        // Context hits from the line above are handed to findUsingSpan with the regex finder over
        // all four patterns.
        result = findUsingSpan(result, finder, getContent(), scorer, true, true);

        // Runs on the list findUsingSpan returned, so every hit gets a checksum score and a pass
        // flag.
        result = findCheckSumPII(result);

        finalPII.setNonDictPII(result);

        return finalPII;
    }

    /**
     * Mutates each PIIData in place and returns the same objects in a new list in the same order;
     * an empty list gives an empty list.
     */
    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<PIIData>();

        for(PIIData pii : list) {
            // After stripping, NL.123456782.B01 and NL 123456782 B01 both become NL123456782B01,
            // the shape isValid expects.
            String text = pii.getText()
                    .replaceAll("\\p{Punct}+", "")
                    .replaceAll("\\s+","");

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

    /**
     * Expects the stripped form built by findCheckSumPII; any exception, such as text too short
     * for substring or charAt, gives false.
     */
    public boolean isValid(String text){

        // [X]X999999999B99
        // XX[X]999999999B99
        // XX999999999[B]99

        try {
            // Drops the two-character country code, so the nine digits start at index 0.
            text = text.substring(2);
            int total=0,multiplier=9;

            // For NL123456782B01 the first eight digits give 9+16+21+24+25+24+21+16 = 156.
            for(int i=0;i<8;i++)
            {
                total+=Character.getNumericValue(text.charAt(i))*multiplier;
                multiplier--;
            }

            // 156 % 11 = 2.
            total=total%11;
            // A remainder of 10 is never a valid check digit, as in the tax number check.
            if(total>9)
                return false;
            // Index 8 now holds the ninth digit, 2 in the example, so it passes; the B and the two
            // trailing digits are never checked.
            if (total != Character.getNumericValue(text.charAt(8)))
                return false;
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Delegates to findRegexPII, the only detection path this class has.
     */
    @Override
    public PII findPII() throws PIIException {
        return this.findRegexPII();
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

    /**
     * Builds a new JSON object from the four HAS constants for findRegexPII to attach to its
     * result.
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
