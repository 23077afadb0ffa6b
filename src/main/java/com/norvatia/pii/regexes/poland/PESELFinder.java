/*
 * Finds eleven-digit numbers in one piece of content and scores each candidate by a weighted check
 * digit. findRegexPII gathers context matches and merges them with regex hits through
 * findUsingSpan. It runs findCheckSumPII last, so every merged entry gets a checksum score and a
 * pass mark. isValid reads only the first eleven characters of the stripped text.
 */
package com.norvatia.pii.regexes.poland;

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

public class PESELFinder implements PIIFinder {
  /**
   * Eleven digits as a whole word, with an optional trailing period that findCheckSumPII strips
   * before validation.
   */
  private static final Pattern PESEL = Pattern.compile("\\b\\d{11}[.]?\\b");
  private static final boolean HASREGEXMETHOD = true;
  private static final boolean HASCONTEXTMETHOD = true;
  private static final boolean HASCHECKSUMMETHOD = true;
  private static final boolean HASDICTIONARY = false;
  private PIIScorer scorer;
  private String[] data;
  private String content;
  boolean loadFromResource;
  
  public PESELFinder(String content, String[] data,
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

    RegexNameFinder finder = new RegexNameFinder(new Pattern[] {PESEL}, "poland - pesel");
    List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, 
        scorer.getContextScore());
    result = findUsingSpan(result, finder, getContent(), scorer, true, true);
    result = findCheckSumPII(result);
    finalPII.setNonDictPII(result);
    return finalPII;
  }
  @Override
  public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
    List<PIIData> result = new ArrayList<>();
    for (PIIData pii : list) {
      String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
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
   * Text shorter than eleven characters throws on charAt and yields false, and characters past
   * index 10 are never read.
   */
  private boolean isValid(String text) {
    try {
      // Weights for the first ten digits. For "12345678903" the weighted sum is
      // 1+6+21+36+5+18+49+72+9+0 = 217, so the check is (10 - 7) % 10 = 3, which matches the last
      // digit.
      int[] weights = new int[] {1, 3, 7, 9, 1, 3, 7, 9, 1, 3};

      int checkSum = 0;
      for (int ind = 0; ind < weights.length; ind++) {
        checkSum += (Character.getNumericValue(text.charAt(ind)) * weights[ind]);
      }

      // a weighted sum ending in 0 gives check digit 0
      checkSum = (10 - (checkSum % 10)) % 10;
      // Character.getNumericValue gives the value of each digit 0 to 9, and the computed check is
      // compared against the eleventh character.
      return checkSum == Character.getNumericValue(text.charAt(10));
    } catch (Exception e) {
      return false;
    }
    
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
