/*
 * Holds animation resource identifiers in public static int fields that are not final, so any
 * class can read or reassign them; eight hold fixed numbers and six are copied from R.anim.
 */
package com.quarezo.app.foo;

/**
 * Lists animation resource identifiers.
 */
public final class AnimResIds {
    public AnimResIds() {
    }
    public static int resId0 = 2130968576;
    public static int resId1 = 2130968577;
    public static int resId2 = 2130968578;
    public static int resId3 = 2130968579;
    public static int resId4 = 2130968580;
    public static int resId5 = 2130968581;
    public static int resId6 = 2130968582;
    public static int resId7 = 2130968583;
    /**
     * These six are read from R.anim when this class is initialized.
     */
    public static int enterFade = R.anim.enter_fade;
    public static int exitFade = R.anim.exit_fade;
    public static int enterSlide = R.anim.enter_slide;
    public static int exitSlide = R.anim.exit_slide;
    public static int enterZoom = R.anim.enter_zoom;
    public static int exitZoom = R.anim.exit_zoom;
}
