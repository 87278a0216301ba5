/*
 * Holds the dialog icon's drawable resource id in a mutable static field.
 */
package com.quarezo.app.foo;

public final class DrawableResources {
    public static int dialogIcon = R.drawable.dialog_icon;
}
