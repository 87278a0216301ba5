package com.quarezo.app.foo;

public final class IdResources {
    public static int rowColor = R.color.row_color;
}
