/*
 * Loads the dictionary models once. Each CSV row then checks that its type's finder returns
 * exactly the two named entries, in order, with offsets and the dictionary flag. A last test
 * checks that text with no entries yields no key.
 */
package com.norvatia.pii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The 14 dictionary types, loaded up front from the class path and found through PIIQuery. */
class DictionaryFindersTest {

	@BeforeAll
	static void loadModels() throws Exception {
		// Both calls load from the class path; the call for the listed types runs first, then the
		// full one, once for all rows.
		PIIQuery.init(List.of(PIIType.PERSONNAME, PIIType.CITY), true);
		PIIQuery.init(true);
	}

	@ParameterizedTest(name = "{0}")
	@CsvSource(delimiter = '|', value = {
			"AREA|We met in Manhattan and later in Staten Island.|Manhattan|Staten Island",
			"CITY|Flights from London to New York were full.|London|New York",
			"COUNTRYCODE|Codes USA and IND appear on the form.|USA|IND",
			"COUNTRY|She lived in India before France.|India|France",
			"DEGREE|He holds a Bachelor of Science and an MBA.|Bachelor of Science|MBA",
			"ETHNICITY|The survey listed Hispanic and African American groups.|Hispanic|African American",
			"ISO|Prices are in USD and EUR.|USD|EUR",
			"OCCUPATION|A Nurse and a Surgeon were on duty.|Nurse|Surgeon",
			"ORGANIZATION|Microsoft works with the United Nations.|Microsoft|United Nations",
			"PERSONNAME|John Smith called Maria Garcia yesterday.|John Smith|Maria Garcia",
			"PINCODE|Ship it to 400001 or 110001 please.|400001|110001",
			"PLACE|We saw the Eiffel Tower and Central Park.|Eiffel Tower|Central Park",
			"REGION|Trade between the Middle East and Scandinavia grew.|Middle East|Scandinavia",
			"STATE|Offices in California and New Jersey opened.|California|New Jersey" })
	void findsTwoEntriesWithOffsets(String type, String content, String first, String second) throws PIIException {
		// A missing key gives an empty array, so the length check fails with the JSON shown both
		// when there are no hits and when there are extra hits.
		JSONArray hits = PIITestSupport.hits(content, PIIType.valueOf(type));
		assertEquals(2, hits.length(), hits.toString());
		String[] expected = { first, second };
		for (int i = 0; i < 2; i++) {
			JSONObject hit = hits.getJSONObject(i);
			assertEquals(expected[i], hit.getString("text"));
			// Offsets come from the first indexOf of each expected text, and endIndex is
			// exclusive: London in the CITY row starts at 13 and ends at 19.
			assertEquals(content.indexOf(expected[i]), hit.getInt("startIndex"));
			assertEquals(content.indexOf(expected[i]) + expected[i].length(), hit.getInt("endIndex"));
			// String.valueOf accepts any type the flag holds, but its text form must be exactly
			// TRUE.
			assertEquals("TRUE", String.valueOf(hit.get("hasPassDictionary")));
		}
	}

	@Test
	void textWithoutEntryGivesNoKey() throws PIIException {
		// A type with no hit leaves out its key, City or PersonName, instead of giving an empty
		// array.
		JSONObject json = PIITestSupport.find("Nothing to see here.", false, true, PIIType.CITY, PIIType.PERSONNAME);
		assertFalse(json.has("City") || json.has("PersonName"), json.toString());
	}
}
