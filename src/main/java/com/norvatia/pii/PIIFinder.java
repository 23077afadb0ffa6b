/*
 * Gives PII finders shared default helpers and leaves only findPII to implement. The OCR path runs
 * loadOcrChars to fill the static OCRCHARS table, then replacePossibleCharacters to pick
 * look-alike substitutions per position against a structure pattern, then generateCombos to expand
 * them into candidate strings. The span helpers run OpenNLP regex or dictionary finders, sort the
 * hits by start, and turn them into PIIData with character offsets found by indexOf scans that
 * move forward through the content. The filters (POS tags, spell checker) and scoring then prune
 * or mark those lists.
 */
package com.norvatia.pii;

import com.norvatia.pii.models.ZContextModel;
import com.norvatia.pii.tools.SpellChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import opennlp.tools.namefind.DictionaryNameFinder;
import opennlp.tools.namefind.RegexNameFinder;
import opennlp.tools.util.Span;

public interface PIIFinder {

	/**
	 * Shared, mutable and static: empty until loadOcrChars runs, and shared by every
	 * implementation.
	 */
	static final HashMap<Character, ArrayList<Character>> OCRCHARS = new  LinkedHashMap<Character, ArrayList<Character>>();
	
	/**
	 * Must run before replacePossibleCharacters, or every lookup returns null and no substitutions
	 * are proposed. The later put for 'q' replaces the earlier one, so 'q' maps to four characters
	 * including '9'.
	 */
	public static void loadOcrChars() {
		
		OCRCHARS.put('8', new ArrayList<Character>(Arrays.asList('B')));
		OCRCHARS.put('B', new ArrayList<Character>(Arrays.asList('8')));
		OCRCHARS.put('D', new ArrayList<Character>(Arrays.asList('0', 'O', 'o')));
		OCRCHARS.put('0', new ArrayList<Character>(Arrays.asList('O', 'o')));
		OCRCHARS.put('O', new ArrayList<Character>(Arrays.asList('0', 'o')));
		OCRCHARS.put('o', new ArrayList<Character>(Arrays.asList('O', '0')));
		OCRCHARS.put('I', new ArrayList<Character>(Arrays.asList('1', 'i')));
		OCRCHARS.put('i', new ArrayList<Character>(Arrays.asList('1', 'I')));
		OCRCHARS.put('1', new ArrayList<Character>(Arrays.asList('I', 'l', 'i')));
		OCRCHARS.put('J', new ArrayList<Character>(Arrays.asList('1')));
		OCRCHARS.put('j', new ArrayList<Character>(Arrays.asList('1')));
		OCRCHARS.put('Q', new ArrayList<Character>(Arrays.asList('O', '0', 'o')));
		OCRCHARS.put('q', new ArrayList<Character>(Arrays.asList('O', '0', 'o')));
		OCRCHARS.put('S', new ArrayList<Character>(Arrays.asList('5')));
		OCRCHARS.put('s', new ArrayList<Character>(Arrays.asList('5')));
		OCRCHARS.put('5', new ArrayList<Character>(Arrays.asList('S', 's')));
		OCRCHARS.put('Z', new ArrayList<Character>(Arrays.asList('2')));
		OCRCHARS.put('z', new ArrayList<Character>(Arrays.asList('2')));
		OCRCHARS.put('2', new ArrayList<Character>(Arrays.asList('Z','z')));
		OCRCHARS.put('b', new ArrayList<Character>(Arrays.asList('6')));
		OCRCHARS.put('6', new ArrayList<Character>(Arrays.asList('b')));
		OCRCHARS.put('g', new ArrayList<Character>(Arrays.asList('9')));
		OCRCHARS.put('9', new ArrayList<Character>(Arrays.asList('g')));
		OCRCHARS.put('l', new ArrayList<Character>(Arrays.asList('1')));
		OCRCHARS.put('q', new ArrayList<Character>(Arrays.asList('O', '0', 'o', '9')));
		OCRCHARS.put('y', new ArrayList<Character>(Arrays.asList('9')));
		OCRCHARS.put('Y', new ArrayList<Character>(Arrays.asList('9')));		
		
	}
	
	
	/**
	 * current must start as a copy of str, because it is edited in place and restored after each
	 * branch. Indexed positions produce only their replacement characters, never the original, so
	 * "S0" with {0:['5'], 1:['O','o']} yields "5O" and "5o". The key -1 is never reached because
	 * index starts at zero or above.
	 */
	default void generateCombos(String str, Map<Integer, List<Character>> replacements, int index, StringBuilder current, List<String> results) {
        if (index >= str.length()) {
            results.add(current.toString());
            return;
        }
        if (replacements.containsKey(index)) {
            List<Character> replacementValues = replacements.get(index);
            for (Character replacement : replacementValues) {
                char originalChar = current.charAt(index);
                current.setCharAt(index, replacement);
                generateCombos(str, replacements, index + 1, current, results);
                current.setCharAt(index, originalChar); // backtrack
            }
        } else {
            generateCombos(str, replacements, index + 1, current, results);
        }
    }

