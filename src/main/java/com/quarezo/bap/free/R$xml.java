/*
 * Declares one int constant, xmlRes1 = 2131034112, and a static initializer that sets initCount
 * and emptyLongs.
 */
package com.quarezo.bap.free;

public final class R$xml {

    static int initCount;
    public static transient Object cachedObject;
    private static final long[] emptyLongs;
    public static final int xmlRes1 = 2131034112;

    static 
    {
        emptyLongs = new long[0];
        initCount = 0;
    }
}
