package com.quarezo.app.foo;

/**
 * Ad state of the screens, taken from the licence status: DISABLED hides the banner, ACTIVE
 * shows ads and the features that go with them.
 */
public enum AdState {
    DISABLED, ACTIVE
}
