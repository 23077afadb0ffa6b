package com.norvatia.pii.regexes.japan;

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

/**
 * Finds Japanese corporate numbers by keyword context and regex, then checks each candidate's
 * leading check digit.
 */
public class MyNumberCorporateFinder implements PIIFinder{

	/**
	 * Thirteen digits with a nonzero first digit, and no separators or trailing period.
	 */
	private static final Pattern CORPORATE_NUM  = Pattern.compile("\\b[1-9]\\d{12}\\b");
	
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
	 * @param data - The PII description keywords - is arranged in this fashion "corporate, number, japan", etc.
	 * @param loadFromResource - A boolean option to load the dictionary from within the resources folder in this project, or
	 * to load from the optional alternate parameter. If true the finder will use the dictionary in the resources instead
	 * of the parameter passed. 
	 * @param scorer - the parameter scorer sets the values for setting the score for PII.
	 */
	public MyNumberCorporateFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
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
		final RegexNameFinder finder = new RegexNameFinder(new Pattern[] {CORPORATE_NUM},"Japan My number - corporate");
		
		List<PIIData> result = findContextPII(this.getData(), this.getContent(),loadFromResource,this.scorer.getContextScore());
		result = findUsingSpan(result, finder, this.getContent(), this.scorer, true, true);
		// Runs last, so candidates from both the context and regex searches get a checksum mark.
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);
	    return finalPII;			
	}
	
	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();	
		
		// Every candidate is kept and changed in place, with the checksum score added to its
		// existing score.
		for(PIIData pii: list)
		{
			String text = pii.getText().replaceAll("\\p{Punct}+", "").replaceAll("\\s+", "");
			//Using a custom check digit verification method for validation.
			
			if(isValid(text))
			{
				pii.setScore(pii.getScore() + this.scorer.getPosChecksumScore());
				pii.setPassCheck(PassType.TRUE);	
			}
			else
			{
				pii.setScore(pii.getScore() + this.scorer.getNegChecksumScore());
				pii.setPassCheck(PassType.FALSE);
			}
			result.add(pii);
		}
		return result;
	}
	
	/**
	 * Index 0 is the check digit. Indices 1 to 12 are summed, odd indices at twice their value and
	 * even ones at face value. The check digit is 9 minus the sum mod 9, so it always lies between
	 * 1 and 9. Example: 7000000000010 passes, since the 1 at index 11 counts as 2 and 9 - 2 = 7.
	 */
	private boolean isValid(String text)
	{
		try
		{
			int ind = 1;
			int checksum = 0;
			
			while(ind<=12)
			{
				int digit = Integer.parseInt(String.valueOf(text.charAt(ind)));
				if(ind%2 != 0)
				{
					int sum = digit*2;
					if (digit>9)
					{
						sum -=9;
					}
					checksum+= sum;
				}
				else
					checksum += digit;
				
				ind++;
			}
			
			//The first digit is the check digit.
			checksum = 9 - checksum%9;
			
			if(checksum!= Integer.parseInt(String.valueOf(text.charAt(0))))
				return false;
			
			return true;
		}
		catch(Exception e)
		{
			// Text shorter than thirteen characters, or with a non-digit in the first thirteen,
			// ends up here as invalid. Characters after index 12 are ignored.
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
