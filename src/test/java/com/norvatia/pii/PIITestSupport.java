/*
 * Holds the fixed scorer and two helpers. find tokenizes the content and runs one PIIQuery over
 * the given types. hits picks one type's array out of find's plain result.
 */
package com.norvatia.pii;

import com.norvatia.pii.tools.Tokenizer;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The caller's part, as the README's example plays it: fixed scores, tokens from the project's
 * Tokenizer, then PIIQuery.findPII.
 */
public final class PIITestSupport {

	/**
	 * A threshold of 0.2 keeps even a regex hit whose checksum failed, 0.5 − 0.2 = 0.3, so tests
	 * can read hasPassChecksum FALSE.
	 */
	public static final PIIScorer SCORER = new PIIScorer() {
		public double getRegexScore() { return 0.5; }
		public double getContextScore() { return 0.2; }
		public double getPosChecksumScore() { return 0.2; }
		public double getNegChecksumScore() { return -0.2; }
		public double getDictScore() { return 0.6; }
		public double getMailScorer() { return 0.8; }
		public double getPhoneScorer() { return 0.6; }
		public double getNoChecksumScore() { return 0.1; }
		public double getThresholdScore() { return 0.2; }
	};

	private PIITestSupport() {
	}

	public static JSONObject find(String content, boolean detailed, boolean loadFromResource, PIIType... types)
			throws PIIException {
		List<PIIType> list = Arrays.asList(types);
		// The Tokenizer and the query get the same loadFromResource flag, so both read from the
		// class path or both from the folder.
		String[] tokens = new Tokenizer(loadFromResource).tokenize(content);
		return new PIIQuery(list, content, tokens, loadFromResource, SCORER).findPII(detailed);
	}

	/** The hits of one type in the plain JSON, or an empty array when the type has no key. */
	public static JSONArray hits(String content, PIIType type) throws PIIException {
		JSONObject json = find(content, false, true, type);
		// A key that holds an exception string instead of an array makes getJSONArray throw a
		// JSONException.
		return json.has(type.toString()) ? json.getJSONArray(type.toString()) : new JSONArray();
	}
}
