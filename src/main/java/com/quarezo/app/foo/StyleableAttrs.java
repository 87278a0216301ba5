/*
 * Groups the AttrIds2 values into ascending arrays: gradient, corner, colour, padding, shadow
 * (which also holds attrColorEnd's value) and a one-entry array holding attrStroke's value.
 * Alongside these sit small int constants from 0 to 4.
 */
package com.quarezo.app.foo;

public final class StyleableAttrs {
	/**
	 * These are literal copies, not references to AttrIds2. Changing an AttrIds2 value leaves
	 * these arrays unchanged, and together the arrays cover each of the seventeen values exactly
	 * once.
	 */
	public static final int[] gradientAttrs = { 0x7F010000, 0x7F010001, 0x7F010002, 0x7F010003 };
	public static final int modeTwo = 2;
	public static final int modeOne = 1;
	public static final int modeThree = 3;
	public static final int modeZero = 0;
	public static final int kindOne = 1;
	public static final int[] cornerAttrs = { 0x7F010004, 0x7F010005 };
	public static final int kindZero = 0;
	public static final int stateZero = 0;
	public static final int levelZero = 0;
	public static final int levelTwo = 2;
	public static final int levelOne = 1;
	public static final int[] iconAttr = { 0x7F010010 };
	public static final int levelThree = 3;
	public static final int sizeOne = 1;
	public static final int[] paddingAttrs = { 0x7F010008, 0x7F010009, 0x7F01000A };
	public static final int sizeTwo = 2;
	public static final int[] shadowAttrs = { 0x7F01000B, 0x7F01000C, 0x7F01000D, 0x7F01000E, 0x7F01000F };
	public static final int sizeZero = 0;
	public static final int sizeFour = 4;
	public static final int[] colorAttrs = { 0x7F010006, 0x7F010007 };
	public static final int alignZero = 0;
	public static final int alignOne = 1;
}
