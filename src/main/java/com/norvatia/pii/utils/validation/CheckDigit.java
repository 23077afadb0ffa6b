/*
 * Implemented by CheckISO7064Mod11_10; callers pass the whole code, check character included.
 */
package com.norvatia.pii.utils.validation;

/**
 * A check digit scheme: verify tells whether the last character of a code is its correct check
 * digit.
 */
public interface CheckDigit {

	boolean verify(String code);
}
