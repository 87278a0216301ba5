package com.quarezo.app.foo;

/**
 * Holds raw text resource ids as mutable statics, so they are not compile-time constants and are never
 * inlined.
 */
public final class ResourceIdsA {
	public static int licence1 = 0x7F060000;
	public static int licence2 = 0x7F060001;
	public static int terms = 0x7F060002;
	public static int licence4 = 0x7F060003;
	public static int licence5 = 0x7F060004;
}
