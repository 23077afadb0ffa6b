package com.norvatia.pii.tools;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.models.ZPartsOfSpeechModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import opennlp.tools.postag.POSTaggerME;

/**
 * This Class has wrapper methods to call different pos tagging related methods  
 *
 */
public class Pos {

	private POSTaggerME pos;
	private long posTimeOut;
	private TimeUnit posUnit;

	/**
	 * The timeout values are stored before the model loads. They apply only to pos(String[]), not
	 * to the list overload.
	 */
	public Pos(long posTimeOut, TimeUnit posUnit,boolean loadFromResource) throws PIIException {
		setPosTimeOut(posTimeOut);
		setPosUnit(posUnit);
		// All the functionality of POS identification logic
		// Tokens passed from above
		// Posline is returned as output
		// This constructor takes starts the Singleton instance and  gets the model 
		// returned to load into the pos object of class POSTagger
		pos = new POSTaggerME(ZPartsOfSpeechModel.getInstance(loadFromResource).getPOSModel());
	}

	/**
	 * This method converts the string token List<String[]> into 
	 * pos tagged String list {@link #pos(List)} 
	 * @param line - List<String[]> of line where String[] is list of string tokens
	 * @return     : posline - List<String[]> of line where String[] is list of String pos 
	 * @throws PIIException
	 */

	public List< String[] > pos(List< String[] > line) throws PIIException {

		List< String[] > posline = new ArrayList<>();
		for(String []tokens:line){
			// This is a direct, untimed call. The per-array timeout in pos(String[]) does not
			// apply here.
			String[] postokens = pos.tag(tokens);
			posline.add(postokens);
		}
		return posline;

	}
	/**
	 * This method converts the string token String[] into 
	 * pos tagged String[] {@link #pos(String[])} 
	 * @param tokens - pos of the tokens
	 * @return        : the String[] array of pos tags.
	 * @throws PIIException
	 */

	public String[] pos(String[] tokens) throws PIIException {
		// Tagging runs on the default async pool, so a stuck call can be bounded by posTimeOut in
		// posUnit.
		CompletableFuture<String[]> posFuture = CompletableFuture.supplyAsync(() -> pos.tag(tokens));
		
		try {
		     return posFuture.get(posTimeOut, posUnit);
		} catch (Exception e) {
			// cancel(true) does not interrupt a CompletableFuture's running task, so tagging may
			// still finish in the background.
			posFuture.cancel(true);
		    // Timeout, interruption and tagging errors all surface as this one PIIException, and
		    // the cause is not kept.
		    throw new PIIException("Error postagging the content",
					"Pos",Level.SEVERE);
		}
	}
	
	public void setPosTimeOut(long posTimeOut) {
		this.posTimeOut = posTimeOut;
	}
	
	public void setPosUnit(TimeUnit posUnit) {
		this.posUnit = posUnit;
	}
}
