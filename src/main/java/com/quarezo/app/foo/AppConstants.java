/*
 * Holds static defaults: a false debug flag, a null guard object, a zero counter and an empty long
 * array.
 */
package com.quarezo.app.foo;

public final class AppConstants {
	public final static boolean debugEnabled = false;

    public transient static Object guard = null;

static int instanceCount = 0;

    private static final long[] unusedKeys = new long[0];
}
