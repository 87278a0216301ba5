/*
 * Holds only an empty private long table and has no behavior.
 */
package com.quarezo.app.foo;

class StringTable3 {
    private static final long[] encodedStrings = new long[] {};
}
