/*
 * Holds public static int fields. Numbered fields take literal values, while named ones such as
 * slot1 or gridTaken read theirs from R.drawable as the class initializes. No field is final, so
 * each can be reassigned at runtime. The named fields fill the gaps in the numbered fields' suffix
 * sequence.
 */
package com.quarezo.app.foo;

/**
 * Final and holding only static members; Java supplies a public no-argument constructor since none
 * is declared.
 */
public final class DrawableIds2 {
    /**
     * Public, non-final and without an initializer, so it starts as null; nothing in this class
     * assigns it.
     */
    public static transient Object sentinel;
    /**
     * Package-private counter that starts at 0; nothing here changes it.
     */
    static int initCount;
    /**
     * Zero-length array, private to this class.
     */
    private static final long[] emptyLongs = new long[]{};

    /**
     * Each drawableIdN holds 2130837503 + N, so drawableId01 is 2130837504 and drawableId105 is
     * 2130837608; a numbered field's value can be checked from its suffix alone.
     */
    public static int drawableId01 = 2130837504;
    public static int drawableId02 = 2130837505;
    public static int drawableId03 = 2130837506;
    public static int drawableId04 = 2130837507;
    public static int drawableId05 = 2130837508;
    /**
     * alarmDefaultIcon takes suffix 06, between 2130837508 and 2130837510. Its value is not
     * written here, so the 2130837503 + N rule can't be assumed for it.
     */
    public static int alarmDefaultIcon = R.drawable.alarm_default_icon;
    public static int drawableId07 = 2130837510;
    public static int drawableId08 = 2130837511;
    public static int drawableId09 = 2130837512;
    public static int drawableId10 = 2130837513;
    public static int drawableId11 = 2130837514;
    public static int dialTexture = R.drawable.dial_texture;
    public static int drawableId13 = 2130837516;
    public static int drawableId14 = 2130837517;
    public static int drawableId15 = 2130837518;
    public static int drawableId16 = 2130837519;
    /**
     * slotDefault, slot3Off and slotDefaultAlt take suffixes 17 to 19, and drawableId20 resumes
     * the numbered values at 2130837523.
     */
    public static int slotDefault = R.drawable.slot_default;
    public static int slot3Off = R.drawable.slot_3_off;
    public static int slotDefaultAlt = R.drawable.slot_default_alt;
    public static int drawableId20 = 2130837523;
    public static int gridTaken = R.drawable.grid_taken;
    public static int stateRefunded = R.drawable.state_refunded;
    public static int drawableId23 = 2130837526;
    public static int drawableId24 = 2130837527;
    public static int slot3 = R.drawable.slot_3;
    public static int slot3Alt = R.drawable.slot_3_alt;
    public static int drawableId27 = 2130837530;
    public static int drawableId28 = 2130837531;
    public static int drawableId29 = 2130837532;
    public static int drawableId30 = 2130837533;
    public static int drawableId31 = 2130837534;
    public static int drawableId32 = 2130837535;
    public static int drawableId33 = 2130837536;
    public static int drawableId34 = 2130837537;
    public static int drawableId35 = 2130837538;
    public static int drawableId36 = 2130837539;
    public static int drawableId37 = 2130837540;
    public static int drawableId38 = 2130837541;
    /**
     * slot2 through slot4Alt fill suffixes 39 to 47 in triples of plain, Off and Alt, for slot
     * numbers 2, 1 and 4 in that order.
     */
    public static int slot2 = R.drawable.slot_2;
    public static int slot2Off = R.drawable.slot_2_off;
    public static int slot2Alt = R.drawable.slot_2_alt;
    public static int slot1 = R.drawable.slot_1;
    public static int slot1Off = R.drawable.slot_1_off;
    public static int slot1Alt = R.drawable.slot_1_alt;
    public static int slot4 = R.drawable.slot_4;
    public static int slot4Off = R.drawable.slot_4_off;
    public static int slot4Alt = R.drawable.slot_4_alt;
    public static int drawableId48 = 2130837551;
    public static int drawableId49 = 2130837552;
    public static int drawableId50 = 2130837553;
    /**
     * gridPlaceholder and slotPopup fill suffixes 51 and 52, between 2130837553 and 2130837556.
     */
    public static int gridPlaceholder = R.drawable.grid_placeholder;
    public static int slotPopup = R.drawable.slot_popup;
    public static int drawableId53 = 2130837556;
    public static int drawableId54 = 2130837557;
    public static int drawableId55 = 2130837558;
    public static int drawableId56 = 2130837559;
    public static int drawableId57 = 2130837560;
    public static int drawableId58 = 2130837561;
    public static int drawableId59 = 2130837562;
    public static int drawableId60 = 2130837563;
    /**
     * statePurchased and stateNone fill suffixes 61 and 62; from drawableId63, at 2130837566, to
     * the end the numbered values run without gaps.
     */
    public static int statePurchased = R.drawable.state_purchased;
    public static int stateNone = R.drawable.state_none;
    public static int drawableId63 = 2130837566;
    public static int drawableId64 = 2130837567;
    public static int drawableId65 = 2130837568;
    public static int drawableId66 = 2130837569;
    public static int drawableId67 = 2130837570;
    public static int drawableId68 = 2130837571;
    public static int drawableId69 = 2130837572;
    public static int drawableId70 = 2130837573;
    public static int drawableId71 = 2130837574;
    public static int drawableId72 = 2130837575;
    public static int drawableId73 = 2130837576;
    public static int drawableId74 = 2130837577;
    public static int drawableId75 = 2130837578;
    public static int drawableId76 = 2130837579;
    public static int drawableId77 = 2130837580;
    public static int drawableId78 = 2130837581;
    public static int drawableId79 = 2130837582;
    public static int drawableId80 = 2130837583;
    public static int drawableId81 = 2130837584;
    public static int drawableId82 = 2130837585;
    public static int drawableId83 = 2130837586;
    public static int drawableId84 = 2130837587;
    public static int drawableId85 = 2130837588;
    public static int drawableId86 = 2130837589;
    public static int drawableId87 = 2130837590;
    public static int drawableId88 = 2130837591;
    public static int drawableId89 = 2130837592;
    public static int drawableId90 = 2130837593;
    public static int drawableId91 = 2130837594;
    public static int drawableId92 = 2130837595;
    public static int drawableId93 = 2130837596;
    public static int drawableId94 = 2130837597;
    public static int drawableId95 = 2130837598;
    public static int drawableId96 = 2130837599;
    public static int drawableId97 = 2130837600;
    public static int drawableId98 = 2130837601;
    public static int drawableId99 = 2130837602;
    public static int drawableId100 = 2130837603;
    public static int drawableId101 = 2130837604;
    public static int drawableId102 = 2130837605;
    public static int drawableId103 = 2130837606;
    public static int drawableId104 = 2130837607;
    public static int drawableId105 = 2130837608;

}
