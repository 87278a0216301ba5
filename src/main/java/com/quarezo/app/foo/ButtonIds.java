/*
 * Holds two consecutive integer ids as mutable statics that are read at run time.
 */
package com.quarezo.app.foo;

public final class ButtonIds {
	public static int buttonLabelId = 0x7F0A0000;
	public static int buttonCancelId = 0x7F0A0001;
}
