package com.quarezo.app.foo;

public final class StringIds {
    public static int stringIdFirst = R.array.licences;
}
