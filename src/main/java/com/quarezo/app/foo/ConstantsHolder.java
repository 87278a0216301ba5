/*
 * Declares a package-private class holding one private, empty long array.
 */
package com.quarezo.app.foo;

class ConstantsHolder {
    private static final long[] emptyLongs = new long[0];
}
