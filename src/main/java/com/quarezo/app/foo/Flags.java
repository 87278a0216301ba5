/*
 * Holds one compile-time constant flag set to false. Callers inline it, so changing it requires
 * recompiling them.
 */
package com.quarezo.app.foo;

public final class Flags {
	public static final boolean debugEnabled = false;
}
