/*
 * Runs the MOD 11,10 recurrence over every digit but the last, then compares the check digit it
 * yields with that last digit.
 */
package com.norvatia.pii.utils.validation;

/**
 * ISO 7064 MOD 11,10: a hybrid system over the digits 0-9 with one check digit, as used by the
 * Croatian OIB.
 */
public class CheckISO7064Mod11_10 implements CheckDigit {

	@Override
	public boolean verify(String code) {
		// Null, a single digit and any non-digit character all return false before the loop runs.
		if (code == null || !code.matches("\\d{2,}")) {
			return false;
		}
		int product = 10;
		for (int i = 0; i < code.length() - 1; i++) {
			int sum = (code.charAt(i) - '0' + product) % 10;
			if (sum == 0) {
				sum = 10;
			}
			product = (2 * sum) % 11;
		}
		return (11 - product) % 10 == code.charAt(code.length() - 1) - '0';
	}
}
