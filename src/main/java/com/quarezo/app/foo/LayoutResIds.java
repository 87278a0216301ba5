/*
 * Holds layout resource identifiers as public static non-final int fields: nineteen consecutive
 * values from 2130903040 in resId0 to 2130903058 in resId18, each one above the last, plus two
 * fields copied from the generated R.layout class.
 */
package com.quarezo.app.foo;

/**
 * Lists layout resource identifiers.
 */
public final class LayoutResIds {
    public LayoutResIds() {
    }
    public static int resId0 = 2130903040;
    public static int resId1 = 2130903041;
    public static int resId2 = 2130903042;
    public static int resId3 = 2130903043;
    public static int resId4 = 2130903044;
    public static int resId5 = 2130903045;
    public static int resId6 = 2130903046;
    public static int resId7 = 2130903047;
    public static int resId8 = 2130903048;
    public static int resId9 = 2130903049;
    public static int resId10 = 2130903050;
    public static int resId11 = 2130903051;
    public static int resId12 = 2130903052;
    public static int resId13 = 2130903053;
    public static int resId14 = 2130903054;
    public static int resId15 = 2130903055;
    public static int resId16 = 2130903056;
    public static int resId17 = 2130903057;
    public static int resId18 = 2130903058;
    /**
     * These two are read from R.layout when this class is initialized, not fixed numbers like the
     * fields above.
     */
    public static int textLayout = R.layout.text_page;
    public static int iconPreference = R.layout.icon_preference;
}
