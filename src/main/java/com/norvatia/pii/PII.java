/*
 * Holds one detection result: an info JSON object and two candidate lists. The info's
 * HasDictionary flag picks which list is rendered, and only entries scoring above a threshold are
 * kept. getAsJSON returns the bare array, while getAsDetailedJSON wraps it together with the info
 * object.
 */
package com.norvatia.pii;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PII {

	private JSONObject info;	
	private List<PIIData> nonDictPII;
	private List<PIIData> dictPII;
	
	

	public List<PIIData> getDictPII() {
		return dictPII;
	}

	public void setDictPII(List<PIIData> dictPII) {
		this.dictPII = dictPII;
	}

	public JSONObject getInfo() {
		return info;
	}

	public void setInfo(JSONObject info) {
		this.info = info;
	}

	public List<PIIData> getNonDictPII() {
		return nonDictPII;
	}

	public void setNonDictPII(List<PIIData> nonDictPII) {
		this.nonDictPII = nonDictPII;
	}
	
	/**
	 * info must be set and hold a boolean HasDictionary, since org.json getBoolean throws when the
	 * key is missing. The test is strict: with a threshold of 0.5, an entry scoring exactly 0.5 is
	 * left out.
	 */
	public JSONArray getAsJSON(double threshScore) {
		JSONArray arr = new JSONArray();
		
		if(info.getBoolean("HasDictionary")) {
			if(getDictPII()!=null && getDictPII().size()>0) {
				for(PIIData pii : getDictPII()) {
					if(pii.getScore()>threshScore) {
						arr.put(pii.asJson());
					}
				}
			}
		}else {
			if(getNonDictPII()!=null && getNonDictPII().size()>0) {
				for(PIIData pii : getNonDictPII()) {
					if(pii.getScore()>threshScore) {
						arr.put(pii.asJson());
					}
				}
			}
		}
		return arr;
	}
	
	/**
	 * Returns an empty object, with neither INFO nor PII keys, when the chosen list is null, empty
	 * or has no entry above the threshold.
	 */
	public JSONObject getAsDetailedJSON(double threshScore) {
		JSONArray arr = new JSONArray();
		JSONObject json = new JSONObject();
		if(info.getBoolean("HasDictionary")) {
			if(getDictPII()!=null && getDictPII().size()>0) {
				for(PIIData pii : getDictPII()) {
					if(pii.getScore()>threshScore) {
						arr.put(pii.asJson());
					}
				}
				if(arr.length()>0) {
					json.put("INFO", getInfo());
					json.put("PII", arr);
				}
			}
		}else {
			if(getNonDictPII()!=null && getNonDictPII().size()>0) {
				for(PIIData pii : getNonDictPII()) {
					if(pii.getScore()>threshScore) {
						arr.put(pii.asJson());
					}
				}
				if(arr.length()>0) {
					json.put("INFO", getInfo());
					json.put("PII", arr);
				}
			}
		}
		return json;
	}
	

}
