package com.norvatia.pii.regexes.italy;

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
 * Finds Italian driving licence numbers by keyword context and regex only. No checksum is applied.
 */
public class DriverLicenseNumberFinder implements PIIFinder{

	/**
	 * Ten characters: a letter, then A or V in either case, seven digits and a final letter, as in
	 * UA1234567X. An optional trailing period may follow.
	 */
	private static final Pattern LICENSE  = Pattern.compile("\\b[A-Za-z][AavV][0-9]{7}[A-Za-z][.]?\\b");
	
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	
	/**
	 * 
	 * @param content - The content to get PII from.
	 * @param data - The PII description keywords - is arranged in this fashion "driving, license, italy", etc.
	 * @param loadFromResource - A boolean option to load the dictionary from within the resources folder in this project, or
	 * to load from the optional alternate parameter. If true the finder will use the dictionary in the resources instead
	 * of the parameter passed. 
	 * @param scorer - the parameter scorer sets the values for setting the score for PII.
	 */
	public DriverLicenseNumberFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
	{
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
		
		final PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		//Since the data keywords is the same for both dictionary and regex we can combine their results here.
		final RegexNameFinder finder = new RegexNameFinder(new Pattern[] {LICENSE},"italy driving license");
		
		List<PIIData> result = findContextPII(this.getData(), this.getContent(), loadFromResource, this.scorer.getContextScore());
		// Candidates keep only the scores from the context and regex passes. No pass or fail mark
		// is set here.
		result = findUsingSpan(result, finder, this.getContent(), this.scorer, false, true);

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
	 * Capability flags reported with the result. The checksum flag is false because findRegexPII
	 * runs no checksum.
	 */
	public JSONObject getInfoJson()
	{	
		JSONObject json = new JSONObject();
		json.put("HasRegexMethod", HASREGEXMETHOD);
		json.put("HasContextMethod", HASCONTEXTMETHOD);
		json.put("HasChecksumMethod", HASCHECKSUMMETHOD);
		json.put("HasDictionary", HASDICTIONARY);
		return json;
	}
	
}
