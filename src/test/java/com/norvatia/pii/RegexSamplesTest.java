/*
 * Reads tab-separated sample rows from a folder and checks that every regMap type has at least one
 * row. Each row then runs in detailed form and looks for a hit that starts where the expected text
 * first occurs.
 */
package com.norvatia.pii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvatia.pii.utils.PIIUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Every regex type finds one valid sample through PIIQuery. Rows in src/test/resources/regex-samples
 * are TYPE, text, expected hit, tab separated.
 */
class RegexSamplesTest {

	static List<String[]> rows() throws IOException {
		try (Stream<Path> files = Files.list(Paths.get("src/test/resources/regex-samples"))) {
			// The path is relative to the working directory. Files are sorted because Files.list
			// gives no fixed order, and a read failure is rethrown unchecked because the lambda
			// cannot throw IOException.
			return files.sorted().flatMap(f -> {
				try {
					return Files.readAllLines(f).stream();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}).filter(l -> !l.isBlank() && !l.startsWith("#")).map(l -> l.split("\t")).collect(Collectors.toList());
		}
	}

	@Test
	void everyRegexTypeHasASample() throws IOException {
		Set<String> missing = new TreeSet<>(PIIUtils.regMap.keySet());
		// An unknown name in the first column makes valueOf throw and fails the test; toString
		// gives the regMap key form.
		rows().forEach(r -> missing.remove(PIIType.valueOf(r[0]).toString()));
		assertTrue(missing.isEmpty(), "no sample for " + missing);
	}

	@ParameterizedTest(name = "{0}")
	@MethodSource("rows")
	void findsValidSample(String type, String content, String expected) throws PIIException {
		PIIType piiType = PIIType.valueOf(type);
		JSONObject json = PIITestSupport.find(content, true, true, piiType);
		// With detailed true, each type's value is an object with INFO and PII; an exception
		// string fails the test here.
		assertTrue(json.has(piiType.toString()) && json.get(piiType.toString()) instanceof JSONObject, json.toString());
		JSONObject result = json.getJSONObject(piiType.toString());
		JSONArray hits = result.getJSONArray("PII");
		int start = content.indexOf(expected);
		JSONObject hit = null;
		for (int i = 0; i < hits.length(); i++) {
			// When several hits start at that index, the last one wins.
			if (hits.getJSONObject(i).getInt("startIndex") == start) {
				hit = hits.getJSONObject(i);
			}
		}
		assertTrue(hit != null, "no hit at " + start + ": " + hits);
		assertEquals(expected, hit.getString("text"));
		assertEquals(start + expected.length(), hit.getInt("endIndex"));
		// The checksum flag is asserted only when INFO reports a checksum method.
		if (result.getJSONObject("INFO").getBoolean("HasChecksumMethod")) {
			assertEquals("TRUE", hit.getString("hasPassChecksum"), hit.toString());
		}
	}
}
