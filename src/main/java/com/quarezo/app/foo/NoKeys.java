/*
 * Declares one private static long array of length zero.
 */
package com.quarezo.app.foo;

class NoKeys {

	private static final long[] keys = new long[0];

}
