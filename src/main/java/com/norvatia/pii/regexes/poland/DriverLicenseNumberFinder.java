/*
 * Finds driving-licence-shaped numbers in one piece of content and returns them as a PII result.
 * The search starts from the context matches found for the data words. findUsingSpan then combines
 * that list with the hits of a single regex finder, and the combined list is stored as
 * non-dictionary PII along with the class's fixed capability flags. This class applies no
 * checksum, so it adds no checksum score to any entry.
 */
package com.norvatia.pii.regexes.poland;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class DriverLicenseNumberFinder implements PIIFinder {
  /**
   * Three digit groups of five, two and then seven or four digits, separated by slashes, for
   * example "12345/67/1234"; the slashes are required.
   */
  private static final Pattern LICENSE = Pattern.compile(
      "\\b\\d{5}[/]\\d{2}[/](\\d{7}|\\d{4})\\b");
  private static final boolean HASREGEXMETHOD = true;
  private static final boolean HASCONTEXTMETHOD = true;
  private static final boolean HASCHECKSUMMETHOD = false;
  private static final boolean HASDICTIONARY = false;
  private PIIScorer scorer;
  private String[] data;
  private String content;
  boolean loadFromResource;
  
  /**
   * Only stores its arguments; no search runs until findPII or findRegexPII is called.
   */
  public DriverLicenseNumberFinder(String content,
      String[] data, boolean loadFromResource, PIIScorer scorer) {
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

    RegexNameFinder finder = new RegexNameFinder(new Pattern[]{LICENSE},
        "poland driving license");
    List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, 
        scorer.getContextScore());
    result = findUsingSpan(result, finder, getContent(), scorer, false, true);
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
