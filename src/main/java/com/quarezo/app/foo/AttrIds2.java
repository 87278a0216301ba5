/*
 * Holds seventeen attribute ids as mutable statics. The values do not follow field order, but
 * together they cover each value from 0x7F010000 to 0x7F010010 exactly once: attrGradientAngle is
 * the lowest and attrStroke the highest. StyleableAttrs repeats these same values as literals.
 */
package com.quarezo.app.foo;

public final class AttrIds2 {
	public static int attrGradientStart = 0x7F010002;
	public static int attrGradientMid = 0x7F010001;
	public static int attrGradientEnd = 0x7F010003;
	public static int attrGradientAngle = 0x7F010000;
	public static int attrCornerSmall = 0x7F010005;
	public static int attrPaddingStart = 0x7F010008;
	public static int attrShadowLow = 0x7F01000E;
	public static int attrShadowHigh = 0x7F01000C;
	public static int attrShadowMid = 0x7F01000D;
	public static int attrStroke = 0x7F010010;
	public static int attrCornerLarge = 0x7F010004;
	public static int attrPaddingEnd = 0x7F01000A;
	public static int attrPaddingMid = 0x7F010009;
	public static int attrShadowAlt = 0x7F01000B;
	public static int attrColorStart = 0x7F010006;
	public static int attrColorEnd = 0x7F01000F;
	public static int attrColorMid = 0x7F010007;
}
