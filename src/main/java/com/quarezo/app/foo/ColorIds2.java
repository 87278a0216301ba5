/*
 * Holds one public, reassignable int, colorId1, set at class load.
 */
package com.quarezo.app.foo;

public final class ColorIds2 {
    public static transient Object sentinel;
    static int initCount;
    private static final long[] emptyLongs = new long[]{};

    public static int colorId1 = 2131034112;

}
