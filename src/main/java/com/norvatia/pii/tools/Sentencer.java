package com.norvatia.pii.tools;

import com.norvatia.pii.PIIException;
import com.norvatia.pii.models.ZSentencerModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import opennlp.tools.sentdetect.SentenceDetectorME;

/**
 * This Class has wrapper methods to call different NLP related methods  
 *
 */
public class Sentencer {
	//All the functionality of Segmentation logic
	// The para as string is passed from above
	// List of string as sentences are sent as output
	private SentenceDetectorME sentencer;


	//Initialisation of Sentence Dector ME object
	// This constructor takes starts the Singleton instance and gets the model 
	// returned to load into the sentencer object of class SentenceDetectorME
	public Sentencer(boolean loadFromResource) throws PIIException{
		// The constructor builds the detector from the model returned by
		// ZSentencerModel.getInstance.
		sentencer = new SentenceDetectorME(ZSentencerModel.getInstance(loadFromResource).getSentencerModel());
	}

	/**
	 * This method converts the string paragraph to string sentences List {@link #sentence(List)} 
	 * @param para - List<String> where the each string represents one paragraph
	 * @return     : List<String> where the each string represents one sentence.
	 * @throws PIIException
	 * 
	 * The method accepts List<String> paragraph and process the openNLP sentenceDetectorME 
	 * object's sentDetect (String) API which will separate and 
	 * return string array of sentences converted to list by using asList 
	 * to get the List<String> as sentences has each string representing a sentence
	 */

	public List<String> sentence(List<String> para) throws PIIException{
		List<String> list = new ArrayList<>();
		// Sentences from all paragraphs are flattened into one list in input order, so paragraph
		// boundaries are lost. A paragraph that yields no sentences adds nothing.
		for( String line:para){
			String[] sentence = sentencer.sentDetect(line);
			list.addAll(Arrays.asList(sentence));
		}
		return(list);
	}
	/**
	 * This method converts the string paragraph to string array of sentences {@link #sentence(String)} 
	 * @param line - String whose sentences are to be detected
	 * @return     : String[] each string represents one sentence.
	 * @throws PIIException
	 * 
	 * The method accepts String of paragraph and process the openNLP sentenceDetectorME 
	 * object's sentDetect (String) API which will separate and 
	 * return string array of sentences
	 */
	public String[] sentence(String line) throws PIIException{
		// Unlike the single-line tokenize, this call has no timeout.
		return sentencer.sentDetect(line);
	}

}
