/*
 * Points zpii.dir at the models folder, then loads with loadFromResource false. It checks that
 * context dictionaries, names and the Aadhaar checks are all served from that folder.
 */
package com.norvatia.pii;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norvatia.pii.models.ZContextModel;

import java.io.File;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Models, dictionaries and context words read from the zpii.dir folder instead of the class path. */
class ModelFolderTest {

	@BeforeAll
	static void modelFolder() {
		// A system property stays set for the rest of the JVM, so test classes that run later in
		// the same run also see zpii.dir.
		System.setProperty("zpii.dir", System.getProperty("models.dir"));
	}

	@Test
	void folderServesEveryModel() throws Exception {
		PIIQuery.init(false);
		int files = new File(System.getProperty("zpii.dir"), "context").list().length;
		assertEquals(files, ZContextModel.getInstances(false).getDictionaryModel().size());

		String content = "Maria Garcia gave her Aadhaar number 2345 6789 0124.";
		// Here the Tokenizer and the query both read from the folder; the word Aadhaar before the
		// number gives the context flag.
		JSONObject json = PIITestSupport.find(content, false, false, PIIType.PERSONNAME, PIIType.INDIAAADHAAR);
		assertEquals("Maria Garcia", json.getJSONArray("PersonName").getJSONObject(0).getString("text"));
		JSONObject aadhaar = json.getJSONArray("IndiaAadhaar").getJSONObject(0);
		assertEquals("TRUE", aadhaar.getString("hasPassContext"));
		assertEquals("TRUE", aadhaar.getString("hasPassChecksum"));
	}
}
