package com.norvatia.pii.regexes.argentina;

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
 * This class is to find the Argentinian CUIT/CUIL numbers. It uses a regular expression
 * along with the checksum method to find PIIs, and checks for context.
 */
public class UniqueTaxIdentificationKeyFinder implements PIIFinder {

  /*
  * A two digit type prefix, an eight digit number and a check digit, separated by dashes;
  *    Eg: 20-12345678-3
  */
  private static final Pattern CUIL = Pattern.compile("\\b(20|23|24|27|30|33|34)-\\d{8}-\\d\\b");

  /**
   * Reported by getInfoJson; unlike the ANIN finder, the checksum flag is true here because
   * findRegexPII runs findCheckSumPII.
   */
  private static final boolean HASREGEXMETHOD = true;
  private static final boolean HASCONTEXTMETHOD = true;
  private static final boolean HASCHECKSUMMETHOD = true;
  // false means it doesn't have the dictionary files.
  private static final boolean HASDICTIONARY = false;

  private PIIScorer scorer;
  // The data of the file is made available in the form of a string array.
  private String[] data;

  // If want to find PII from a string content then set the data in the form of
  // a string
  // and set it here in content.
  private String content;

  // Whether we are reading the models from the /resources folder or zpii Path
  boolean loadFromResource;

  // Constructor.
  public UniqueTaxIdentificationKeyFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
      throws PIIException {
    this.data = data;
    setContent(content);
    setScorer(scorer);
    this.loadFromResource = loadFromResource;
  }

  public PIIScorer getScorer() {
    return scorer;
  }

  public void setScorer(PIIScorer scorer) {
    this.scorer = scorer;
  }

  /**
   * This method is to find PII using regular expression methods.
   */
  @Override
  public PII findRegexPII() throws PIIException {
    PII finalPII = new PII();
    finalPII.setInfo(getInfoJson());
    // The checksum runs last, so it checks only the spans findUsingSpan returned.
    RegexNameFinder finder = new RegexNameFinder(new Pattern[] {CUIL}, "CUIT");
    // The result is a list of PIIData which contains the word, type and score.
    // The context score is added to the main score when a context word is present.
    List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
    // As no dictionary is required here. We proceed to the final stage.
    result = findUsingSpan(result, finder, getContent(), scorer, true, true);
    // Now the product is passed through the checksum method.
    result = findCheckSumPII(result);

    // Result fetched from above statements is stored in finalPII.
    finalPII.setNonDictPII(result);
    return finalPII;
  }

  /**
   * This method verifies each PII with the checksum and adds the positive or
   * negative checksum score to its score.
   */
  @Override
  public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
    // The new list that we have to return back.
    List<PIIData> result = new ArrayList<>();
    // Iterate through the PIIData list and check each one.
    for (PIIData pii: list) {
      // Strip punctuation and whitespace before checking the digits.
      String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
      // Removing punctuation drops the dashes, so XX-XXXXXXXX-X arrives here as eleven digits.
      if (isValid(text)) {
        pii.setPassCheck(PassType.TRUE);
        pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
      } else {
        pii.setPassCheck(PassType.FALSE);
        // Failed matches stay in the list, marked FALSE, with the negative checksum score added
        // instead of being dropped.
        pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
      }
      result.add(pii);
    }
    return result;
  }

  /**
   * This method is used to verify the CUIL.
   * The first ten digits are weighted, summed and taken modulo 11;
   * the result must match the last digit of XX-12345678-X.
   */
  private boolean isValid(String cuitOrCuilNoDash) {
    try {
      // Index 10 is the eleventh digit; a shorter string or a non-digit throws and the catch
      // reports failure. Characters beyond index 10 are not examined.
      int checkDigit = Integer.parseInt(String.valueOf(cuitOrCuilNoDash.charAt(10)));
      int checkSum = 0;
      // One weight per digit of the two-digit prefix and the eight-digit number, in order.
      int[] multiplier = {5, 4, 3, 2, 7, 6, 5, 4, 3, 2};
      for (int i = 0; i < 10; i++) {
        checkSum += Integer.parseInt(String.valueOf(cuitOrCuilNoDash.charAt(i))) * multiplier[i];
      }
      // Worked number: for 2012345678 the weighted sum is 148, 148 % 11 = 5, so the check digit
      // must be 6. The outer % 11 turns 11 into 0; a result of 10 matches no digit, so such
      // numbers always fail.
      int result = ((11 - (checkSum % 11)) % 11);
      return result == checkDigit;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * As there is no dictionary for this finder, this method does the same as
   * the above method.
   */
  @Override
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
   * This method returns the info about the finder this class is.
   */
  public JSONObject getInfoJson() {
    // Creating a new json object.
    JSONObject json = new JSONObject();
    // Now filling the json object with data.
    json.put("HasRegexMethod", HASREGEXMETHOD);
    json.put("HasContextMethod", HASCONTEXTMETHOD);
    json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
    json.put("HasDictionary", HASDICTIONARY);

    return json;
  }

}
