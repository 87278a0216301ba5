/*
 * Declares two int constants with consecutive values 2131427328 and 2131427329, and a static
 * initializer that sets initCount and emptyLongs.
 */
package com.quarezo.bap.free;

public final class R$style {

    static int initCount;
    public static transient Object cachedObject;
    private static final long[] emptyLongs;
    public static final int styleRes1 = 2131427328;
    public static final int styleRes2 = 2131427329;

    static 
    {
        emptyLongs = new long[0];
        initCount = 0;
    }
}
