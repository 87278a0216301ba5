/*
 * Holds seventeen attribute resource identifiers in public static non-final int fields.
 */
package com.quarezo.app.foo;

/**
 * Lists resource identifiers for attributes.
 */
public final class AttrResIds {
    public AttrResIds() {
    }
    /**
     * Field order does not follow value order: the values are each number from 2130771968 to
     * 2130771984 exactly once, with resId3 holding the smallest and resId9 the largest.
     */
    public static int resId0 = 2130771970;
    public static int resId1 = 2130771969;
    public static int resId2 = 2130771971;
    public static int resId3 = 2130771968;
    public static int resId4 = 2130771973;
    public static int resId5 = 2130771976;
    public static int resId6 = 2130771982;
    public static int resId7 = 2130771980;
    public static int resId8 = 2130771981;
    public static int resId9 = 2130771984;
    public static int resId10 = 2130771972;
    public static int resId11 = 2130771978;
    public static int resId12 = 2130771977;
    public static int resId13 = 2130771979;
    public static int resId14 = 2130771974;
    public static int resId15 = 2130771983;
    public static int resId16 = 2130771975;
}
