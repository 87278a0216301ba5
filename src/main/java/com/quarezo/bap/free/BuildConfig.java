package com.quarezo.bap.free;

public final class BuildConfig {
	static int counter;
	public static transient Object lock;
	public final static boolean DEBUG = false;
	private static final long[] encodedStrings = new long[]{};
}
