/*
 * Declares ninety-six int constants idRes1 to idRes96, whose values lie between 2131230720 and
 * 2131230815, a span of exactly 96 values, and a static initializer that sets initCount and
 * emptyLongs. Declaration order does not follow value order, so neighbouring names often hold
 * values far apart. The values are compile-time constants copied into any code that reads them, so
 * changing one here has no effect on callers until they are recompiled.
 */
package com.quarezo.bap.free;

public final class R$id {

    static int initCount;
    public static transient Object cachedObject;
    private static final long[] emptyLongs;
    /**
     * idRes1 starts at 2131230783, near the middle of the span rather than at its lowest value.
     */
    public static final int idRes1 = 2131230783;
    public static final int idRes2 = 2131230721;
    public static final int idRes3 = 2131230763;
    /**
     * idRes4 holds 2131230815, the highest value in the class.
     */
    public static final int idRes4 = 2131230815;
    public static final int idRes5 = 2131230762;
    public static final int idRes6 = 2131230770;
    /**
     * idRes7 through idRes14 cover 2131230792 to 2131230799 exactly, in pairs by last three
     * digits: 796 and 797 first, then 794 and 795, 792 and 793, and finally 798 and 799.
     */
    public static final int idRes7 = 2131230796;
    public static final int idRes8 = 2131230797;
    public static final int idRes9 = 2131230794;
    public static final int idRes10 = 2131230795;
    public static final int idRes11 = 2131230792;
    public static final int idRes12 = 2131230793;
    public static final int idRes13 = 2131230798;
    public static final int idRes14 = 2131230799;
    public static final int idRes15 = 2131230788;
    public static final int idRes16 = 2131230749;
    public static final int idRes17 = 2131230734;
    public static final int idRes18 = 2131230747;
    public static final int idRes19 = 2131230748;
    public static final int idRes20 = 2131230765;
    public static final int idRes21 = 2131230746;
    public static final int idRes22 = 2131230744;
    public static final int idRes23 = 2131230790;
    public static final int idRes24 = 2131230745;
    public static final int idRes25 = 2131230743;
    public static final int idRes26 = 2131230766;
    public static final int idRes27 = 2131230811;
    public static final int idRes28 = 2131230726;
    public static final int idRes29 = 2131230752;
    public static final int idRes30 = 2131230808;
    public static final int idRes31 = 2131230764;
    public static final int idRes32 = 2131230814;
    /**
     * idRes33 to idRes35 hold 2131230722, 2131230724 and 2131230723, so idRes34 is greater than
     * idRes35.
     */
    public static final int idRes33 = 2131230722;
    public static final int idRes34 = 2131230724;
    public static final int idRes35 = 2131230723;
    public static final int idRes36 = 2131230751;
    public static final int idRes37 = 2131230740;
    public static final int idRes38 = 2131230773;
    public static final int idRes39 = 2131230771;
    public static final int idRes40 = 2131230812;
    public static final int idRes41 = 2131230813;
    public static final int idRes42 = 2131230725;
    public static final int idRes43 = 2131230778;
    public static final int idRes44 = 2131230736;
    public static final int idRes45 = 2131230750;
    public static final int idRes46 = 2131230782;
    public static final int idRes47 = 2131230781;
    public static final int idRes48 = 2131230791;
    public static final int idRes49 = 2131230784;
    /**
     * idRes50 holds 2131230720, the lowest value in the class and the start of the span that
     * idRes4 closes.
     */
    public static final int idRes50 = 2131230720;
    public static final int idRes51 = 2131230803;
    public static final int idRes52 = 2131230804;
    public static final int idRes53 = 2131230786;
    /**
     * idRes54 to idRes60 cover 2131230755 to 2131230761 exactly, but in the order 757, 756, 755,
     * 759, 760, 758, 761 by last three digits.
     */
    public static final int idRes54 = 2131230757;
    public static final int idRes55 = 2131230756;
    public static final int idRes56 = 2131230755;
    public static final int idRes57 = 2131230759;
    public static final int idRes58 = 2131230760;
    public static final int idRes59 = 2131230758;
    public static final int idRes60 = 2131230761;
    public static final int idRes61 = 2131230806;
    public static final int idRes62 = 2131230809;
    public static final int idRes63 = 2131230775;
    public static final int idRes64 = 2131230777;
    public static final int idRes65 = 2131230807;
    public static final int idRes66 = 2131230805;
    public static final int idRes67 = 2131230776;
    public static final int idRes68 = 2131230780;
    public static final int idRes69 = 2131230789;
    public static final int idRes70 = 2131230800;
    public static final int idRes71 = 2131230801;
    public static final int idRes72 = 2131230810;
    /**
     * idRes73 to idRes85 take thirteen values between 2131230727 and 2131230742 in scattered
     * order; idRes85, the last of them, holds the smallest, 2131230727, and idRes80 the largest.
     */
    public static final int idRes73 = 2131230728;
    public static final int idRes74 = 2131230733;
    public static final int idRes75 = 2131230730;
    public static final int idRes76 = 2131230738;
    public static final int idRes77 = 2131230735;
    public static final int idRes78 = 2131230737;
    public static final int idRes79 = 2131230729;
    public static final int idRes80 = 2131230742;
    public static final int idRes81 = 2131230739;
    public static final int idRes82 = 2131230732;
    public static final int idRes83 = 2131230731;
    public static final int idRes84 = 2131230741;
    public static final int idRes85 = 2131230727;
    public static final int idRes86 = 2131230767;
    public static final int idRes87 = 2131230787;
    public static final int idRes88 = 2131230785;
    public static final int idRes89 = 2131230779;
    /**
     * idRes90 and idRes91 hold 2131230753 and 2131230754, adjacent values in name order.
     */
    public static final int idRes90 = 2131230753;
    public static final int idRes91 = 2131230754;
    public static final int idRes92 = 2131230802;
    public static final int idRes93 = 2131230769;
    public static final int idRes94 = 2131230768;
    public static final int idRes95 = 2131230774;
    public static final int idRes96 = 2131230772;

    static 
    {
        emptyLongs = new long[0];
        initCount = 0;
    }
}
