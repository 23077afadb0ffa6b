/*
 * Finds Canadian driving license candidates with three regex patterns in a single finder, on top
 * of a context search over the keyword data. findPII delegates to findRegexPII. That method
 * attaches the capability flags, collects the context hits and passes them, with a finder built
 * from all three patterns, into the span search. The resulting list becomes the PII's
 * non-dictionary matches. No checksum pass runs.
 */
package com.norvatia.pii.regexes.canada;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class DrivingLicenseNumberFinder implements PIIFinder {

	/**
	 * Matches one letter, then 4, 5 and 5 digit groups with optional dashes between them. For
	 * example, A1234-56789-01234 and A12345678901234 both match.
	 */
	private static final Pattern LICENSE1 = Pattern.compile("\\b[A-Za-z]\\d{4}-?\\d{5}-?\\d{5}[.]?\\b");
	/**
	 * Has no word boundaries, so it can match inside a longer digit run; for example, 1234567-890
	 * yields 234567-890. The case-insensitive flag has no effect, because the pattern contains
	 * only digits and a dash.
	 */
	private static final Pattern LICENSE3 = Pattern.compile("\\d{6}[-]\\d{3}", Pattern.CASE_INSENSITIVE);
	/**
	 * Each alternative must fill the whole bounded token. The alternatives include a letter
	 * followed by 12 digits, any 5 to 9 digits, five letters with a coded digit block, a letter
	 * followed by 9 digits, and three letter pairs followed by a letter, a digit and two letters.
	 * For example, 123456 is accepted through the 5-to-9-digit branch.
	 */
	private static final Pattern LICENSE2 = Pattern.compile(
			"\\b(([A-Za-z]\\d{12})|(\\d{5,9})|([A-Za-z]{5}[-]?[0|1|2|3]\\d[0|1]\\d{6})|([A-Za-z]\\d{9})|(([A-Za-z]{2}[-]?){3}[A-Za-z]\\d[A-Za-z]{2}))\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;

	boolean loadFromResource;

	public DrivingLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
			throws PIIException {
		this.data = data;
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

		finalPII.setInfo(getInfoJson());

		// All three patterns go into one finder, so a single span pass reports matches from each
		// of them.
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { LICENSE1, LICENSE2, LICENSE3 },
				"canada driving license");
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());

		result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		finalPII.setNonDictPII(result);
		return finalPII;
	}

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
