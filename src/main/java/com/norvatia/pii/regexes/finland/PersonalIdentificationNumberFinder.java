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
 * This class is used to find the {@link PersonalIdentificationNumber} .
 *
 */
public class PersonalIdentificationNumberFinder implements PIIFinder{

	/**
	 * Matches day 00 to 31, month 01 to 12, a two-digit year, one of 'A', 'a', '+' or '-', a
	 * three-digit individual number, and a check digit or a letter A to Y, e.g. "131052-308T".
	 */
	private static final Pattern ID =
			Pattern.compile("\\b([0-2]\\d|[3-3][0-1])([0][1-9]|[1][0-2])\\d{2}[Aa\\+\\-]{1}(00[2-9]|0[1-9]\\d|[1-8]\\d\\d)[0-9A-Ya-y]\\b");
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
	public PersonalIdentificationNumberFinder(String content, String[] data,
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
	 * Find the regex pii and context pii for the {@link PersonalIdentificationNumber} .
	 *
	 * @return PII
	 * @throws PIIException
	 */
	@Override
	public PII findRegexPII() throws PIIException {
		PII finalPII = new PII();
		finalPII.setInfo(this.getInfoJson()); // set the info of the PII object
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { ID },
				"Finland Personal ID "); // initialize the regex name finder
		// with the pattern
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
			// Drops whatever character sits at index 6, which is the separator in a match of ID.
			// For example, "131052-308t" becomes "131052308t". The text must be at least seven
			// characters long.
			String text =
					pii.getText().substring(0, 6)
							+ pii.getText().substring(7);
			// Uppercasing lets a lowercase check character compare equal to the table entry.
			text = text.toUpperCase();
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
	 * Function to return if a given pii contains correct checksum or not.
	 * 
	 * @param text
	 * @return
	 */
	public boolean isValid(String text) {
		try {
			// Everything before the last character is taken. For a ten-character text that is nine
			// digits, at most 999999999, which fits in an int.
			String body = text.substring(0, text.length() - 1);
			// For example, 131052308 % 31 = 25.
			int remainder = Integer.valueOf(body) % 31;
			// The table has 31 entries, so every remainder from 0 to 30 maps to a character. Index
			// 25 is 'T', so "131052308T" passes.
			char expectedCheck = "0123456789ABCDEFHJKLMNPRSTUVWXY".charAt(remainder);
			// The check character is always read at index 9, so the text must be ten characters
			// for it to be the last one.
			if (expectedCheck != text.charAt(9)) {
				return false;
			}
			return true;

		} catch (Exception e) {
			// Non-digits in the leading part or too short a text count as a failed check.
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
		// Delegates because HASDICTIONARY is false, so both entry points give the same result.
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
