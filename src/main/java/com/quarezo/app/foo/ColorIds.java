package com.quarezo.app.foo;

/**
 * Color resource id constants, numbered consecutively.
 */
public final class ColorIds {
    private static final long[] encodedStrings={
    };
    public static int colorId1=2131099648;
    public static int colorId2=2131099649;
    public static int colorId3=2131099650;
    public static int colorId4=2131099651;
    public static int colorId5=2131099652;
    public static transient Object sentinel;
    static int initCount;
}
