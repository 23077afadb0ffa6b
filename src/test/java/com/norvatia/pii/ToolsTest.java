/*
 * Exercises Tokenizer, Sentencer, Pos and Lemmatizer loaded from the class path, feeding one
 * tool's output into the next. It also checks that SpellChecker loads next to another run's
 * Hunspell temp file and tells words from codes.
 */
package com.norvatia.pii;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvatia.pii.tools.Lemmatizer;
import com.norvatia.pii.tools.Pos;
import com.norvatia.pii.tools.Sentencer;
import com.norvatia.pii.tools.SpellChecker;
import com.norvatia.pii.tools.Tokenizer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The OpenNLP wrappers and the spell checker give real results from the shipped models. */
class ToolsTest {

	private static final String LINE = "The children were running home.";
	private static final String[] TOKENS = { "The", "children", "were", "running", "home", "." };

	@Test
	void tokenizerSplitsWordsAndPunctuation() throws PIIException {
		Tokenizer tokenizer = new Tokenizer(true);
		assertArrayEquals(TOKENS, tokenizer.tokenize(LINE));
		assertArrayEquals(TOKENS, tokenizer.tokenize(LINE, 5, TimeUnit.SECONDS));
		assertArrayEquals(TOKENS, tokenizer.tokenize_gen(LINE));
		// The list overload gives one token array per input string, in input order.
		List<String[]> rows = tokenizer.tokenize(Arrays.asList(LINE, "Hi there"));
		assertArrayEquals(new String[] { "Hi", "there" }, rows.get(1));
		assertEquals(2, tokenizer.tokenize(new String[] { LINE, "Hi there" }).size());
		// The input is a,,b; followed by 321 x characters. The expected tokens keep the empty
		// string between the commas, end with a single space, and include nothing from the run of
		// x.
		assertArrayEquals(new String[] { "a", "", "b", " " }, tokenizer.token_search("a,,b;" + "x".repeat(321)));
	}

	@Test
	void sentencerPosAndLemmatizerWorkTogether() throws PIIException {
		Sentencer sentencer = new Sentencer(true);
		String[] sentences = sentencer.sentence("He left early. She stayed late.");
		assertEquals(2, sentences.length);
		// The list overload flattens sentences across inputs: two from the first string plus one
		// from the second gives 3.
		assertEquals(3, sentencer.sentence(Arrays.asList("He left early. She stayed late.", "Good night.")).size());

		Pos pos = new Pos(10, TimeUnit.SECONDS, true);
		String[] tags = pos.pos(TOKENS);
		assertEquals(Arrays.asList("DET", "NOUN", "AUX", "VERB", "ADV", "PUNCT"), Arrays.asList(tags));
		assertArrayEquals(tags, pos.pos(Arrays.<String[]>asList(TOKENS)).get(0));

		Lemmatizer lemmatizer = new Lemmatizer(true);
		// lemmatize takes parallel token and tag arrays, so the tags must come from the same
		// tokens.
		String[] lemmas = lemmatizer.lemmatize(TOKENS, tags);
		assertEquals("child", lemmas[1]);
		assertEquals("run", lemmas[3]);
		assertArrayEquals(lemmas, lemmatizer.lemmatize(Arrays.<String[]>asList(TOKENS), Arrays.<String[]>asList(tags)).get(0));
	}

	@Test
	void spellCheckerTellsWordsFromNonWordsBesideAnotherRunsTempFolder() throws Exception {
		// A temp folder with the Hunspell prefix, holding hunspell_0.tmp, plays another run's
		// files; loadSpellChecker must leave that file in place.
		Path other = Files.createTempDirectory("Hunspell");
		Path file = Files.createFile(other.resolve("hunspell_0.tmp"));
		try {
			SpellChecker.loadSpellChecker();
			assertTrue(Files.exists(file));
		} finally {
			Files.delete(file);
			Files.delete(other);
		}
		// spell is static and runs after loadSpellChecker above; an English word passes and a
		// SWIFT code does not.
		assertTrue(SpellChecker.spell("building"));
		assertFalse(SpellChecker.spell("DEUTDEFF"));
	}
}
