/*
 * Holds eight integer ids, 0x7F040000 through 0x7F040007 in swatch order, as mutable statics read
 * at run time.
 */
package com.quarezo.app.foo;

public final class SwatchIds {
	public static int swatch0Id = 0x7F040000;
	public static int swatch1Id = 0x7F040001;
	public static int swatch2Id = 0x7F040002;
	public static int swatch3Id = 0x7F040003;
	public static int swatch4Id = 0x7F040004;
	public static int swatch5Id = 0x7F040005;
	public static int swatch6Id = 0x7F040006;
	public static int swatch7Id = 0x7F040007;
}
