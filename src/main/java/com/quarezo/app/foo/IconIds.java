/*
 * Holds one integer id as a mutable static, read at run time rather than inlined.
 */
package com.quarezo.app.foo;

public final class IconIds {
	public static int iconId = 0x7F050000;
}
