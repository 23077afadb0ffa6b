/*
 * Command-line driver: parses the type list and text, builds a scorer with fixed weights,
 * initialises PIIQuery, tokenizes the text and prints the query's JSON indented by two spaces. One
 * loadFromResource flag feeds init, the tokenizer and the query alike, so all three read models
 * from the same source.
 */
import com.norvatia.pii.PIIQuery;
import com.norvatia.pii.PIIScorer;
import com.norvatia.pii.PIIType;
import com.norvatia.pii.tools.Tokenizer;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Plays the library's caller: FindPII [-d] TYPE[,TYPE...] "text". -d prints the detailed JSON.
 * Models come from the class path unless -Dzpii.dir=... names a model folder.
 */
public class FindPII {

	public static void main(String[] args) throws Exception {
		boolean detailed = args[0].equals("-d");
		int first = detailed ? 1 : 0;
		// Each comma-separated name is trimmed and upper-cased, so "email, ip" gives EMAIL and IP;
		// a name that is not a PIIType makes valueOf throw IllegalArgumentException.
		List<PIIType> types = Arrays.stream(args[first].split(",")).map(t -> PIIType.valueOf(t.trim().toUpperCase()))
				.collect(Collectors.toList());
		String content = args[first + 1];
		boolean loadFromResource = System.getProperty("zpii.dir") == null;

		PIIScorer scorer = new PIIScorer() {
			public double getRegexScore() { return 0.5; }
			public double getContextScore() { return 0.2; }
			public double getPosChecksumScore() { return 0.2; }
			public double getNegChecksumScore() { return -0.2; }
			public double getDictScore() { return 0.6; }
			public double getMailScorer() { return 0.8; }
			public double getPhoneScorer() { return 0.6; }
			public double getNoChecksumScore() { return 0.1; }
			public double getThresholdScore() { return 0.2; }
		};

		PIIQuery.init(types, loadFromResource);
		String[] tokens = new Tokenizer(loadFromResource).tokenize(content);
		System.out.println(new PIIQuery(types, content, tokens, loadFromResource, scorer).findPII(detailed).toString(2));
	}
}
