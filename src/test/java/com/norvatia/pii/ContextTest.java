/*
 * Runs the Aadhaar finder on a sentence with a context word and on one without, then compares
 * their context flags and scores. It also counts the loaded context dictionaries against the files
 * in the context folder.
 */
package com.norvatia.pii;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norvatia.pii.models.ZContextModel;

import java.io.File;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** Context words from the class path raise the score of the hits they announce. */
class ContextTest {

	@Test
	void contextWordRaisesScoreAndSetsFlag() throws PIIException {
		JSONObject with = PIITestSupport.hits("My Aadhaar number is 2345 6789 0124.", PIIType.INDIAAADHAAR).getJSONObject(0);
		JSONObject without = PIITestSupport.hits("My number is 2345 6789 0124.", PIIType.INDIAAADHAAR).getJSONObject(0);
		assertEquals("TRUE", with.getString("hasPassContext"));
		assertEquals("FALSE", without.getString("hasPassContext"));
		// With the support scorer the two scores differ by exactly the context score, 0.2,
		// compared within 1e-9.
		assertEquals(without.getDouble("score") + PIITestSupport.SCORER.getContextScore(), with.getDouble("score"), 1e-9);
	}

	@Test
	void initLoadsEveryContextFile() throws Exception {
		PIIQuery.init(true);
		// Needs the models.dir system property; File.list returns null when the folder is missing,
		// so the test then fails with a NullPointerException.
		int files = new File(System.getProperty("models.dir"), "context").list().length;
		assertEquals(files, ZContextModel.getInstances(true).getDictionaryModel().size());
	}
}
