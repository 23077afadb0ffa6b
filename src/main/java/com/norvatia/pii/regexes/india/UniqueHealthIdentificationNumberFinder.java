/*
 * Finds 14-digit health identification numbers in the stored content and returns them in one PII
 * object, along with a JSON of method flags. findRegexPII first collects context hits from the
 * data array and content, then hands that list to findUsingSpan with one of two regex finders.
 * When PIIFinder.OCRCHARS is non-empty, it uses a looser 14-character alphanumeric pattern, and
 * ocrCorrection may then lower the scores of hits that contain non-digits. Otherwise it matches
 * only strict 14-digit runs. The scorer must be set before findRegexPII runs, because both its
 * context score and its regex score are read during the search.
 */
package com.norvatia.pii.regexes.india;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class UniqueHealthIdentificationNumberFinder implements PIIFinder {
    /**
     * The word boundaries on both sides stop a longer number from yielding a match; a 15-digit
     * run, for example, has no boundary inside it, so it gives no hit.
     */
    private static final Pattern ABHA = Pattern.compile("\\b[0-9]{14}\\b");
    /**
     * Letters are allowed here so that characters an OCR engine misread still match; ocrCorrection
     * later decides whether such a hit keeps its score.
     */
    private static final Pattern OCR_CANDIDATE = Pattern.compile("\\b[0-9A-Za-z]{14}\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;
    private String[] data;
    private String content;
    /**
     * Package-private, unlike the other fields, and only read when it is passed to findContextPII.
     */
    boolean loadFromResource;
    private PIIScorer scorer;

    public UniqueHealthIdentificationNumberFinder(String content, String[] data, boolean loadFromResource,
            PIIScorer scorer) {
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

    /**
     * The context pass gets only the scorer's context score, while findUsingSpan gets the whole
     * scorer together with the context hits, and its returned list replaces them.
     */
    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();
        finalPII.setInfo(this.getInfoJson());
        List<PIIData> result = this.findContextPII(this.getData(), this.getContent(), this.loadFromResource,
                scorer.getContextScore());
        RegexNameFinder finder;
        // The shared static OCRCHARS set is checked on every call, so changing its contents
        // between calls switches which pattern is used.
        if (PIIFinder.OCRCHARS.size() > 0) {
            finder = new RegexNameFinder(new Pattern[] { OCR_CANDIDATE }, "indian unique health identification number");
            result = this.findUsingSpan(result, finder, this.getContent(), scorer, false, true);
            // Only the OCR branch is corrected; strict matches are all digits, so they would hit
            // the digits-only shortcut in ocrCorrection and come back unchanged.
            result = this.ocrCorrection(result);
        } else {
            finder = new RegexNameFinder(new Pattern[] { ABHA }, "indian unique health identification number");
            result = this.findUsingSpan(result, finder, this.getContent(), scorer, false, true);
        }
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    /**
     * Returns a new list holding the same PIIData objects, whose scores are changed in place; hits
     * whose trimmed text is empty are dropped.
     */
    private List<PIIData> ocrCorrection(List<PIIData> result) throws PIIException {
        List<PIIData> results = new ArrayList<PIIData>();
        for (PIIData pii : result) {
            String value = pii.getText().trim();
            if (value.isEmpty()) {
                continue;
            }
            // Removing every digit from an all-digit hit such as "12345678901234" leaves an empty
            // string, so the hit is kept at its current score without the character check.
            if (value.replaceAll("[0-9]", "").trim().isEmpty()) {
                results.add(pii);
                continue;
            }
            // One "NU" per position. The length must stay 14 to line up with OCR_CANDIDATE's match length.
            String[] struct = new String[] { "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU", "NU",
                    "NU", "NU" };
            Map<Integer, List<Character>> found = this.replacePossibleCharacters(struct, value);
            // The score drops only when the first character in the list stored under key -1 is
            // '1'.
            if (found.get(-1).get(0) == '1') {
                // For example, a hit scored 0.9 with a regex score of 0.4 ends at 0.5; no lower
                // bound is applied here.
                pii.setScore(pii.getScore() - scorer.getRegexScore());
            }
            results.add(pii);
        }
        return results;
    }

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

    public JSONObject getInfoJson() {
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }
}
