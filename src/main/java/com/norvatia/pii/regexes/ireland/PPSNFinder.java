package com.norvatia.pii.regexes.ireland;

import com.norvatia.pii.PII;
import com.norvatia.pii.PIIData;
import com.norvatia.pii.PIIException;
import com.norvatia.pii.PIIFinder;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PassType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import no.kantega.id.ie.PersonalPublicServiceNumber;

import opennlp.tools.namefind.RegexNameFinder;

import org.json.JSONObject;

/**
 * Finds Irish PPSNs in the content by keyword context and by regex, then scores every candidate
 * with the PPSN checksum.
 */
public class PPSNFinder implements PIIFinder{
	
	/**
	 * Seven digits, then one or two letters, as in 1234567T or 1234567TW. A trailing period is
	 * kept only when a word character follows it, because the closing \b must still hold.
	 */
	private static final Pattern PPSN  = Pattern.compile("\\b(\\d{7})([A-Za-z]{1,2})[.]?\\b");
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = true;
	private static final boolean HASDICTIONARY = false;
	private PIIScorer scorer;
	private String[] data;
	private String content;
	boolean loadFromResource;
	
	/**
	 * 
	 * @param content - The content to get PII from.
	 * @param data - The PII description keywords - is arranged in this fashion "ppsn, irish, personal, public", etc.
	 * @param loadFromResource - A boolean option to load the dictionary from within the resources folder in this project, or
	 * to load from the optional alternate parameter. If true the finder will use the dictionary in the resources instead
	 * of the parameter passed. 
	 * @param scorer - the parameter scorer sets the values for setting the score for PII.
	 */
	public PPSNFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
	{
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
		
		final PII finalPII = new PII();
		finalPII.setInfo(getInfoJson());
		//Since the data keywords is the same for both dictionary and regex we can combine their results here.
		final RegexNameFinder finder = new RegexNameFinder(new Pattern[] {PPSN},"ppsn");
		
		// Context candidates come first and the regex spans are merged into the same list. The
		// checksum runs last so that it scores every candidate from both searches. A null scorer
		// fails here at search time, not in the constructor.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, this.scorer.getContextScore());
		result = findUsingSpan(result, finder, getContent(), this.scorer, true, true);
		result = findCheckSumPII(result);
		
		finalPII.setNonDictPII(result);
	    return finalPII;	
	}
	
	/**
	 * 
	 * Validates each candidate as an Irish PPSN and adjusts its score accordingly.
	 * 
	 * @param list - the candidate PII found by the context and regex search.
	 * @return - the PIIData returned scores the PII as PII based on how well it passes the checksum.
	 * @throws PIIException - any exception is thrown as a custom exception PIIException.
	 */
	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();
		
		// Each candidate is changed in place and the same objects are returned. An empty list
		// gives an empty result. Checksum scores are added to what the earlier passes set.
		for(PIIData pii: list)
		{
			// Spaces and any trailing period are dropped and the letters upper-cased before the
			// library sees the text.
			String text = pii.getText().replaceAll("[\\s.]", "").toUpperCase();
			
			try
	        {
				//Use the no.kantega.id.ie library to carry out the validations for the Irish PPSN. 
		        if (PersonalPublicServiceNumber.forId(text).isValid(PersonalPublicServiceNumber::valid)) 
		        {			
		        	pii.setScore(pii.getScore() + this.scorer.getPosChecksumScore());	
		        	pii.setPassCheck(PassType.TRUE);
				}
		        else
		        {
		        	pii.setScore(pii.getScore() + this.scorer.getNegChecksumScore());
					pii.setPassCheck(PassType.FALSE);
		        }
			}
	        catch (Exception e) 
	        {
	        	pii.setScore(pii.getScore() + this.scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
	        
	        result.add(pii);
	       }
		 
		return result;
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
