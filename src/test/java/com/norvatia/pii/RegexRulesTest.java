/*
 * Checks the ISO 7064 MOD 11,10 class directly. It then runs the checksum rows, email and IP
 * samples and SWIFT codes through the support helper and compares the hit texts in order.
 */
package com.norvatia.pii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvatia.pii.utils.validation.CheckISO7064Mod11_10;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Checksum verdicts, the new regex finders and the spell-checker filter, through PIIQuery. */
class RegexRulesTest {

	/**
	 * Keeps the array order, so the list assertions require hits in the order each row names them.
	 */
	private static List<String> texts(JSONArray hits) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < hits.length(); i++) {
			texts.add(hits.getJSONObject(i).getString("text"));
		}
		return texts;
	}

	@Test
	void iso7064Mod11_10AcceptsValidAndRejectsAlteredNumber() {
		// The altered number differs in its tenth digit, which the loop reaches with product 6.
		// Digit 6 gives product 4 and check (11 − 4) mod 10 = 7, which matches the last digit;
		// digit 5 gives product 2 and check 9, which does not.
		assertTrue(new CheckISO7064Mod11_10().verify("69856465867"));
		assertFalse(new CheckISO7064Mod11_10().verify("69856465857"));
	}

	/**
	 * The Czech type has two rows, one with nine-digit and one with ten-digit numbers. The IBAN
	 * row's valid number is lower case, so it must be found and pass whatever its case.
	 */
	@ParameterizedTest(name = "{0}")
	@CsvSource(delimiter = '|', value = {
			"SWEDENNATIONALIDNUMBER|Personnummer 811228-9874 and 811228-9875.|811228-9874|811228-9875",
			"NORWAYIDENTITYNUMBER|Fodselsnummer 15078543296 and 15078543297.|15078543296|15078543297",
			"IRELANDPPSN|PPS 1234567T.Then 1234567K.|1234567T.|1234567K",
			"TAIWANNATIONALID|IDs A123456789 and A123456788.|A123456789|A123456788",
			"NEWZEALANDINLANDREVENUENUMBER|IRD 126-043-187 and 126-043-186.|126-043-187|126-043-186",
			"FINLANDNATIONALID|Hetu 210911A254U and 210911A254V.|210911A254U|210911A254V",
			"INTERNATIONALIBAN|IBAN gb82 west 1234 5698 7654 32. IBAN GB83 WEST 1234 5698 7654 32.|gb82 west 1234 5698 7654 32|GB83 WEST 1234 5698 7654 32",
			"BULGARIAUNIFORMCIVILNUMBER|EGN 7608234000 and 7608234001.|7608234000|7608234001",
			"SPAINSOCIALSECURITYNUMBER|NSS 46/31872054/28 and 46/31872054/29.|46/31872054/28|46/31872054/29",
			"CZECHNATIONALIDENTITYCARDNUMBER|Rodne cislo 530101/123 and 540101/123.|530101/123|540101/123",
			"CZECHNATIONALIDENTITYCARDNUMBER|Rodne cislo 855203/1280 and 855203/1281.|855203/1280|855203/1281",
			"FINLANDPERSONALIDENTIFICATIONNUMBER|Hetu 150687-019K and 150687-019L.|150687-019K|150687-019L",
			"GERMANYVALUEADDEDTAXNUMBER|USt-IdNr. DE136582431 and DE136582430.|DE136582431|DE136582430",
			"HUNGARYPERSONALIDENTIFICATIONNUMBER|Szemelyi szam 1-850312-0010 and 1-850312-0011.|1-850312-0010|1-850312-0011",
			"SINGAPORENATIONALREGISTRATIONIDENTITYCARDNUMBER|NRIC G1234567X and G1234567D.|G1234567X|G1234567D" })
	void checksumMarksValidTrueAndWrongCheckDigitFalse(String type, String content, String valid, String wrong)
			throws PIIException {
		// Both hits come back because the support threshold lies below a failed-check score. A
		// valid check adds 0.2 and a wrong one subtracts 0.2, which the score comparison relies
		// on.
		JSONArray hits = PIITestSupport.hits(content, PIIType.valueOf(type));
		assertEquals(List.of(valid, wrong), texts(hits));
		assertEquals("TRUE", hits.getJSONObject(0).getString("hasPassChecksum"));
		assertEquals("FALSE", hits.getJSONObject(1).getString("hasPassChecksum"));
		assertTrue(hits.getJSONObject(0).getDouble("score") > hits.getJSONObject(1).getDouble("score"));
	}

	@Test
	void emailAndIpFindTwoItemsAndSkipAnOctetOver255() throws PIIException {
		// The email finder must accept a plus sign in the local part and a subdomain after the at
		// sign.
		assertEquals(List.of("jane.doe@example.com", "ops+alerts@mail.example.org"), texts(PIITestSupport
				.hits("Mail jane.doe@example.com or ops+alerts@mail.example.org today.", PIIType.INTERNATIONALEMAIL)));
		assertEquals(List.of("10.0.0.1", "192.168.255.254"), texts(PIITestSupport
				.hits("Hosts 10.0.0.1, 192.168.255.254 and 10.0.0.256 answered.", PIIType.INTERNATIONALIP)));
	}

	@Test
	void swiftCodeKeepsCodesAndDropsEnglishWords() throws PIIException {
		// building has eight letters, like DEUTDEFF, yet is not returned; SpellChecker.spell
		// accepts it as a word in ToolsTest.
		assertEquals(List.of("DEUTDEFF", "BNPAFRPP"), texts(PIITestSupport
				.hits("Send it to DEUTDEFF or BNPAFRPP from the building.", PIIType.INTERNATIONALSWIFTCODE)));
	}
}
