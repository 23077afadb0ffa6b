package com.norvatia.pii.regexes.norway;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import no.kantega.id.no.NorwegianIdNumber;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * Class that interfaces with the NorwegianIdNumber library and different methods in finding 
 * identity number type pii data in the given content
 */
public class IdentityNumberFinder implements PIIFinder {
  
  /**
   * The pattern only requires a day 01-31 and a month 01-12 followed by seven digits, 11 digits in
   * all. Day is not checked against month, so 31 February still matches.
   */
  private static final Pattern ID = Pattern.compile(
      "\\b(0[1-9]|1[0-9]|2[0-9]|3[0-1])(0[1-9]|1[0-2])\\d{7}\\b");
  private static final boolean HASREGEXMETHOD = true;
  private static final boolean HASCONTEXTMETHOD = true;
  private static final boolean HASCHECKSUMMETHOD = true;
  private static final boolean HASDICTIONARY = false;
  private PIIScorer scorer;
  private String[] data;
  private String content;
  boolean loadFromResource;
   
  /**
   * initialize IdentityNumberFinder class
   * @param content
   * @param data
   * @param loadFromResource
   * @param scorer
   */
  public IdentityNumberFinder(String content,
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
  
  /**
   * find pii using regex
   * @return PII object with all available pii findings
   */
  @Override
  public PII findRegexPII() throws PIIException {
    PII finalPII = new PII();
    finalPII.setInfo(getInfoJson());

    RegexNameFinder finder = new RegexNameFinder(new Pattern[]{ID}, "id");
    // Context hits are collected first and handed to findUsingSpan with the regex finder. The
    // checksum runs last so that it scores every entry from both steps.
    List<PIIData> result = findContextPII(
        getData(), getContent(), loadFromResource, scorer.getContextScore());
    result = findUsingSpan(result, finder, getContent(), scorer, 
        true, true);
    result = findCheckSumPII(result);
    finalPII.setNonDictPII(result);
    return finalPII;
  }
  /**
   * validate given list of PIIData entries using checksum method
   * @param list list of PIIData entries that are to be validated
   * @return list of pii entries with updated values
   */
  @Override
  public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
    List<PIIData> result = new ArrayList<>();
    for (PIIData pii : list) {
      // Whitespace and punctuation are stripped first, so "010190 12345" and "010190-12345" are
      // both checked as the 11 bare digits.
      String text = pii.getText().replaceAll("\\s+", "").replaceAll("\\p{Punct}+", "");
      try {
        if (NorwegianIdNumber.forId(text).isValid(NorwegianIdNumber::valid)) {
          pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
          pii.setPassCheck(PassType.TRUE);
        } else {
          pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
          pii.setPassCheck(PassType.FALSE);
        }
      } catch (Exception e) {
        pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
        pii.setPassCheck(PassType.FALSE);
      }
      // Every entry is kept. Failing ones are only marked FALSE and given the negative score, not
      // removed.
      result.add(pii);
    }
    return result;
  }

  /**
   * interface method for finding pii in the given content
   * @return PII object containing all occurrences of pii in the given content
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
   * HasChecksumMethod should agree with whether findRegexPII calls findCheckSumPII.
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
