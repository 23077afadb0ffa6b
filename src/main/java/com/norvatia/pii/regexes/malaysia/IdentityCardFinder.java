package com.norvatia.pii.regexes.malaysia;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * Title: Malaysia,  Identity Card Number
 * Country: Malaysia
 */
public class IdentityCardFinder implements PIIFinder {
    /**
     * YYMMDD-PB-NNNN, e.g. "850214-14-5678". The character classes only bound the month to 00–19
     * and the day to 00–39. The exact date is checked later in isValidDate.
     */
    private static final Pattern IDCARD1 = Pattern.compile(
            "\\b\\d{2}[0-1][0-9][0-3][0-9][-](\\d{2})[-]\\d{4}[.]?\\b");

    /**
     * This is the same layout with optional single spaces instead of hyphens, so a plain run of
     * twelve digits also matches.
     */
    private static final Pattern IDCARD2 = Pattern.compile(
            "\\b\\d{2}[0-1][0-9][0-3][0-9][ ]?(\\d{2})[ ]?\\d{4}[.]?\\b");

    /**
     * Set to TRUE if category HAS REGEX IMPLEMENTATION
     */
    private static final boolean HASREGEXMETHOD = true;

    /**
     * Set to TRUE if category HAS CONTEXT BASED APPROACH
     */
    private static final boolean HASCONTEXTMETHOD = true;

    /**
     * Set to TRUE if category HAS CHECKSUM IMPLEMENTATION
     */
    private static final boolean HASCHECKSUMMETHOD = false;

    /**
     * Set to TRUE if category HAS VERY LARGE DICTIONARY IMPLEMENTATION
     */
    private static final boolean HASDICTIONARY = false;

    private PIIScorer scorer;
    private String[] data;
    private String content;

    boolean loadFromResource;

    public IdentityCardFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
        this.setData(data);
        this.setContent(content);
        this.loadFromResource = loadFromResource;
        this.setScorer(scorer);
    }

    /**
     * @return the scorer
     */
    public PIIScorer getScorer() {
        return scorer;
    }

    /**
     * @param scorer the scorer to set
     */
    public void setScorer(PIIScorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public PII findRegexPII() throws PIIException {

        PII finalPII = new PII();
        finalPII.setInfo(this.getInfoJson());
        // Set User's Regex
        RegexNameFinder finder = new RegexNameFinder(
                new Pattern[] { IDCARD1, IDCARD2 }, "malaysia idcard");
        // Format FinalResult
        List<PIIData> result;
        result = findContextPII(this.getData(), this.getContent(), this.loadFromResource, scorer.getContextScore());
        result = this.findUsingSpan(result, finder, this.getContent(), scorer, false, true);
        // This runs after the span search, so context hits are date-checked too. Entries that fail
        // are dropped, not scored down.
        result = validateDateFormat(result);

        finalPII.setNonDictPII(result);

        return finalPII;
    }

    /**
     * Returns a new list with only the entries that pass isValidDate, in their original order.
     * Stripping whitespace and punctuation first turns "850214-14-5678" into "850214145678", so
     * the fixed offsets below line up.
     */
    public List<PIIData> validateDateFormat(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<>();
        for (PIIData pii : list) {
            // Format input
            String text = pii.getText()
                    .replaceAll("\\s+", "")
                    .replaceAll("\\p{Punct}+", "");

            if (isValidDate(text)) {
                result.add(pii);
            }
        }

        return result;
    }

    /**
     * Check if the first 6 chars form a valid date and the next 2 a valid region.
     */
    private boolean isValidDate(String text) {
        // Text that is shorter than eight characters or is not numeric throws inside this block
        // and counts as invalid.
        try {
            // Check if month is valid
            int year = Integer.parseInt(text.substring(0, 2));
            int month = Integer.parseInt(text.substring(2, 4));

            // This rejects month 00 and months 13–19, which the regex still lets through.
            if (month <= 0 || month >= 13)
                return false;

            // Check if day is valid
            Calendar cal = new GregorianCalendar();
            // The day is set to 1 so the current date's day cannot push the calendar into the next
            // month. For example, on the 31st, setting February would otherwise roll over and
            // report March's length.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, month - 1);
            // The two digits are used directly as the year, so leap years are judged for that
            // literal year. For example, "84" allows February 29.
            cal.set(Calendar.YEAR, year);

            int actualDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            int day = Integer.parseInt(text.substring(4, 6));

            if (day > actualDays || day <= 0)
                return false;

            // Check if ID is valid region
            List<Integer> badRegions = Arrays.asList(17, 18, 19, 20, 69, 70, 72, 73, 80, 81, 94, 95, 96, 97, 98,
                    99, 0);
            // Digits 7–8 must not be in badRegions, and 00 is among them.
            int region = Integer.parseInt(text.substring(6, 8));

            if (badRegions.contains(region))
                return false;

            // All checks passed
            return true;
        } catch (Exception ex) {
            return false;
        }

    }

    @Override
    public PII findPII() throws PIIException {
        return this.findRegexPII();

    }

    /**
     * @return the data
     */
    public String[] getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(String[] data) {
        this.data = data;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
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
