/*
 * Holds the app icon's drawable resource id in a mutable static field.
 */
package com.quarezo.app.foo;

public final class Drawables {
    public static int appIcon = R.drawable.app_icon;
}
