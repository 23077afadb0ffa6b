package com.norvatia.pii.regexes.eu;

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

import org.apache.commons.validator.routines.checkdigit.LuhnCheckDigit;
import org.json.JSONObject;

/**
 * This class is used to find the PII for debit card.
 * 
 */
public class DebitCardFinder implements PIIFinder {
    /**
     * Matches four groups of four digits joined by single spaces, e.g. "4111 1111 1111 1111".
     * CARD_HYPHENS and CARD_DOTS do the same with hyphens and periods. Mixed separators match none
     * of the three.
     */
    private static final Pattern CARD_SPACES =
            Pattern.compile("\\b([\\d]{4}[ ]{1}[\\d]{4}[ ]{1}[\\d]{4}[ ]{1}[\\d]{4})\\b");
    private static final Pattern CARD_HYPHENS =
            Pattern.compile("\\b([\\d]{4}[-]{1}[\\d]{4}[-]{1}[\\d]{4}[-]{1}[\\d]{4})\\b");
    private static final Pattern CARD_DOTS =
            Pattern.compile("\\b([\\d]{4}[.]{1}[\\d]{4}[.]{1}[\\d]{4}[.]{1}[\\d]{4})\\b");
    /**
     * Matches exactly sixteen digits with no separators. Fifteen or seventeen digits are not
     * found.
     */
    private static final Pattern CARD_PLAIN = Pattern.compile("\\b\\d{16}\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    /**
     * True because findRegexPII runs findCheckSumPII on every result.
     */
    private static final boolean HASCHECKSUMMETHOD = true;
    private static final boolean HASDICTIONARY = false;
    private PIIScorer scorer;

    private String[] data;
    private String content;
    boolean loadFromResource;

    /**
     * constructor to initialize the content and the data model.
     * 
     * @param content
     * @param data
     */
    public DebitCardFinder(String content, String[] data,
            boolean loadFromResource, PIIScorer scorer) throws PIIException {
        this.data = data;
        this.setContent(content);
        this.setScorer(scorer);
        this.loadFromResource = loadFromResource;
    }

    /**
     * Find the regex pii and context pii for the {@link DebitCard} .
     * 
     * @return PII
     * @throws PIIException
     */
    @Override
    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();
        finalPII.setInfo(this.getInfoJson()); // set the info of the PII object
        // All four patterns share one finder, so every form is reported under the same type.
        RegexNameFinder finder =
                new RegexNameFinder(new Pattern[] { CARD_SPACES, CARD_HYPHENS, CARD_DOTS, CARD_PLAIN },
                        "debit card"); // initialize the regex name finder with
        // the pattern
        List<PIIData> result =
                findContextPII(this.getData(), this.getContent(), loadFromResource,
                        scorer.getContextScore()); // find the context regex pii
        result =
                findUsingSpan(result, finder, this.getContent(), scorer, true, true); // get the PII data from the regex spans
        // Runs after findUsingSpan, so matches from context and from the patterns are both
        // checked.
        result = findCheckSumPII(result);
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    /**
     * applies the checksum on list of pii data.
     * 
     * @param list
     * @return
     */
    @Override
    public List<PIIData> findCheckSumPII(List<PIIData> list)
            throws PIIException {
        // Every input item is returned, in the same order. The check only changes its score and
        // pass flag and never drops an item.
        List<PIIData> result = new ArrayList<PIIData>();
        LuhnCheckDigit checkDigit = new LuhnCheckDigit();
        for (PIIData pii : list) {
            // Punctuation and whitespace are stripped, so all four forms reduce to sixteen bare
            // digits. For example, "4111-1111-1111-1111" becomes "4111111111111111", which passes
            // Luhn.
            String text =
                    pii.getText().replaceAll("\\p{Punct}+", "")
                            .replaceAll("\\s+", "");
            if (checkDigit.isValid(text)) {
                // Adds to the existing score, so running the check twice on the same item adds
                // twice.
                pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                pii.setPassCheck(PassType.TRUE);
            } else {
                // A failed check keeps the item and adds the scorer's negative-checksum score to
                // it.
                pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
                pii.setPassCheck(PassType.FALSE);
            }
            // The same objects are updated in place and collected, so the caller's list also sees
            // the new scores.
            result.add(pii);
        }
        return result;
    }

    /**
     * Call the findRegexPII as there is no dictionary to search.
     * 
     * @retun PII
     * @throws PIIException
     */
    @Override
    public PII findPII() throws PIIException {
        return this.findRegexPII();
    }

    /**
     * Return the data model.
     * 
     * @return this.data
     */
    public String[] getData() {
        return data;
    }

    /**
     * Set the data for the pii.
     * 
     * @param data
     */
    public void setData(String[] data) {
        this.data = data;
    }

    /**
     * Return the content to be searched.
     * 
     * @return this.content
     */
    public String getContent() {
        return content;
    }

    /**
     * Set the content.
     * 
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Return the Scorer for weightage of the PII.
     * 
     * @return scorer
     */
    public PIIScorer getScorer() {
        return scorer;
    }

    /**
     * Set the PIIScorer for weightage of the PII.
     * 
     * @param scorer
     *            PIIScorer
     */
    public void setScorer(PIIScorer scorer) {
        this.scorer = scorer;
    }

    /**
     * Get the info of the current PII type.
     * 
     * @return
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
