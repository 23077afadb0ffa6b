/*
 * Finds passport-number-shaped text in one piece of content and reports it as a PII result.
 * findRegexPII builds the result: it gathers context matches from the data words, then hands them,
 * with a regex finder over the passport pattern, to findUsingSpan and stores the list that call
 * returns. The constructor sets the content, data, scorer and resource flag, and each call reads
 * them again, so the setters change what the next search sees. No checksum step runs, which
 * matches the false checksum flag in the info JSON.
 */
package com.norvatia.pii.regexes.philippines;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class PassportNumberFinder implements PIIFinder {
  /**
   * Accepts, as a whole word, one letter then six digits, one letter then seven digits and a
   * letter, or two letters then six or seven digits; for example "AB1234567" matches.
   */
  private static final Pattern PASSPORT = Pattern.compile(
      "\\b(([A-Za-z](\\d{6}|\\d{7}[A-Za-z]))|[A-Za-z]{2}\\d{6,7})\\b");
  private static final boolean HASREGEXMETHOD = true;
  private static final boolean HASCONTEXTMETHOD = true;
  private static final boolean HASCHECKSUMMETHOD = false;
  private static final boolean HASDICTIONARY = false;
  private PIIScorer scorer;
  private String[] data;
  private String content;
  boolean loadFromResource;

  public PassportNumberFinder(String content, String[] data,
      boolean loadFromResource, PIIScorer scorer) {
    setData(data);
    setContent(content);
    this.loadFromResource = loadFromResource;
    setScorer(scorer);
  }
  
  public PIIScorer getScorer() {
    return scorer;
  }

  public void setScorer(PIIScorer scorer) {
    this.scorer = scorer;
  }
  @Override
  public PII findRegexPII() throws PIIException {
    PII finalPII = new PII();
    finalPII.setInfo(getInfoJson());

    RegexNameFinder finder = new RegexNameFinder(
        new Pattern[]{PASSPORT}, "philippines umid");
    List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, 
        scorer.getContextScore());
    result = findUsingSpan(result, finder,  getContent(), scorer, false, true);
    finalPII.setNonDictPII(result);
    return finalPII;
  }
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

  public JSONObject getInfoJson() {
    JSONObject json = new JSONObject();
    json.put("HasRegexMethod", HASREGEXMETHOD);
    json.put("HasContextMethod", HASCONTEXTMETHOD);
    json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
    json.put("HasDictionary", HASDICTIONARY);
    return json;
  }
  
}
