package com.quarezo.app.foo;

/**
 * Shared stateless serializer; the private constructor means getInstance is the only way to obtain
 * one.
 */
public final class EmptyConfig extends ObjectSerializer {
    public static transient Object lock;
    static int counter;
    private static final long[] DATA = new long[0];
    private static final EmptyConfig INSTANCE = new EmptyConfig();

    private EmptyConfig() {
    }

    public static EmptyConfig getInstance() {
        return INSTANCE;
    }
}
