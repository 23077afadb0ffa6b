package com.norvatia.pii.regexes.finland;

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
 * This class is used to find the {@link NationalID} .
 *
 */
public class NationalIDFinder implements PIIFinder{

	/**
	 * Matches day 01 to 31, an optional dot, month 01 to 12, an optional dot, a two-digit year,
	 * then '-', '+', 'A' or 'a', three digits and a letter or digit. Examples are "131052-308T"
	 * and "13.10.52-308T".
	 */
	private static final Pattern NID =
			Pattern.compile("\\b(0[1-9]|[1|2][0-9]|30|31)\\.?([0][1-9]|1[0-2])\\.?[0-9]{2}[-+Aa][0-9]{3}[0-9a-zA-Z]\\b");

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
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
	public NationalIDFinder(String content, String[] data,
			boolean loadFromResource, PIIScorer scorer) {
		this.setData(data);
		this.setContent(content);
		this.loadFromResource = loadFromResource;
		this.setScorer(scorer);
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
	 * Find the regex pii and context pii for the {@link NationalID} .
	 *
	 * @return PII
	 * @throws PIIException
	 */
	@Override
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(this.getInfoJson()); // set the info of the PII object
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { NID },
				"nid"); // initialize the regex name
		// finder with the pattern
		List<PIIData> result =
				findContextPII(this.getData(), this.getContent(), loadFromResource,
						scorer.getContextScore()); // find the context regex pii
		result =
				findUsingSpan(result, finder, this.getContent(), scorer, true, true); // get the PII data from the regex spans
		// Runs after findUsingSpan, so matches from context and from the pattern are both checked.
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
		// Every input item is returned in order, with only its score and pass flag changed.
		List<PIIData> result = new ArrayList<PIIData>();
		for (PIIData pii : list) {
			// Dots, '-' and '+' are removed, and a century sign 'A' after the date. For example,
			// "13.10.52-308T" becomes "131052308T": nine digits, then the check character at index 9.
			String text =
					pii.getText().replaceAll("\\p{Punct}+", "")
							.replaceAll("\\s+", "").replaceAll("^(\\d{6})[Aa]", "$1");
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
	 * Checks the check character against the first nine digits modulo 31.
	 * 
	 * @param text
	 * @return
	 */
	private boolean isValid(String text) {
		// Any exception, such as text shorter than ten characters or a non-digit among the first
		// nine, counts as a failed check.
		try {
			// Indexed by the remainder. The remainder is always 0 to 30, so only the first 31
			// characters can ever be chosen.
			char[] checkChars = "0123456789ABCDEFHJKLMNPRSTUVWXYZ"
					.toCharArray();
			// Nine digits are at most 999999999, which fits in an int.
			int number = Integer.parseInt(text.substring(0, 9));
			char checkChar = text.charAt(9);
			// For example, 131052308 % 31 = 25 and checkChars[25] is 'T', so "131052308T" passes.
			int remainder = number % 31;
			// The comparison is case-sensitive against the uppercase table.
			if (checkChar != checkChars[remainder])
				return false;
			return true;

		} catch (Exception e) {
			return false;
		}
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
