/*
 * Declares eight int constants whose values run consecutively from 2130968576 to 2130968583 in
 * declaration order, and a static initializer that sets initCount and emptyLongs once, when the
 * class is first initialized.
 */
package com.quarezo.bap.free;

public final class R$anim {

	static int initCount;
	public static transient Object cachedObject;
	private static final long[] emptyLongs;

    public static final int animRes1 = 2130968576;

    public static final int animRes2 = 2130968577;
    public static final int animRes3 = 2130968578;
	public static final int animRes4 = 2130968579;
    public static final int animRes5 = 2130968580;
	public static final int animRes6 = 2130968581;
	public static final int animRes7 = 2130968582;
	public static final int animRes8 = 2130968583;

	static {
		emptyLongs = new long[0];
		initCount = 0;
	}

}
