/*
 * Declares int constants drawableRes1 to drawableRes105, whose values fill 2130837504 to
 * 2130837608, which is 105 slots for 105 names, and a static initializer that sets initCount and
 * emptyLongs. The names are not numbered in value order: the values form runs that jump between
 * name ranges, so finding the name for a value means reading the runs below rather than counting
 * from drawableRes1. The int fields are compile-time constants, so code that reads them gets the
 * value copied in when that code is compiled.
 */
package com.quarezo.bap.free;

public final class R$drawable {

    /**
     * Package-private, so only classes in this package can write it; the static block sets it to
     * 0, the same value an int field holds by default.
     */
    static int initCount;
    /**
     * Public, writable from anywhere and null until something assigns it; transient has no effect
     * on a static field, because Java serialization writes only instance state.
     */
    public static transient Object cachedObject;
    /**
     * Private and final with no initializer, so Java requires it to be assigned exactly once,
     * which the static block does; a zero-length array has no elements to change.
     */
    private static final long[] emptyLongs;
    /**
     * drawableRes1 through drawableRes26 rise in step with their numbers: drawableRes n is
     * 2130837529 plus n, so drawableRes1 is 2130837530 and drawableRes26 is 2130837555.
     */
    public static final int drawableRes1 = 2130837530;
    public static final int drawableRes2 = 2130837531;
    public static final int drawableRes3 = 2130837532;
    public static final int drawableRes4 = 2130837533;
    public static final int drawableRes5 = 2130837534;
    public static final int drawableRes6 = 2130837535;
    public static final int drawableRes7 = 2130837536;
    public static final int drawableRes8 = 2130837537;
    public static final int drawableRes9 = 2130837538;
    public static final int drawableRes10 = 2130837539;
    public static final int drawableRes11 = 2130837540;
    public static final int drawableRes12 = 2130837541;
    public static final int drawableRes13 = 2130837542;
    public static final int drawableRes14 = 2130837543;
    public static final int drawableRes15 = 2130837544;
    public static final int drawableRes16 = 2130837545;
    public static final int drawableRes17 = 2130837546;
    public static final int drawableRes18 = 2130837547;
    public static final int drawableRes19 = 2130837548;
    public static final int drawableRes20 = 2130837549;
    public static final int drawableRes21 = 2130837550;
    public static final int drawableRes22 = 2130837551;
    public static final int drawableRes23 = 2130837552;
    public static final int drawableRes24 = 2130837553;
    public static final int drawableRes25 = 2130837554;
    public static final int drawableRes26 = 2130837555;
    /**
     * drawableRes27 takes the lowest value in the class, 2130837504, instead of following
     * drawableRes26.
     */
    public static final int drawableRes27 = 2130837504;
    /**
     * drawableRes53 sits here out of name order and holds 2130837607, one below the highest value;
     * drawableRes28 to drawableRes52, declared further down, end at 2130837606.
     */
    public static final int drawableRes53 = 2130837607;
    /**
     * drawableRes54 through drawableRes79 continue right after drawableRes26: drawableRes n is
     * 2130837502 plus n, for example drawableRes54 = 2130837502 + 54 = 2130837556.
     */
    public static final int drawableRes54 = 2130837556;
    public static final int drawableRes55 = 2130837557;
    public static final int drawableRes56 = 2130837558;
    public static final int drawableRes57 = 2130837559;
    public static final int drawableRes58 = 2130837560;
    public static final int drawableRes59 = 2130837561;
    public static final int drawableRes60 = 2130837562;
    public static final int drawableRes61 = 2130837563;
    public static final int drawableRes62 = 2130837564;
    public static final int drawableRes63 = 2130837565;
    public static final int drawableRes64 = 2130837566;
    public static final int drawableRes65 = 2130837567;
    public static final int drawableRes66 = 2130837568;
    public static final int drawableRes67 = 2130837569;
    public static final int drawableRes68 = 2130837570;
    public static final int drawableRes69 = 2130837571;
    public static final int drawableRes70 = 2130837572;
    public static final int drawableRes71 = 2130837573;
    public static final int drawableRes72 = 2130837574;
    public static final int drawableRes73 = 2130837575;
    public static final int drawableRes74 = 2130837576;
    public static final int drawableRes75 = 2130837577;
    public static final int drawableRes76 = 2130837578;
    public static final int drawableRes77 = 2130837579;
    public static final int drawableRes78 = 2130837580;
    public static final int drawableRes79 = 2130837581;
    /**
     * drawableRes28 through drawableRes52 follow that run: drawableRes n is 2130837554 plus n, so
     * drawableRes28 = 2130837582 and drawableRes52 = 2130837606.
     */
    public static final int drawableRes28 = 2130837582;
    public static final int drawableRes29 = 2130837583;
    public static final int drawableRes30 = 2130837584;
    public static final int drawableRes31 = 2130837585;
    public static final int drawableRes32 = 2130837586;
    public static final int drawableRes33 = 2130837587;
    public static final int drawableRes34 = 2130837588;
    public static final int drawableRes35 = 2130837589;
    public static final int drawableRes36 = 2130837590;
    public static final int drawableRes37 = 2130837591;
    public static final int drawableRes38 = 2130837592;
    public static final int drawableRes39 = 2130837593;
    public static final int drawableRes40 = 2130837594;
    public static final int drawableRes41 = 2130837595;
    public static final int drawableRes42 = 2130837596;
    public static final int drawableRes43 = 2130837597;
    public static final int drawableRes44 = 2130837598;
    public static final int drawableRes45 = 2130837599;
    public static final int drawableRes46 = 2130837600;
    public static final int drawableRes47 = 2130837601;
    public static final int drawableRes48 = 2130837602;
    public static final int drawableRes49 = 2130837603;
    public static final int drawableRes50 = 2130837604;
    public static final int drawableRes51 = 2130837605;
    public static final int drawableRes52 = 2130837606;
    /**
     * drawableRes80 holds 2130837505, one above drawableRes27, and drawableRes81 on the next line
     * holds 2130837608, the highest value.
     */
    public static final int drawableRes80 = 2130837505;
    public static final int drawableRes81 = 2130837608;
    /**
     * drawableRes82 through drawableRes105 fill the gap up to drawableRes1: drawableRes n is
     * 2130837424 plus n, so drawableRes82 = 2130837506 and drawableRes105 = 2130837529.
     */
    public static final int drawableRes82 = 2130837506;
    public static final int drawableRes83 = 2130837507;
    public static final int drawableRes84 = 2130837508;
    public static final int drawableRes85 = 2130837509;
    public static final int drawableRes86 = 2130837510;
    public static final int drawableRes87 = 2130837511;
    public static final int drawableRes88 = 2130837512;
    public static final int drawableRes89 = 2130837513;
    public static final int drawableRes90 = 2130837514;
    public static final int drawableRes91 = 2130837515;
    public static final int drawableRes92 = 2130837516;
    public static final int drawableRes93 = 2130837517;
    public static final int drawableRes94 = 2130837518;
    public static final int drawableRes95 = 2130837519;
    public static final int drawableRes96 = 2130837520;
    public static final int drawableRes97 = 2130837521;
    public static final int drawableRes98 = 2130837522;
    public static final int drawableRes99 = 2130837523;
    public static final int drawableRes100 = 2130837524;
    public static final int drawableRes101 = 2130837525;
    public static final int drawableRes102 = 2130837526;
    public static final int drawableRes103 = 2130837527;
    public static final int drawableRes104 = 2130837528;
    public static final int drawableRes105 = 2130837529;

    static 
    {
        // Runs once, at first initialization of the class; reading one of the int constants does
        // not trigger it, since those values are copied into the reading code at compile time.
        emptyLongs = new long[0];
        initCount = 0;
    }
}
