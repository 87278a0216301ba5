/*
 * Holds one public mutable static int, animId, and no methods.
 */
package com.quarezo.app.foo;

public final class AnimIds {
    private static final long[] encodedStrings={
    };
    public static int animId=2131034112;
    public static transient Object sentinel;
    static int initCount;
}
