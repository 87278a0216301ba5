/*
 * Static, non-final fields holding the raw resource ids of four licence texts and the terms text.
 */
package com.quarezo.app.foo;

/**
 * Raw text resource ids, numbered consecutively.
 */
public final class RawIds {
    private static final long[] encodedStrings={
    };
    public static int licence1 = R.raw.licence_1;
    public static int licence2 = R.raw.licence_2;
    public static int terms = R.raw.terms;
    public static int licence4 = R.raw.licence_4;
    public static int licence5 = R.raw.licence_5;
    public static transient Object sentinel;
    static int initCount;
}
