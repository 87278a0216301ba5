/*
 * Holds nineteen public static int fields, layoutId1 to layoutId19, where layoutIdN is 2130903039
 * + N. The values therefore run without gaps from 2130903040 to 2130903058. None is final, so code
 * can reassign them.
 */
package com.quarezo.app.foo;

public final class LayoutIds2 {
    /**
     * Starts as null; nothing in this class assigns it.
     */
    public static transient Object sentinel;
    static int initCount;
    private static final long[] emptyLongs = new long[]{};

    public static int layoutId1 = 2130903040;
    public static int layoutId2 = 2130903041;
    public static int layoutId3 = 2130903042;
    public static int layoutId4 = 2130903043;
    public static int layoutId5 = 2130903044;
    public static int layoutId6 = 2130903045;
    public static int layoutId7 = 2130903046;
    public static int layoutId8 = 2130903047;
    public static int layoutId9 = 2130903048;
    public static int layoutId10 = 2130903049;
    public static int layoutId11 = 2130903050;
    public static int layoutId12 = 2130903051;
    public static int layoutId13 = 2130903052;
    public static int layoutId14 = 2130903053;
    public static int layoutId15 = 2130903054;
    public static int layoutId16 = 2130903055;
    public static int layoutId17 = 2130903056;
    public static int layoutId18 = 2130903057;
    public static int layoutId19 = 2130903058;

}
