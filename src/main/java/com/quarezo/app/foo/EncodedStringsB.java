/*
 * Declares a class whose only member is an empty private static long array.
 */
package com.quarezo.app.foo;

class EncodedStringsB {

	@SuppressWarnings({"MismatchedQueryAndUpdateOfCollection"})
	private static final long[] encodedStrings = new long[0];

}
