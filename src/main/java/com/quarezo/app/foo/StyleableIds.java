/*
 * Pairs six int arrays, styleableGroupA to styleableGroupF, with index constants. Each
 * groupXIndexK equals K and is below the length of styleableGroupX, so
 * styleableGroupE[groupEIndex4] reads 2130771983. Together the arrays hold every value from
 * 2130771968 to 2130771984 exactly once.
 */
package com.quarezo.app.foo;

public final class StyleableIds {
    /**
     * These are compile-time constants, so Java copies their numbers into the classes that use
     * them; if one changes, those classes must be recompiled.
     */
    public static final int groupAIndex2 = 2;
    public static final int groupAIndex1 = 1;
    public static final int groupAIndex3 = 3;
    public static final int groupAIndex0 = 0;
    public static final int groupBIndex1 = 1;
    public static final int groupBIndex0 = 0;
    public static final int groupCIndex0 = 0;
    public static final int groupDIndex0 = 0;
    public static final int groupDIndex2 = 2;
    public static final int groupDIndex1 = 1;
    public static final int groupEIndex3 = 3;
    public static final int groupEIndex1 = 1;
    public static final int groupEIndex2 = 2;
    public static final int groupEIndex0 = 0;
    public static final int groupEIndex4 = 4;
    public static final int groupFIndex0 = 0;
    public static final int groupFIndex1 = 1;
    public static transient Object sentinel;
    static int initCount;
    private static final long[] emptyLongs = new long[0];
    /**
     * Final fixes only the array reference; any caller can still overwrite the elements.
     */
    public static final int[] styleableGroupA = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
    public static final int[] styleableGroupB = new int[]{2130771972, 2130771973};
    public static final int[] styleableGroupC = new int[]{2130771984};
    public static final int[] styleableGroupD = new int[]{2130771976, 2130771977, 2130771978};
    public static final int[] styleableGroupE = new int[]{2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
    public static final int[] styleableGroupF = new int[]{2130771974, 2130771975};
}
