/*
 * Declares two int constants with consecutive values 2131361792 and 2131361793, and a static
 * initializer that sets initCount and emptyLongs.
 */
package com.quarezo.bap.free;

public final class R$array {

    static int initCount;
    public static transient Object cachedObject;
    private static final long[] emptyLongs;
    public static final int arrayRes1 = 2131361792;
    public static final int arrayRes2 = 2131361793;

    static 
    {
        emptyLongs = new long[0];
        initCount = 0;
    }
}
