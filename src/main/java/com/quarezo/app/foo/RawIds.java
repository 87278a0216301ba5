package com.quarezo.app.foo;

/**
 * Raw text resource ids, numbered consecutively.
 */
public final class RawIds {
    private static final long[] encodedStrings={
    };
    public static int licence1=2131099648;
    public static int licence2=2131099649;
    public static int terms=2131099650;
    public static int licence4=2131099651;
    public static int licence5=2131099652;
    public static transient Object sentinel;
    static int initCount;
}
