/*
 * Declares nothing but an empty private encoded-text array.
 */
package com.quarezo.app.foo;

class AlarmConstants {
    private static final long[] ENCODED = new long[0];
}
