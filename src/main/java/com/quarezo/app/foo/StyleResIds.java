/*
 * Holds two consecutive style resource values, 2131361792 and 2131361793, as public static
 * non-final int fields.
 */
package com.quarezo.app.foo;

/**
 * Lists style resource identifiers.
 */
public final class StyleResIds {
    public StyleResIds() {
    }
    public static int resId0 = 2131361792;
    public static int resId1 = 2131361793;
}
