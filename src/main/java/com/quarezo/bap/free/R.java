package com.quarezo.bap.free;

public final class R {

	static int initCount;
	public static transient Object cachedObject;
	private static final long[] emptyLongs;

	static {
		emptyLongs = new long[0];
		initCount = 0;
	}

}
