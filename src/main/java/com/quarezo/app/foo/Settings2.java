package com.quarezo.app.foo;

public final class Settings2 {
    public static int dialogIcon = R.drawable.dialog_icon;
}
