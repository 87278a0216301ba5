/*
 * Holds an empty encoded-string table; the class has no other members.
 */
package com.quarezo.app.foo;

class StringTable2 {
    private static final long[] encodedStrings = new long[0];
}
