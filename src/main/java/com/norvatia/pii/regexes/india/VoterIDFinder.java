/*
 * Finds voter IDs made of three letters followed by seven digits, combining them with context hits
 * into one PII object. findRegexPII first gathers context hits, then runs one regex finder through
 * findUsingSpan over that list. When PIIFinder.OCRCHARS is non-empty, it uses a loose
 * 10-alphanumeric pattern and passes the results through ocrCorrection; otherwise it matches only
 * the strict letter-digit layout. The scorer supplies the context score during the search and the
 * regex score used as the penalty in ocrCorrection.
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

public class VoterIDFinder implements PIIFinder {
    /**
     * For example, "ABC1234567" matches, while "AB12345678" does not, because its third character
     * is a digit.
     */
    private static final Pattern VOTERID = Pattern.compile("\\b[A-Za-z]{3}[0-9]{7}\\b");
    private static final Pattern OCR_CANDIDATE = Pattern.compile("\\b[A-Za-z0-9]{10}\\b");
    private static final boolean HASREGEXMETHOD = true;
    private static final boolean HASCONTEXTMETHOD = true;
    private static final boolean HASCHECKSUMMETHOD = false;
    private static final boolean HASDICTIONARY = false;
    private String[] data;
    private String content;
    /**
     * Package-private and only forwarded to findContextPII.
     */
    boolean loadFromResource;
    private PIIScorer scorer;

    public VoterIDFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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

    public PII findRegexPII() throws PIIException {
        PII finalPII = new PII();
        finalPII.setInfo(this.getInfoJson());
        List<PIIData> result = this.findContextPII(this.getData(), this.getContent(), this.loadFromResource,
                scorer.getContextScore());
        RegexNameFinder finder;
        // OCR_CANDIDATE accepts any 10 alphanumerics, so an ID with a digit misread as a letter, or the
        // reverse, still matches. ocrCorrection then lowers the score of such hits.
        if (PIIFinder.OCRCHARS.size() > 0) {
            // This branch depends on the static OCRCHARS set, which is read again on each call.
            finder = new RegexNameFinder(new Pattern[] { OCR_CANDIDATE }, "voterid");
            result = this.findUsingSpan(result, finder, this.getContent(), scorer, false, true);
            result = this.ocrCorrection(result);
        } else {
            finder = new RegexNameFinder(new Pattern[] { VOTERID }, "voterid");
            result = this.findUsingSpan(result, finder, this.getContent(), scorer, false, true);
        }
        finalPII.setNonDictPII(result);
        return finalPII;
    }

    /**
     * Every hit goes through the character check with no empty-text or all-digit shortcut, and
     * each one is added to the new list in its original order.
     */
    private List<PIIData> ocrCorrection(List<PIIData> result) throws PIIException {
        List<PIIData> results = new ArrayList<PIIData>();
        for (PIIData pii : result) {
            String value = pii.getText().trim();
            // The layout mirrors VOTERID: three "AL" then seven "NU", 10 in total to match OCR_CANDIDATE's
            // length.
            String[] struct = new String[] { "AL", "AL", "AL", "NU", "NU", "NU", "NU", "NU", "NU", "NU" };
            Map<Integer, List<Character>> found = this.replacePossibleCharacters(struct, value);
            // The penalty equals the scorer's regex score and applies only when the first entry in
            // the list under key -1 is '1'.
            if (found.get(-1).get(0) == '1') {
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
