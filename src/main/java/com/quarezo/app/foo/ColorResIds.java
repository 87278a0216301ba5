package com.quarezo.app.foo;

/**
 * Lists color resource identifiers.
 */
public final class ColorResIds {
    /**
     * Holds only static identifiers.
     */
    public ColorResIds() {
    }
    /**
     * The single color identifier.
     */
    public static int resId0 = 2131492864;
}
