/*
 * Carries one detected span: its text, its offsets in the searched content, a score, and four
 * PassType markers for the dictionary, context, regex and checksum checks. Each marker stays NONE
 * until it is set, and asJson serialises all of them for PII's output.
 */
package com.norvatia.pii;

import java.util.List;

import org.json.JSONObject;

public class PIIData {

	/**
	 * Offsets come from content.indexOf in PIIFinder, with end exclusive; when the text is absent
	 * from the content, start is -1 and end is the text length minus one.
	 */
	private int startIndex;
	private int endIndex;
	private double score=0.0;
	private String text;
	private List<Integer> indexrange;

	private PassType hasPassCont = PassType.NONE;
	private PassType hasPassReg = PassType.NONE;
	private PassType hasPassCheck = PassType.NONE;
	private PassType hasPassDict = PassType.NONE;
	
	/**
	 * Unlike the other three marker getters, which return the enum name as a String, this one
	 * returns the PassType itself, so asJson stores the enum value under hasPassDictionary.
	 */
	public PassType getPassDict() {
		return hasPassDict;
	}

	public void setPassDict(PassType hasPassDict) {
		this.hasPassDict = hasPassDict;
	}
	
	public String getPassCont() {
		return hasPassCont.name();
	}

	public void setPassCont(PassType passCont) {
		this.hasPassCont = passCont;
	}

	public String getPassReg() {
		return hasPassReg.name();
	}

	public void setPassReg(PassType passReg) {
		this.hasPassReg = passReg;
	}

	public String getPassCheck() {
		return hasPassCheck.name();
	}

	public void setPassCheck(PassType passCheck) {
		this.hasPassCheck = passCheck;
	}
	

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}
	
	public List<Integer> getIndexrange() {
		return indexrange;
	}

	public void setIndexrange(List<Integer> indexrange) {
		this.indexrange = indexrange;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	

	
	/**
	 * indexrange is not written out, and a PII never scored keeps its default score of 0.0.
	 */
	public JSONObject asJson() {
		JSONObject json = new JSONObject();
		
		json.put("score", getScore());
		json.put("text", getText());
		json.put("startIndex", getStartIndex());
		json.put("endIndex", getEndIndex());
		json.put("hasPassDictionary", getPassDict());
		json.put("hasPassContext", getPassCont());
		json.put("hasPassRegex", getPassReg());
		json.put("hasPassChecksum", getPassCheck());
		return json;
	}
	
}
