package com.quarezo.app.foo;

/**
 * Holds raw text resource ids as mutable statics, so they are not compile-time constants and are never
 * inlined.
 */
public final class ResourceIdsA {
	public static int licence1 = R.raw.licence_1;
	public static int licence2 = R.raw.licence_2;
	public static int terms = R.raw.terms;
	public static int licence4 = R.raw.licence_4;
	public static int licence5 = R.raw.licence_5;
}
