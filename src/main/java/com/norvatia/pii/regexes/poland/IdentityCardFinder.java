/*
 * Finds identity-card-shaped codes of three letters and six digits in one piece of content and
 * scores each candidate by a weighted check digit. findRegexPII gathers context matches and merges
 * them with regex hits through findUsingSpan. It then runs findCheckSumPII over the merged list,
 * so every candidate that reaches the result carries a pass or fail mark. isValid does the check,
 * using getLetterValue to map each character to its position in a table of digits followed by
 * letters.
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

public class IdentityCardFinder implements PIIFinder {
  /**
   * Accepts an optional hyphen or space between the letters and the digits and an optional
   * trailing period, for example "ABC-123456.".
   */
  private static final Pattern ID = Pattern.compile("\\b[a-zA-Z]{3}(-| |)?\\d{6}[.]?\\b");
  private static final boolean HASREGEXMETHOD = true;
  private static final boolean HASCONTEXTMETHOD = true;
  private static final boolean HASCHECKSUMMETHOD = true;
  private static final boolean HASDICTIONARY = false;
  private PIIScorer scorer;
  private String[] data;
  private String content;
  boolean loadFromResource;
  
  public IdentityCardFinder(String content, 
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

    RegexNameFinder finder = new RegexNameFinder(new Pattern[]{ID}, "poland id card");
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
      String text = pii.getText().replaceAll("\\s+", "").replaceAll("\\p{Punct}+", "");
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
   * Returns 0 to 9 for digits, 10 to 35 for A to Z, and -1 for any other character, lowercase
   * letters included; this is why isValid uppercases the text first.
   */
  private int getLetterValue(char ch) {
    char[] letterValues = {
        '0','1','2','3','4','5','6','7','8','9',
        'A','B','C','D','E','F','G','H','I','J','K',
        'L','M','N','O','P','Q','R','S','T','U','V',
        'W','X','Y','Z'
    };
    for (int j = 0; j < letterValues.length; j++) {
      if (ch == letterValues[j]) {
        return j;
      }
    }
    return -1;
  }
  private boolean isValid(String text) {
    text = text.toUpperCase();
    try {
      if (text.length() != 9) {
        return false;
      }
      text = text.toUpperCase();
      int i = 0;
      // Any value below 10, including -1 for a character outside the table, means the first three
      // characters are not all letters.
      while (i < 3) {
        if (getLetterValue(text.charAt(i)) < 10) {
          return false;
        }
        i++;
      }
      i = 3;
      while ( i < 9) {
        if (getLetterValue(text.charAt(i)) < 0 || getLetterValue(text.charAt(i)) > 9) {
          return false;
        }
        i++;
      }
      // The three letters take weights 7, 3 and 1, and the digits at indexes 4 to 8 take 7, 3, 1,
      // 7 and 3; index 3 is the check digit and is left out of the sum. For example, "ABC523456"
      // gives 70+33+12 plus 14+9+4+35+18, which is 195, and 195 % 10 is 5, matching the digit at
      // index 3.
      int sum = (7 * getLetterValue(text.charAt(0))) + (3 * getLetterValue(
          text.charAt(1))) + (1 * getLetterValue(text.charAt(2))) + (7 * getLetterValue(
          text.charAt(4))) + (3 * getLetterValue(text.charAt(5))) + (1 * getLetterValue(
          text.charAt(6))) + (7 * getLetterValue(text.charAt(7))) + (3 * getLetterValue(
          text.charAt(8)));
      sum = sum % 10;
      if (sum != getLetterValue(text.charAt(3))) {
        return false;
      }
      return true;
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
