/*
 * Builds queries through the support helper or by hand and checks three results of findPII. These
 * are a failing type next to a working one, the INFO and PII parts of the detailed form, and a
 * threshold held per query.
 */
package com.norvatia.pii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvatia.pii.tools.Tokenizer;

import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** What PIIQuery.findPII makes of failures, the detailed form and the threshold. */
class PIIQueryTest {

	/**
	 * No context word comes before the number, so a hit scores from regex and checksum only.
	 */
	private static final String AADHAAR = "My number is 2345 6789 0124 today.";

	@Test
	void failingTypeGetsExceptionStringAndOthersStillReturn() throws PIIException {
		JSONObject json = PIITestSupport.find(AADHAAR, false, true, PIIType.LOCATION, PIIType.INDIAAADHAAR);
		// LOCATION's key holds a string starting with Exception occurred instead of an array,
		// while IndiaAadhaar still returns its hit.
		assertTrue(json.getString("Location").startsWith("Exception occurred"), json.toString());
		assertEquals("2345 6789 0124", json.getJSONArray("IndiaAadhaar").getJSONObject(0).getString("text"));
	}

	@Test
	void detailedJsonHoldsInfoAndPii() throws PIIException {
		JSONObject result = PIITestSupport.find(AADHAAR, true, true, PIIType.INDIAAADHAAR).getJSONObject("IndiaAadhaar");
		JSONObject info = result.getJSONObject("INFO");
		// INFO reports which methods the type uses: regex, context and checksum, but no
		// dictionary.
		assertTrue(info.getBoolean("HasRegexMethod") && info.getBoolean("HasContextMethod")
				&& info.getBoolean("HasChecksumMethod") && !info.getBoolean("HasDictionary"));
		assertEquals("2345 6789 0124", result.getJSONArray("PII").getJSONObject(0).getString("text"));
	}

	@Test
	void hitAtThresholdIsLeftOutEvenAfterAnotherQueryWithALowerThreshold() throws PIIException {
		// a valid Aadhaar scores regex 0.5 + checksum 0.2
		PIIScorer atScore = new PIIScorer() {
			public double getRegexScore() { return 0.5; }
			public double getContextScore() { return 0.2; }
			public double getPosChecksumScore() { return 0.2; }
			public double getNegChecksumScore() { return -0.2; }
			public double getDictScore() { return 0.6; }
			public double getMailScorer() { return 0.8; }
			public double getPhoneScorer() { return 0.6; }
			public double getNoChecksumScore() { return 0.1; }
			// At 0.7 a valid Aadhaar lands exactly on the threshold, so its absence shows a hit
			// must exceed the threshold, not just reach it.
			public double getThresholdScore() { return 0.7; }
		};
		String[] tokens = new Tokenizer(true).tokenize(AADHAAR);
		PIIQuery query = new PIIQuery(List.of(PIIType.INDIAAADHAAR), AADHAAR, tokens, true, atScore);
		// This second query, with threshold 0.2, is never used; the assertion shows its lower
		// threshold does not reach the first query's findPII.
		new PIIQuery(List.of(PIIType.INDIAAADHAAR), AADHAAR, tokens, true, PIITestSupport.SCORER);
		JSONObject json = query.findPII(false);
		assertFalse(json.has("IndiaAadhaar"), json.toString());
	}
}
