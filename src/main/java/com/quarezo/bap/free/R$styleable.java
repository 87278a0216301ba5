/*
 * Pairs small int constants, all between 0 and 4, with six int arrays built in the static
 * initializer; together the arrays hold all seventeen values declared in the attr constants, each
 * exactly once.
 */
package com.quarezo.bap.free;

public final class R$styleable {

    static int initCount;
    public static transient Object cachedObject;
    private static final long[] emptyLongs;
    /**
     * styleableRes1 to styleableRes4 hold 2, 1, 3, 0, and those positions of styleableAttrSet1
     * hold the values of attrRes1, attrRes2, attrRes3 and attrRes4 in turn; for example
     * styleableAttrSet1[2] is 2130771970, the value of attrRes1.
     */
    public static final int styleableRes1 = 2;
    public static final int styleableRes2 = 1;
    public static final int styleableRes3 = 3;
    public static final int styleableRes4 = 0;
    public static final int styleableRes5 = 1;
    public static final int styleableRes6 = 0;
    public static final int styleableRes7 = 0;
    public static final int styleableRes8 = 0;
    public static final int styleableRes9 = 2;
    public static final int styleableRes10 = 1;
    public static final int styleableRes11 = 3;
    public static final int styleableRes12 = 1;
    public static final int styleableRes13 = 2;
    public static final int styleableRes14 = 0;
    /**
     * The value 4 is a valid position only in styleableAttrSet5, the one five-element array; 3
     * fits only it and styleableAttrSet1.
     */
    public static final int styleableRes15 = 4;
    public static final int styleableRes16 = 0;
    public static final int styleableRes17 = 1;
    /**
     * Unlike the int constants these arrays are read at run time, so the first read runs the
     * static block; final fixes only the reference, so every reader shares the same elements.
     */
    public static final int styleableAttrSet1[];
    public static final int styleableAttrSet2[];
    public static final int styleableAttrSet3[];
    public static final int styleableAttrSet4[];
    public static final int styleableAttrSet5[];
    public static final int styleableAttrSet6[];

    static 
    {
        emptyLongs = new long[0];
        initCount = 0;
        styleableAttrSet1 = (new int[] {
            2130771968, 2130771969, 2130771970, 2130771971
        });
        styleableAttrSet2 = (new int[] {
            2130771972, 2130771973
        });
        styleableAttrSet3 = (new int[] {
            2130771984
        });
        styleableAttrSet4 = (new int[] {
            2130771976, 2130771977, 2130771978
        });
        styleableAttrSet5 = (new int[] {
            2130771979, 2130771980, 2130771981, 2130771982, 2130771983
        });
        styleableAttrSet6 = (new int[] {
            2130771974, 2130771975
        });
    }
}
