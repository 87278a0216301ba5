/*
 * Declares only a private static long array, initialised empty.
 */
package com.quarezo.app.foo;

class KeyHolder
{
	private static final long[] keys=new long[]{};
}
