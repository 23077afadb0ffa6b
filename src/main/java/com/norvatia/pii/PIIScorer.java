package com.norvatia.pii;

/**
 * Supplies the score values used during detection. PIIQuery itself reads only getThresholdScore,
 * which filters the results findPII returns.
 */
public interface PIIScorer {

    /**
     * Fetch configured score applied for each Regex.
     * 
     * @return regexScore
     */
    double getRegexScore();

    /**
     * Fetch configured context value for Regex with Context.
     * 
     * @return contextMatchScore
     */
    double getContextScore();

    /**
     * @return positive checksum score
     */
    double getPosChecksumScore();

    /**
     * @return dict match score
     */
    double getDictScore();

    /**
     * @return threshold score for detection
     */
    double getThresholdScore();

    /**
     * @return mail score
     */
    double getMailScorer();

    /**
     * @return phone score
     */
    double getPhoneScorer();

    /**
     * @return No checksum score
     */
    double getNoChecksumScore();

    /**
     * @return negative checksum score
     */
    double getNegChecksumScore();
}
