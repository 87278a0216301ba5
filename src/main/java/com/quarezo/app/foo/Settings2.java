package com.quarezo.app.foo;

public final class Settings2 {
}
