/*
 * Flags strings shaped like a Medicare claim number and scores them from context and regex
 * matches. findRegexPII passes the findContextPII result, together with a regex finder tagged "US
 * medicare", to findUsingSpan and stores what comes back. No checksum step is run. The scorer must
 * be set before searching.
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

public class MedicareHealthInsuranceClaimNumberFinder implements PIIFinder{
	
/**
 * Up to three leading letters, then a 3-2-4 digit group whose parts may be split by a hyphen or a
 * space, then one to three trailing letters or digits. Both "A 123-45-6789 B1" and "123456789A"
 * match.
 */
private static final Pattern HICN = Pattern.compile("\\b[A-Za-z]{0,3}[- ]?[0-9]{3}[- ]?[0-9]{2}[- ]?[0-9]{4}[- ]?[0-9A-Za-z]{1,3}\\b" ); 
	
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	
	private PIIScorer scorer;
	private String[] data;
	private String content;
	
	boolean loadFromResource;
	public MedicareHealthInsuranceClaimNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer){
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

		RegexNameFinder finder = new RegexNameFinder(new Pattern[]{HICN},"US medicare");

		List<PIIData> result = findContextPII(getData(),getContent(),loadFromResource,scorer.getContextScore());
		result = findUsingSpan(result,finder,getContent(),scorer,false,true);

		finalPII.setNonDictPII(result);
		return finalPII;
	}

	/**
	 * Each call rescans the current content from the start.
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
	
	public JSONObject getInfoJson() {
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod",HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}
}
