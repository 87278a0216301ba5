/*
 * Holds two public, reassignable ints, styleId1 and styleId2, at 2131427328 and 2131427329.
 */
package com.quarezo.app.foo;

public final class StyleIds2 {
    public static transient Object sentinel;
    static int initCount;
    private static final long[] emptyLongs = new long[]{};

    public static int styleId1 = 2131427328;
    public static int styleId2 = 2131427329;

}
