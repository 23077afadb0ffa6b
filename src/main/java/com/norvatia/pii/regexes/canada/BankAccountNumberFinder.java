/*
 * Finds candidate Canadian bank account numbers: a run of 7 to 12 digits, optionally preceded by a
 * prefix. findPII delegates to findRegexPII, which attaches the capability flags, runs a context
 * search over the keyword data and passes those hits into a regex span search. The resulting list
 * is stored in the returned PII. No checksum is computed, so all candidates keep the scores the
 * earlier steps give them.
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

public class BankAccountNumberFinder implements PIIFinder {

	/**
	 * The optional prefix is either five digits, a dash and three digits, or a 0 followed by eight
	 * digits. One optional space or dash follows it, then 7 to 12 digits. For example, 12345-678
	 * 1234567 matches as a whole, and a bare 1234567 also matches. The trailing dot is kept only
	 * when a word character follows it, because the closing boundary needs one. At the end of a
	 * sentence, 1234567. therefore yields 1234567.
	 */
	private static final Pattern BAN = Pattern.compile("\\b(((\\d{5}[-]\\d{3})|(0\\d{8}))?[ -]?(\\d{7,12}))[.]?\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;

	/**
	 * Passed through to findContextPII unchanged.
	 */
	boolean loadFromResource;

	public BankAccountNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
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

		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { BAN }, "ban");
		// The context step runs before the span step and its output is handed on. The scorer must
		// be non-null by this point.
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

	/**
	 * Returns new flags on each call; only regex and context are reported as true.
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
