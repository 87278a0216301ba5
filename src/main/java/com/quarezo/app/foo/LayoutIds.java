package com.quarezo.app.foo;

public final class LayoutIds {
    public static int splash = R.layout.splash;
}
