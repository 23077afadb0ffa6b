/*
 * Turns on OCR character handling once. Each row then places a misread number in a sentence and
 * checks the single hit's text, start and checksum flag, or checks that no hit remains.
 */
package com.norvatia.pii;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * After PIIFinder.loadOcrChars() the India finders accept OCR misreadings and judge the corrected
 * form. Expected: the pass-check flag, or GONE when the hit is left out of the result.
 */
class OcrModeTest {

	@BeforeAll
	static void ocrMode() {
		// Runs before every row; nothing in this class undoes it afterwards.
		PIIFinder.loadOcrChars();
	}

	@ParameterizedTest(name = "{0} {1}")
	@CsvSource(delimiter = '|', value = {
			"INDIAAADHAAR|2345 6789 O124|TRUE",
			"INDIAAADHAAR|2345 6789 O125|FALSE",
			"INDIAGSTNUMBER|Z7AFKPS4721L1ZY|TRUE",
			"INDIAGSTNUMBER|27AFKPS4721L12Y|TRUE",
			"INDIAPERMANENTACCOUNTNUMBER|AFKPS472IL|NONE",
			"INDIAPERMANENTACCOUNTNUMBER|AFKPS47X1L|GONE",
			"INDIAVOTERIDNUMBER|XGT48Z7361|NONE",
			"INDIAUNIQUEHEALTHIDENTIFICATIONNUMBER|9152346789I234|NONE",
			"INDIADRIVINGLICENSENUMBER|MH-14-2O11-0062821|NONE" })
	void misreadNumberIsCorrected(String type, String number, String expected) throws PIIException {
		String content = "The scanned card shows " + number + " at the bottom.";
		JSONArray hits = PIITestSupport.hits(content, PIIType.valueOf(type));
		// GONE requires zero hits; every other row requires exactly one.
		if (expected.equals("GONE")) {
			assertEquals(0, hits.length(), hits.toString());
			return;
		}
		assertEquals(1, hits.length(), hits.toString());
		JSONObject hit = hits.getJSONObject(0);
		// The text is the number as written, misread characters included, such as the letter O in
		// 2345 6789 O124; NONE is matched as a plain string, like TRUE and FALSE.
		assertEquals(number, hit.getString("text"));
		assertEquals(content.indexOf(number), hit.getInt("startIndex"));
		assertEquals(expected, hit.getString("hasPassChecksum"));
	}
}
