/*
 * Declares one int constant, menuRes1 = 2131492864, and a static initializer that sets initCount
 * and emptyLongs.
 */
package com.quarezo.bap.free;

public final class R$menu {

    static int initCount;
    public static transient Object cachedObject;
    private static final long[] emptyLongs;
    public static final int menuRes1 = 2131492864;

    static 
    {
        emptyLongs = new long[0];
        initCount = 0;
    }
}