	/**
	 * struct needs at least value.length() codes: NU wants a digit, AL a letter, AN either, CO
	 * anything, and any other code is a literal compared case-insensitively. For NU any non-letter
	 * counts as matched, and for AL any non-digit does. Key -1 carries a status: '0' if every
	 * position matched, '2' if every unmatched position got replacements, '1' otherwise. Example:
	 * struct {NU,NU} and value "S5" gives 'S' the digit list ['5'], matches '5', and so reports
	 * '2'.
	 */
	default Map<Integer, List<Character>> replacePossibleCharacters(String[] struct, String value) throws PIIException{
		Map<Integer, List<Character>> replacements = new HashMap<>();
		int matchedCount=0;
		for(int i=0;i<value.length();i++) {
			boolean found = true;
			Character oldCh = value.charAt(i);
			List<Character> repCh =  PIIFinder.OCRCHARS.get(oldCh);
			
			if("NU".equals(struct[i])) {
				if(Character.isAlphabetic(oldCh)) {
					repCh = filterReplacement(repCh, Character::isDigit);
					found = repCh==null || repCh.isEmpty();
				}else {
					matchedCount++;
				}
			}else if("AL".equals(struct[i])) {
				if(Character.isDigit(oldCh)) {
					repCh = filterReplacement(repCh, Character::isAlphabetic);
					found = repCh==null || repCh.isEmpty();
				}else {
					matchedCount++;
				}
			}else if("AN".equals(struct[i])) {		
					if(Character.isDigit(oldCh) || Character.isAlphabetic(oldCh)) {
						matchedCount++;
					}else {
						found = false;
					}				
			}else if("CO".equals(struct[i])) {
				matchedCount++;
			}else {
				if(struct[i].equalsIgnoreCase(String.valueOf(oldCh))) {
					matchedCount++;
				}else {
					// For a literal mismatch, the whole look-alike list is stored, not only the
					// expected character, as long as that list contains the expected character in
					// either case.
					if(repCh!=null && (repCh.contains(struct[i].toLowerCase().charAt(0)) || repCh.contains(struct[i].toUpperCase().charAt(0)))) {
						found = false;
					}
				}				
			}		
			// filterReplacement never returns null, so a position gets a list only when filtering
			// left at least one candidate.
			if(!found && repCh!=null) {
				replacements.put(i, repCh);
			}
		}
		
		List<Character> matchStatus = new ArrayList<>();
				
		if(matchedCount==value.length()) {
			matchStatus.add('0');			
		}else if((value.length()-matchedCount) == replacements.size()) {
			matchStatus.add('2');
		}else {
			matchStatus.add('1');
		}
		
		replacements.put(-1, matchStatus);
		return replacements;
	}

	/**
	 * Returns an empty list rather than null for missing input, which the NU and AL branches rely
	 * on when deciding found.
	 */
	default List<Character> filterReplacement(List<Character> repCh, Predicate<Character> filter){	
		return (repCh==null || repCh.isEmpty()) ? Collections.emptyList() :repCh.stream().filter(filter).collect(Collectors.toList());
		
	}
	
	/**
	 * Implementations that call findDictionaryPII must override this, since the default null would
	 * fail at getFinder().find.
	 */
	default DictionaryNameFinder getFinder() {
		return null;
	}
	
