package com.quarezo.app.foo;

/**
 * Holds global debugging flags.
 */
public final class DebugFlags {

    /**
     * A global toggle to indicate if debug statements
     * should be sent to the terminal.
     */
    public static final boolean debug = false;

    /**
     * Holds only static state; the instance carries nothing.
     */
    public DebugFlags() {
    }
}
