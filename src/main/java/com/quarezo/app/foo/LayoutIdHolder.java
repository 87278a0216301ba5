package com.quarezo.app.foo;

/**
 * Holds a single layout resource id.
 */
public final class LayoutIdHolder {
    private static final long[] encodedStrings={
    };
    public static int layoutId=2131492864;
    public static transient Object sentinel;
    static int initCount;
}
