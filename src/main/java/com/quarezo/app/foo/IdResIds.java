/*
 * Holds five consecutive identifier resource values, 2131296256 through 2131296260, as public
 * static non-final int fields.
 */
package com.quarezo.app.foo;

/**
 * Lists identifier resources.
 */
public final class IdResIds {
    public IdResIds() {
    }
    public static int resId0 = 2131296256;
    public static int resId1 = 2131296257;
    public static int resId2 = 2131296258;
    public static int resId3 = 2131296259;
    public static int resId4 = 2131296260;
}
