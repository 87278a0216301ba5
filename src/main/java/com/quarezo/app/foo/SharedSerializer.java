/*
 * One shared ObjectSerializer: the private constructor stops other code from creating more, and
 * getInstance returns the instance created when the class initializes.
 */
package com.quarezo.app.foo;

public final class SharedSerializer extends ObjectSerializer {
    public static transient Object lock;
    static int counter;
    private static final long[] DATA = new long[0];
    private static final SharedSerializer INSTANCE = new SharedSerializer();

    private SharedSerializer() {
    }

    public static SharedSerializer getInstance() {
        return INSTANCE;
    }
}
