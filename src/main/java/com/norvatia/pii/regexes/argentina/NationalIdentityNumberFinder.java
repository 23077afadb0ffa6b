package com.norvatia.pii.regexes.argentina;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * This class is to find the ANIN PIIs. There is no checksum for this number,
 * so context words are used to differentiate it from a phone number.
 * Eg: 45.456.567 or 45456567
 */
public class NationalIdentityNumberFinder implements PIIFinder {

  // The regular expressions for a national identity number.
  private static final Pattern ANIN1 = Pattern.compile("\\b\\d{2}[\\.]\\d{3}[\\.]\\d{3}\\b");
  /**
   * Spaces are optional, so this also matches the bare form 45456567 and 45 456 567; the word
   * boundaries reject eight digits that sit inside a longer digit run.
   */
  private static final Pattern ANIN2 = Pattern.compile("\\b\\d{2}[ ]?\\d{3}[ ]?\\d{3}\\b");

  private static final boolean HASREGEXMETHOD = true;
  private static final boolean HASCONTEXTMETHOD = true;
  /**
   * False because the number has no check digit; findRegexPII never calls findCheckSumPII.
   */
  private static final boolean HASCHECKSUMMETHOD = false;
  // false means it doesn't have the dictionary files.
  private static final boolean HASDICTIONARY = false;

  /**
   * Must be set before findRegexPII; its context score is read there and it is passed on to
   * findUsingSpan.
   */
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
  public NationalIdentityNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) throws PIIException {
    // Nothing is checked here; a null scorer only fails later, when findRegexPII asks it for the
    // context score.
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
    // finder for; ANIN
    RegexNameFinder finder = new RegexNameFinder(new Pattern[] {ANIN1, ANIN2}, "anin");
    // final PII is empty.
    PII finalPII = new PII();
    // fill the PII with info.
    finalPII.setInfo(getInfoJson());
    // Find the context words; the context score is added to the main score
    // when a context word is present.
    List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
    // And the final stage, no checksum.
    result = findUsingSpan(result, finder, getContent(), scorer, false, true);
    // Result fetched from above statements is stored in finalPII.
    finalPII.setNonDictPII(result);
    // Only the non-dictionary list is filled, since the finder has no dictionary.
    return finalPII;
  }

  /**
   * As there is no dictionary for this finder, this method does the same as
   * the above method.
   */
  @Override
  public PII findPII() throws PIIException {
    // Delegates so callers that ask for full detection still get the context and regex passes.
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
