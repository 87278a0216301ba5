package com.quarezo.app.foo;

class Defaults {

    static final String EMPTY_TEXT = "";
    public static transient Object marker;
    static int counter;
    private static final long[] EMPTY_VALUES = new long[0];
    // Database version; taken from the clock when the flag is set.
    static final int SEED = App.LOG.usesClockVersion() ? Math.abs((int) System.currentTimeMillis()) : 4;
}
