/*
 * Holds six public int arrays, each followed by constants that give the position of every entry in
 * it. The arrays hold one to five values, and each set of index constants counts from 0 up to that
 * array's length minus one.
 */
package com.quarezo.app.foo;

public final class StyleConstants {
    public static final int[] styleableGroupA={
            2130771968,
            2130771969,
            2130771970,
            2130771971
    };
    /**
     * groupAIndex0 to groupAIndex3 address the four entries of styleableGroupA.
     */
    public static final int groupAIndex0=0;
    public static final int groupAIndex1=1;
    public static final int groupAIndex2=2;
    public static final int groupAIndex3=3;
    public static final int[] styleableGroupB={
            2130771972,
            2130771973
    };
    public static final int groupBIndex0=0;
    public static final int groupBIndex1=1;
    public static final int[] styleableGroupC={
            2130771984
    };
    /**
     * styleableGroupC has a single entry, so groupCIndex0 is its only valid index.
     */
    public static final int groupCIndex0=0;
    public static final int[] styleableGroupD={
            2130771976,
            2130771977,
            2130771978
    };
    public static final int groupDIndex0=0;
    public static final int groupDIndex1=1;
    public static final int groupDIndex2=2;
    public static final int[] styleableGroupE={
            2130771979,
            2130771980,
            2130771981,
            2130771982,
            2130771983
    };
    public static final int groupEIndex0=0;
    public static final int groupEIndex1=1;
    public static final int groupEIndex2=2;
    public static final int groupEIndex3=3;
    /**
     * groupEIndex4 is the last valid index of the five-entry styleableGroupE.
     */
    public static final int groupEIndex4=4;
    public static final int[] styleableGroupF={
            2130771974,
            2130771975
    };
    public static final int groupFIndex0=0;
    public static final int groupFIndex1=1;
    private static final long[] encodedStrings={
    };
    public static transient Object sentinel;
    static int initCount;
}
