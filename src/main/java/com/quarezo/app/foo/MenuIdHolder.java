package com.quarezo.app.foo;

/**
 * Holds a single menu resource id.
 */
public final class MenuIdHolder {
    private static final long[] encodedStrings={
    };
    /**
     * Non-final static, so readers get the value at run time.
     */
    public static int frameMenu = R.menu.frame_menu;
    public static transient Object sentinel;
    static int initCount;
}