	/**
	 * Spans are sorted by start, and prevEnd moves forward, so repeated text maps to successive
	 * occurrences in content. The OpenNLP spansToStrings call joins tokens with single spaces, so
	 * a hit whose spacing differs in content is not found, and it gets start -1.
	 */
	default List<PIIData> findDictionaryPII(String[] token, String content, double score) throws PIIException {		
		
		List<PIIData> result = new ArrayList<>();
		Span[] allSpan = getFinder().find(token);
		allSpan = Arrays.stream(allSpan).sorted(Comparator.comparingInt(Span::getStart)).toArray(Span[]::new);
		String[] found = Span.spansToStrings(allSpan, token);
		
		int prevEnd=0;
	
		for(int i=0;i<found.length;i++) {
			PIIData pii = new PIIData();
			pii.setText(found[i]);
			pii.setScore(score); 
			int start = findStartIndexOfWord(found[i],prevEnd,content);
			int end = findEndIndexOfWord(found[i],prevEnd,content);
			prevEnd=end;
			pii.setPassDict(PassType.TRUE);
			pii.setStartIndex(start);
			pii.setEndIndex(end);
			result.add(pii);			
		}

		// Clears the finder's adaptive state so the next document starts fresh.
		getFinder().clearAdaptiveData();
		return result;
	}
	
	/**
	 * Each match of digits, two dots and digits replaces the list, so only the last match counts:
	 * "1..3 and 4..9" yields [4, 9]. No match yields an empty list, and an oversized number throws
	 * NumberFormatException.
	 */
	default List<Integer> spanFilter( String input) 
	{
		
		String regex = "\\d+\\.{2}\\d+";
				
		Pattern pattern = Pattern.compile(regex); 
		Matcher matcher = pattern.matcher(input); 
		List<Integer> indexRange = new ArrayList<>();
		
		while (matcher.find()) {
			String find = matcher.group();
			indexRange =  Arrays.asList(find.split("[.]")).stream().filter(i -> !i.trim().isEmpty()).map(i -> Integer.valueOf(i)).collect(Collectors.toList());
		}
		return indexRange;		
	}
	
	/**
	 * Keeps an entry when any tag from its start index up to, but not including, its end index is
	 * NN or NNP; these indexes read posTags directly. A null posTags returns the input unchanged,
	 * and any exception drops that entry silently.
	 */
	default List<PIIData> findTaggedPII(List<PIIData> result, String[] posTags) {
		if(posTags==null) {
			return result;
		}
		
		List<PIIData> results = new ArrayList<>();
		for(PIIData pii : result) {
			try {
				for(int ind=pii.getStartIndex();ind < pii.getEndIndex();ind++) {
					String value = posTags[ind];
					if(value.equals("NN") || value.equals("NNP")) {
						results.add(pii);
						break;
					}
				}
			}catch(Exception e) {
				// entries whose indexes fall outside the tags are skipped
			}		
		}
		
		return results;
	}

	/**
	 * The score adds the regex score, plus the no-checksum score when there is no checksum method,
	 * plus the context score when context hits exist. With 0.4, 0.1 and 0.3, and no checksum
	 * method but some context hits, the score is 0.8. With no regex hit, the given context results
	 * come back with regex marked FALSE, and checksum marked FALSE too when a checksum method
	 * exists.
	 */
	default List<PIIData> findUsingSpan(List<PIIData> results, RegexNameFinder finder, String content, PIIScorer scorer, boolean hasChecksumMethod, boolean hasContextMethod) throws PIIException {
		boolean setPassContType = false;
		double regScore = scorer.getRegexScore();
		if (!hasChecksumMethod) {
			regScore = regScore + scorer.getNoChecksumScore();
		}
		if (results != null && results.size() != 0) {
			regScore = regScore + scorer.getContextScore();
			setPassContType = true;
		}
		
		List<PIIData> result = new ArrayList<>();
		Span[] spans = finder.find(content);
		spans = Arrays.stream(spans).sorted(Comparator.comparingInt(Span::getStart)).toArray(Span[]::new);
		String[] found = Span.spansToStrings(spans, content);		
		int prevEnd = 0;
		for (int i = 0; i < found.length; i++) {
			PIIData pii = new PIIData();
			int start = findStartIndexOfWord(found[i],prevEnd,content);
			int end = findEndIndexOfWord(found[i],prevEnd,content);			
			pii.setText(found[i]);
			pii.setScore(regScore);
			pii.setStartIndex(start);
			pii.setEndIndex(end);
			
			// The context marker is set only for finders that have a context method, so the others
			// keep NONE.
			if (hasContextMethod) {
				if (setPassContType) {
					pii.setPassCont(PassType.TRUE);
				} else {
					pii.setPassCont(PassType.FALSE);
				}
			}
			pii.setPassReg(PassType.TRUE);
			
			result.add(pii);	
			prevEnd=end;
		}
		
		finder.clearAdaptiveData();
		if (result.size() != 0) {
			return result;
		}

		for (PIIData pii : results) {
			pii.setPassReg(PassType.FALSE);
			if (hasChecksumMethod) {
				pii.setPassCheck(PassType.FALSE);
			}
		}

		return results;
	}	
	

