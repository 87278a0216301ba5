/*
 * Declares five int constants running consecutively, rawRes n equal to 2131099647 plus n, so
 * rawRes5 = 2131099652, and a static initializer that sets initCount and emptyLongs.
 */
package com.quarezo.bap.free;

public final class R$raw {

    static int initCount;
    public static transient Object cachedObject;
    private static final long[] emptyLongs;
    public static final int rawRes1 = 2131099648;
    public static final int rawRes2 = 2131099649;
    public static final int rawRes3 = 2131099650;
    public static final int rawRes4 = 2131099651;
    public static final int rawRes5 = 2131099652;

    static 
    {
        emptyLongs = new long[0];
        initCount = 0;
    }
}
