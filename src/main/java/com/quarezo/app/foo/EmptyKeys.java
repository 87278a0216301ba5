/*
 * Declares two private static long arrays, both of length zero.
 */
package com.quarezo.app.foo;

class EmptyKeys {

	private static final long[] keys = new long[0];

	private static final long[] emptyKeys = new long[] {};

}
