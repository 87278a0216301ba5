package com.quarezo.app.foo;

public final class Strings {
}
