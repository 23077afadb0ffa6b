/*
 * Holds the file names of the models, dictionaries and spell-check files that loaders append to a
 * model directory.
 */
package com.norvatia.pii.utils;

public interface NLPFiles {

	String TOKENIZER_BIN = "en-tokenizer-custom.bin";
	String POS_BIN = "en-pos-maxent.bin";
	String LEMMA_BIN = "en-lemmatizer.bin";
	String SENTENCER_BIN = "en-sent.bin";
	String PERSON_BIN = "person.bin";
	String ORG_BIN = "org.bin";
	String CITY_BIN = "city.bin";
	String STATE_BIN = "state.bin";
	String COUNTRY_BIN = "country.bin";
	String COUNTRY_CODE_BIN = "countrycode.bin";
	String ISO_BIN = "iso.bin";
	String OCCUPATION_BIN = "occupation.bin";
	String REGION_BIN = "region.bin";
	String PINCODE_BIN = "pincode.bin";
	String AREA_BIN = "area.bin";
	String DEGREE_BIN = "degree.bin";
	String PLACE_BIN = "places.bin";
	String ETHNICITY_BIN = "ethnicity.bin";
	/**
	 * Names a directory, not a single file.
	 */
	String CONTEXT_DIR = "context";
	
	/**
	 * The Hunspell affix and dictionary files, which SpellChecker reads together from one
	 * directory.
	 */
	String AFF_FILE = "en_US.aff";
	String DICT_FILE = "en_US.dic";
}
