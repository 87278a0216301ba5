/*
 * Declares nineteen int constants with consecutive values in declaration order, and a static
 * initializer that sets initCount and emptyLongs once.
 */
package com.quarezo.bap.free;

public final class R$layout {

	static int initCount;
	public static transient Object cachedObject;
	private static final long[] emptyLongs;

	/**
	 * Each value is 2130903039 plus the name's number, for example layoutRes19 = 2130903039 + 19 =
	 * 2130903058, so the group spans 2130903040 to 2130903058 with no gaps.
	 */
	public static final int layoutRes1 = 2130903040;
	public static final int layoutRes2 = 2130903041;
	public static final int layoutRes3 = 2130903042;
	public static final int layoutRes4 = 2130903043;
	public static final int layoutRes5 = 2130903044;
	public static final int layoutRes6 = 2130903045;
	public static final int layoutRes7 = 2130903046;
	public static final int layoutRes8 = 2130903047;
	public static final int layoutRes9 = 2130903048;
	public static final int layoutRes10 = 2130903049;
	public static final int layoutRes11 = 2130903050;
	public static final int layoutRes12 = 2130903051;
	public static final int layoutRes13 = 2130903052;
	public static final int layoutRes14 = 2130903053;
	public static final int layoutRes15 = 2130903054;
	public static final int layoutRes16 = 2130903055;
	public static final int layoutRes17 = 2130903056;
	public static final int layoutRes18 = 2130903057;
	public static final int layoutRes19 = 2130903058;

	static {
		emptyLongs = new long[0];
		initCount = 0;
	}

}
