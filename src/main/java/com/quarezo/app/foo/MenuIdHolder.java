package com.quarezo.app.foo;

/**
 * Holds a single menu resource id.
 */
public final class MenuIdHolder {
    private static final long[] encodedStrings={
    };
    public static int frameMenu=2131492864;
    public static transient Object sentinel;
    static int initCount;
}
