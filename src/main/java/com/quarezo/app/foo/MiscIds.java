/*
 * Holds two public mutable static ints, miscId1 and miscId2, and has no behaviour.
 */
package com.quarezo.app.foo;

public final class MiscIds {
    private static final long[] encodedStrings={
    };
    public static int miscId1=2131427328;
    public static int miscId2=2131427329;
    public static transient Object sentinel;
    static int initCount;
}
