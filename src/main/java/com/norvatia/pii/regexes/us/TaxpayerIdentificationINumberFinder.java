/*
 * Flags taxpayer-number shapes in the content and scores them. findRegexPII passes the
 * findContextPII result and a regex finder of type "tin" to findUsingSpan and stores the returned
 * list; there is no checksum step. The scorer must be set before a search because its context
 * score is read first.
 */
package com.norvatia.pii.regexes.us;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;

import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

public class TaxpayerIdentificationINumberFinder implements PIIFinder{
	 
	/**
	 * Nine digits beginning with 9 whose fourth digit is 7 or 8, with an optional hyphen, space or
	 * period after the third and fifth digits. "912-78-1234" matches, "912-65-1234" does not.
	 */
	private static final Pattern TIN = Pattern.compile("\\b9\\d{2}[- \\.]?(?:7|8)\\d[- \\.]?\\d{4}[.]?\\b"); 

	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	
	private PIIScorer scorer;
	private String[] data;
	private String content;
	
	boolean loadFromResource;
	public TaxpayerIdentificationINumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer){
		this.setData(data);
		this.setContent(content);
		this.loadFromResource = loadFromResource;
		this.setScorer(scorer);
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

		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{TIN},"tin");

		List<PIIData> result = findContextPII(getData(),getContent(),loadFromResource,scorer.getContextScore());
		result = findUsingSpan(result,finder,getContent(),scorer,false,true);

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
	
	/**
	 * Reports the fixed method flags; only the regex and context flags are true here.
	 */
	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod",HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}

}
