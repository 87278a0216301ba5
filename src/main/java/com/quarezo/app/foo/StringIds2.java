/*
 * Holds five public, reassignable ints where stringIdN is 2131099647 + N, running from 2131099648
 * to 2131099652.
 */
package com.quarezo.app.foo;

public final class StringIds2 {
    public static transient Object sentinel;
    static int initCount;
    private static final long[] emptyLongs = new long[]{};

    public static int stringId1 = 2131099648;
    public static int stringId2 = 2131099649;
    public static int stringId3 = 2131099650;
    public static int stringId4 = 2131099651;
    public static int stringId5 = 2131099652;

}
