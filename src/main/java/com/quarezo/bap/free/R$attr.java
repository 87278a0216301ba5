/*
 * Declares seventeen int constants whose values span 2130771968 to 2130771984, which is seventeen
 * slots for seventeen names, though the declaration order does not follow the values; a static
 * initializer sets initCount and emptyLongs.
 */
package com.quarezo.bap.free;

public final class R$attr {

    static int initCount;
    public static transient Object cachedObject;
    private static final long[] emptyLongs;
    public static final int attrRes1 = 2130771970;
    public static final int attrRes2 = 2130771969;
    public static final int attrRes3 = 2130771971;
    /**
     * attrRes4 holds the lowest value, 2130771968, and attrRes10 below holds the highest,
     * 2130771984.
     */
    public static final int attrRes4 = 2130771968;
    public static final int attrRes5 = 2130771973;
    public static final int attrRes6 = 2130771976;
    public static final int attrRes7 = 2130771982;
    public static final int attrRes8 = 2130771980;
    public static final int attrRes9 = 2130771981;
    public static final int attrRes10 = 2130771984;
    public static final int attrRes11 = 2130771972;
    public static final int attrRes12 = 2130771978;
    public static final int attrRes13 = 2130771977;
    public static final int attrRes14 = 2130771979;
    public static final int attrRes15 = 2130771974;
    public static final int attrRes16 = 2130771983;
    public static final int attrRes17 = 2130771975;

    static 
    {
        emptyLongs = new long[0];
        initCount = 0;
    }
}
