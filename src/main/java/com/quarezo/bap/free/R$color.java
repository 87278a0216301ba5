/*
 * Declares five int constants running consecutively, so colorRes n equals 2131296255 plus n, and a
 * static initializer that sets initCount and emptyLongs.
 */
package com.quarezo.bap.free;

public final class R$color {

    static int initCount;
    public static transient Object cachedObject;
    private static final long[] emptyLongs;
    public static final int colorRes1 = 2131296256;
    public static final int colorRes2 = 2131296257;
    public static final int colorRes3 = 2131296258;
    public static final int colorRes4 = 2131296259;
    public static final int colorRes5 = 2131296260;

    static 
    {
        emptyLongs = new long[0];
        initCount = 0;
    }
}
