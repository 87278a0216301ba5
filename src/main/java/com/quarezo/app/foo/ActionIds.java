/*
 * Holds five consecutive integer ids as mutable statics, so callers read them at run time.
 */
package com.quarezo.app.foo;

public final class ActionIds {
	public static int actionOneId = 0x7F090000;
	public static int actionTwoId = 0x7F090001;
	public static int actionThreeId = 0x7F090002;
	public static int actionFourId = 0x7F090003;
	public static int actionFiveId = 0x7F090004;
}
