/*
 * Declares only an empty private encodedStrings array and no other members.
 */
package com.quarezo.app.foo;

class LookupTable {

	private static final long[] encodedStrings = {};
}
