/*
 * Holds two consecutive integer ids as mutable statics read at run time.
 */
package com.quarezo.app.foo;

public final class ResourceIdsB {
	public static int errorTextId = 0x7F0B0000;
	public static int warningTextId = 0x7F0B0001;
}
