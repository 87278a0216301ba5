package com.quarezo.app.foo;

/**
 * Holds resource ids as mutable statics, so they are not compile-time constants and are never
 * inlined.
 */
public final class ResourceIdsA {
	public static int dialogTitleId = 0x7F060000;
	public static int dialogMessageId = 0x7F060001;
	public static int dialogPositiveId = 0x7F060002;
	public static int dialogNegativeId = 0x7F060003;
	public static int dialogDefaultId = 0x7F060004;
}