	/**
	 * Unlike the overload above, the text is cut from content at the computed offsets, so an
	 * offset of -1 would make substring throw.
	 */
	default List<PIIData> findUsingSpan(RegexNameFinder finder, String content, double score) throws PIIException {
		List<PIIData> result = new ArrayList<>();
		Span[] spans = finder.find(content);
		spans = Arrays.stream(spans).sorted(Comparator.comparingInt(Span::getStart)).toArray(Span[]::new);
		String[] found = Span.spansToStrings(spans, content);
		int prevEnd = 0;
		for (int i = 0; i < found.length; i++) {
			PIIData pii = new PIIData();
			int start = findStartIndexOfWord(found[i],prevEnd,content);
			int end = findEndIndexOfWord(found[i],prevEnd,content);			
			pii.setText(content.substring(start, end));
			pii.setScore(score);
			pii.setStartIndex(start);
			pii.setEndIndex(end);
			pii.setPassReg(PassType.TRUE);
			result.add(pii);
			prevEnd=end;
		}
		
		finder.clearAdaptiveData();		
		return result;
	}
	
	default PII findRegexPII() throws PIIException {
		return null;
	}
	

	/**
	 * The dictionary key is the class's canonical name with the regexes package prefix removed. An
	 * unknown key or an empty dictionary yields an empty list. Each hit is marked as a context
	 * pass with the given score.
	 */
	default List<PIIData> findContextPII(String[] tokens, String content, boolean loadFromResource, double score) throws PIIException {
		List<PIIData> result = new ArrayList<>();
		String clazz = this.getClass().getCanonicalName().replace("com.norvatia.pii.regexes.", "");
		
		if(!ZContextModel.getInstance(loadFromResource,clazz).getDictionaryModel().containsKey(clazz)) {
			return result;
		}
		
		if (ZContextModel.getInstance(loadFromResource,clazz).getDictionaryModel(clazz).size() > 0) {
			DictionaryNameFinder finder = new DictionaryNameFinder(ZContextModel.getInstance(loadFromResource,clazz).getDictionaryModel(clazz));
			int prevEnd=0;
			Span[] spans = finder.find(tokens);
			spans = Arrays.stream(spans).sorted(Comparator.comparingInt(Span::getStart)).toArray(Span[]::new);
			String found[] = Span.spansToStrings(spans, tokens);
			for (int i = 0; i < spans.length; ++i) {
				PIIData pii = new PIIData();
				pii.setScore(score);
				pii.setPassCont(PassType.TRUE);
				int start = findStartIndexOfWord(found[i],prevEnd,content);
				int end = findEndIndexOfWord(found[i],prevEnd,content);
				pii.setStartIndex(start);
				pii.setEndIndex(end);
				pii.setText(found[i]);
				result.add(pii);
				prevEnd=end;
			}
		
			finder.clearAdaptiveData();
		}
		
		return result;

	}

	// Drops purely alphabetic hits that the spell checker knows as ordinary words.
	default List<PIIData> remWhiteWord(List<PIIData> result) throws PIIException {
		// Runs on every call, and the filter returns a new list without changing the input;
		// entries containing anything but ASCII letters are always kept.
		SpellChecker.loadSpellChecker();
		result = result.stream().filter(i -> {
			String text = i.getText();
			if(text.matches("[A-Za-z]+")) {
				if (SpellChecker.spell(text)) {
					return false;
				} else {
					return true;
				}
				
			}else {
				return true;
			}
		}).collect(Collectors.toList());
		
		return result;
	}
	
	/**
	 * Returns -1 when token does not occur at or after index.
	 */
	default int findStartIndexOfWord(String token, int index , String content) throws PIIException{
		return content.indexOf(token, index);
	}

	/**
	 * Repeats the search from findStartIndexOfWord, so the end equals that start plus the token
	 * length, or length minus one when the token is absent.
	 */
	default int findEndIndexOfWord(String token, int index , String content) throws PIIException{
		return content.indexOf(token, index)+token.length();
	}
	
	/**
	 * The only abstract method, which each finder implements to return its assembled PII.
	 */
	PII findPII() throws PIIException;

	/**
	 * Identity by default, so finders without a checksum rule pass their candidates through
	 * unchanged.
	 */
	default List<PIIData> findCheckSumPII(List<PIIData> list) throws PIIException {
		return list;
	}

}
