/*
 * Holds the row colour resource id in a mutable static field.
 */
package com.quarezo.app.foo;

public final class Colors {
    public static int rowColor = R.color.row_color;
}
