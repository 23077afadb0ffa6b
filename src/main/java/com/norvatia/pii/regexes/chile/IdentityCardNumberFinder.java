/*
 * Finds candidate Chilean identity card numbers and scores them with a modulo-11 check character.
 * findPII calls findRegexPII, which chains the context search, the regex span search over the ID
 * pattern and findCheckSumPII in that order. findCheckSumPII strips punctuation and spaces from
 * each match and asks isValid whether the final character matches the one computed from the digits
 * before it. The scorer, content and context data are set at construction and shared by these
 * passes.
 */
package com.norvatia.pii.regexes.chile;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class IdentityCardNumberFinder implements PIIFinder {

	/**
	 * Matches one or two digits, then two groups of three digits with optional dots, an optional
	 * hyphen or space, and a final letter or digit as the check character, such as 12.345.678-5.
	 */
	private static final Pattern ID = Pattern.compile("\\b\\d{1,2}[.]?\\d{3}[.]?\\d{3}[- ]?([A-Za-z]|\\d)[.]?\\b");
	
        /**
         * Informing about implemented methods
         */
        private static final boolean HASREGEXMETHOD = true;
        private static final boolean HASCONTEXTMETHOD = true;
        private static final boolean HASCHECKSUMMETHOD = true;
        private static final boolean HASDICTIONARY = false;

	/**
	 * Standard Scorer 
	 */
	private PIIScorer scorer;
	
	/**
	 * Data used for the context search
	 */
	private String data[];
	/**
	 * Text to scan for PII
	 */
	private String content;
        
        /**
         * Whether the context data is loaded from resources
         */
        boolean loadFromResource;

	public IdentityCardNumberFinder(String content, String data[], boolean loadFromResource, PIIScorer scorer) throws PIIException {
		this.data = data;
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
            RegexNameFinder finder = new RegexNameFinder(new Pattern[] { ID }, "chile identity card number");
            List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
            result = findUsingSpan(result, finder, getContent(), scorer, true, true);
            result=findCheckSumPII(result);
            finalPII.setNonDictPII(result);
            return finalPII;
	}

@Override
    public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
        List<PIIData> result = new ArrayList<PIIData>();
        for (PIIData pii : list) {
            String text = pii.getText();
            
            // After stripping, the text is 8 characters for a one-digit lead ("1.234.567-8") or 9
            // characters for a two-digit lead ("12.345.678-5").
            text = text.replaceAll("\\p{Punct}+", "");
            text = text.replaceAll("\\s+", "");
            
            if (isValid(text)) {
                pii.setScore(pii.getScore() + scorer.getPosChecksumScore());
                pii.setPassCheck(PassType.TRUE);
            } else {
                pii.setScore(pii.getScore() + scorer.getNegChecksumScore());
                pii.setPassCheck(PassType.FALSE);
            }
            // Both passing and failing matches are returned, each with its adjusted score.
            result.add(pii);
        }
        return result;
    } 
    private boolean isValid(String text) {
        try {
            int checkIndex;
            List<Integer> multipliers;

            // Eight characters means seven body digits with the check at index 7. Any other length
            // is treated as eight body digits with the check at index 8, using the longer
            // multiplier list.
            if (text.length() == 8) {
                multipliers = Arrays.asList(2, 7, 6, 5, 4, 3, 2);
                checkIndex = 7;
            } else {
                multipliers = Arrays.asList(3, 2, 7, 6, 5, 4, 3, 2);
                checkIndex = 8;
            }

            // The array holds one slot per body digit. If the text is shorter than the multiplier
            // list needs, the array or charAt goes out of range, and the catch below turns that
            // into false.
            int[] digits = new int[text.length() - 1];

            for (int i = 0; i < multipliers.size(); i++) {
                digits[i] = Character.getNumericValue(text.charAt(i)); //get the digits
            }

            int sum = 0;

            for (int i = 0; i < multipliers.size(); i++) {
                sum += digits[i] * multipliers.get(i);
            }

            // For 12345678, the products are 3+4+21+24+25+24+21+16, which gives 138. Since 138 %
            // 11 = 6, the expected check is 11 - 6 = 5, so 12.345.678-5 passes. The result is
            // always between 1 and 11.
            int expectedCheck = 11 - sum % 11;

            // A remainder of zero gives 11, which is written as the character '0'.
            if (expectedCheck == 11) {
                if (text.charAt(checkIndex) == '0') {
                    return true;
                } else {
                    return false;
                }
            } else if (expectedCheck == 10) {
                // A result of 10 is written as the letter K, accepted in either case.
                if (Character.toUpperCase(text.charAt(checkIndex)) == 'K') {
                    return true;
                } else {
                    return false;
                }
            } else {
                // Other results are single digits 1 to 9, compared with the check character as
                // one-character strings.
                if (!String.valueOf(text.charAt(checkIndex)).equalsIgnoreCase(String.valueOf(expectedCheck))) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception ex) {
            // Any out-of-range index during parsing or summing makes the text invalid instead of
            // failing the whole pass.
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
        
        /**
         * Summary of implemented features
         */
    public JSONObject getInfoJson(){
        JSONObject json = new JSONObject();
        json.put("HasRegexMethod", HASREGEXMETHOD);
        json.put("HasContextMethod", HASCONTEXTMETHOD);
        json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
        json.put("HasDictionary", HASDICTIONARY);
        return json;
    }

}
