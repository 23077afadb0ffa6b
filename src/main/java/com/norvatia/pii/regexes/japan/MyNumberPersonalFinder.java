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
 * Finds Japanese personal My Number values by keyword context and regex, then checks the twelfth
 * digit as a check digit.
 */
public class MyNumberPersonalFinder implements PIIFinder{

	/**
	 * Three groups of four digits. Each of the first two groups may be followed by a space,
	 * period, comma or hyphen, as in 1234-5678-9012 or 123456789012.
	 */
	private static final Pattern MY_NUMBER  = Pattern.compile("\\b(\\d{4}[ .,-]?){2}\\d{4}\\b");
	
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
	 * @param data - The PII description keywords - is arranged in this fashion "my number, personal, japan", etc.
	 * @param loadFromResource - A boolean option to load the dictionary from within the resources folder in this project, or
	 * to load from the optional alternate parameter. If true the finder will use the dictionary in the resources instead
	 * of the parameter passed. 
	 * @param scorer - the parameter scorer sets the values for setting the score for PII.
	 */
	public MyNumberPersonalFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer)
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
		final RegexNameFinder finder = new RegexNameFinder(new Pattern[] {MY_NUMBER},"Japan My number - personal");
		
		List<PIIData> result = findContextPII(this.getData(), this.getContent(),loadFromResource,this.scorer.getContextScore());
		result = findUsingSpan(result, finder, this.getContent(), this.scorer, true, true);
		// Runs after the merge, so candidates from both searches get a pass or fail mark.
		result = findCheckSumPII(result);
		finalPII.setNonDictPII(result);
	    return finalPII;			
	}
	
	@Override
	public List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		List<PIIData> result = new ArrayList<PIIData>();	
		
		for(PIIData pii: list)
		{
			// Stripping punctuation and spaces turns 1234-5678-9012 into the twelve digits that
			// isValid reads by position.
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
	 * The first eleven digits are weighted 6,5,4,3,2,7,6,5,4,3,2 and the twelfth is the check
	 * digit. Example: 123456789018 gives a weighted sum of 212. 212 mod 11 is 3, and 11 - 3 = 8
	 * matches the last digit.
	 */
	private boolean isValid(String text)
	{
		try
		{
			int[] calcWeights = {6,5,4,3,2,7,6,5,4,3,2};
			int ind = 0;
			int checksum = 0;
			
			while(ind<11)
			{
				checksum+= (Character.getNumericValue(text.charAt(ind)) * calcWeights[ind]);
				ind++;
			}
			
			//checksum needs to be modulo 11 : 	
			//If the residual is 0 then the check digit is also 0; 
			//If the residual of 1 then the check digit is 0; 
			//Otherwise, subtract the residual from 11 to give the check digit.
			checksum = 11 - checksum%11;
			checksum = checksum>9?0:checksum;
				
			if(checksum!= Integer.parseInt(String.valueOf(text.charAt(11))))
				return false;
			
			return true;
		}
		catch(Exception e)
		{
			// Text shorter than twelve characters ends up here as invalid. Characters after the
			// twelfth are ignored.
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
