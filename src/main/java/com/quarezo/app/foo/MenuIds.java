/*
 * Holds one public, reassignable int, menuId1, set to 2131492864 at class load.
 */
package com.quarezo.app.foo;

public final class MenuIds {
    public static transient Object sentinel;
    static int initCount;
    private static final long[] emptyLongs = new long[]{};

    public static int menuId1 = 2131492864;

}
