/*
 * Finds IPv4 addresses in the content by running the context search first and the regex span
 * search over its result, then returning the list as non-dictionary PII with the capability flags;
 * no checksum step follows.
 */
package com.norvatia.pii.regexes.international;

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
 * Finds IPv4 addresses: four dotted parts, each 0-255, e.g. "192.168.10.1".
 */
public class IPFinder implements PIIFinder{

	/**
	 * The alternatives cover 250-255, 200-249, 100-199 and 0-99 with no leading zero, so "256" and
	 * "01" cannot form an octet.
	 */
	private final static String OCTET = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
	private final static Pattern IP = Pattern.compile("\\b(" + OCTET + "\\.){3}" + OCTET + "\\b");
	private PIIScorer scorer;
	private static final boolean HASREGEXMETHOD = true;
	private static final boolean HASCONTEXTMETHOD = true;
	private static final boolean HASCHECKSUMMETHOD = false;
	private static final boolean HASDICTIONARY = false;
	
	private String [] data;
	private String content;
	boolean loadFromResource;
	
	public IPFinder(String content, String[] data, boolean loadFromResource, PIIScorer scorer) {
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
		// A new finder tagged "ip" is built per call, over the IP pattern compiled once for the
		// class.
		RegexNameFinder finder = new RegexNameFinder(new Pattern[] { IP }, "ip");
		// Context matches are found first and then handed to the span search. The scorer must be
		// set before this call, or it throws NullPointerException.
		List<PIIData> result = findContextPII(getData(), getContent(), loadFromResource, scorer.getContextScore());
		// The list returned by findUsingSpan replaces the context list and is what gets stored.
		result = findUsingSpan(result, finder, getContent(), scorer, false, true);
		finalPII.setNonDictPII(result);
		
		return finalPII;	
	}
	

	@Override
	public PII findPII() throws PIIException {
		// Same result as findRegexPII; no other step is added.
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
	 * No checksum step runs in this finder, so that flag is false.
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
