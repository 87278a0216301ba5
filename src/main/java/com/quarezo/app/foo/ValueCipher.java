/*
 * Declares a two-way string transform whose decode can throw ValidationException.
 */
package com.quarezo.app.foo;

public interface ValueCipher {

	String encode(final String value);

	String decode(final String value) throws ValidationException;
}
