package com.norvatia.pii.tools;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.models.ZTokenizerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import opennlp.tools.tokenize.TokenizerME;

/**
 * This Class has wrapper methods to call different tokenizer related methods  
 *
 */
public class Tokenizer {
	private TokenizerME tokenizer;

	// This constructor instantiates the tokenizer object 
	// passing a the Singleton  Tokenizer Model instance 
	public Tokenizer(boolean loadFromResource) throws PIIException{
		tokenizer = new TokenizerME(ZTokenizerModel.getInstance(loadFromResource).getTokenizerModel());
	}

	/**
	 * This method converts the string paragraph to string Tokens {@link #tokenize(List)} 
	 * @param line - List<String> where the each string represents one sentence.
	 * @return     : List<String[]> where each String[] represents tokens in each line.
	 * @throws PIIException
	 * 
	 * This process the openNLP Tokenizer object 
	 * object's tokenize (String tokens) API which will separate and 
	 * return string array of tokens of each line
	 */

	public List< String[] > tokenize(List<String> line) throws PIIException{
		List<String[]> list = new ArrayList<>();
		for( String sentence:line){
			// One row per sentence, in input order. This call has no timeout.
			String[] token = tokenizer.tokenize(sentence);
			list.add(token);
		}
		return(list);
	}
	/**
	 * This method converts the string paragraph to string Tokens {@link #tokenize(String[])} 
	 * @param line - String[] where each string represents one sentence.
	 * @return     : List<String[]> where each String[] represents tokens in each line.
	 * @throws PIIException
	 * 
	 * This process the openNLP Tokenizer object 
	 * object's tokenize (String tokens) API which will separate and 
	 * return string array of tokens of each line
	 */
	public List< String[] > tokenize(String[] line) throws PIIException{
		List<String[]> list = new ArrayList<>();

		// One row per array element, in order. This call has no timeout.
		for( String sentence:line){
			String[] token = tokenizer.tokenize(sentence);
			list.add(token);
		}
		return(list);
	}
	/**
	 * This method converts the string paragraph to string Tokens 
	 * @param line - String which represents one sentence.
	 * @return     : String[] represents tokens in each line.
	 * @throws PIIException
	 * 
	 * This process the openNLP Tokenizer object 
	 * object's tokenize (String tokens) API which will separate and 
	 * return string array of tokens of that line
	 */
	public String[] tokenize(String line) throws PIIException{
		// The bound is fixed at 60 seconds here; use the overload below to choose another limit.
		CompletableFuture<String[]> future = CompletableFuture.supplyAsync(() -> tokenizer.tokenize(line));
		try{
			return future.get(60, TimeUnit.SECONDS);
		} catch(Exception e) {
			// cancel(true) does not interrupt the running task, so tokenizing may go on after the
			// exception is thrown.
			future.cancel(true);
			throw new PIIException("Error tokenizing the content",
					"Tokenizer",Level.SEVERE);
		}
	}
	
	/**
	 * Overloading the tokenize to take time out duration and time unit
	 * @param line
	 * @param timeOutDuration
	 * @param unit
	 * @return
	 * @throws PIIException
	 */
	public String[] tokenize(String line, long timeOutDuration, TimeUnit unit) throws PIIException{
		CompletableFuture<String[]> future = CompletableFuture.supplyAsync(() -> tokenizer.tokenize(line));
		try{
			// Timeout, interruption and tokenizer errors all become the same PIIException.
			return future.get(timeOutDuration, unit);
		} catch(Exception e) {
			future.cancel(true);
			throw new PIIException("Error tokenizing the content",
					"Tokenizer",Level.SEVERE);
		}
		
	}
	
	/**
	 * Direct, untimed call that runs on the caller's thread.
	 */
	public String[] tokenize_gen(String line) throws PIIException{
		return tokenizer.tokenize(line);
	}
	
	// splits on space, dot, comma and semicolon; overlong tokens are blanked out
	public String[] token_search(String tokens){
		String[] new_token = null;
		try{
			// Each of space, dot, comma and semicolon separates on its own. Consecutive separators
			// leave empty strings, and trailing empties are dropped. For example, "a,,b." gives
			// ["a","","b"].
			new_token = tokens.split("[ .,;]");}
		catch (Exception e){
			new_token = new String[1];
			new_token[0] = tokens;
		}
		for (int i = 0; i < new_token.length; i++){
			// Tokens of 321 characters or more are replaced with a single space instead of being
			// removed, so the array length and token positions stay the same. A 320-character
			// token is kept.
			if (new_token[i].length() >= 321){
				new_token[i] = " ";
			}
		}
		return(new_token);
	}
}
