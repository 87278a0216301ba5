/*
 * Holds view identifiers as public static non-final int fields. Ninety-six numbered fields hold
 * every integer from 2131230720 to 2131230815 exactly once, in shuffled order, and two more fields
 * are copied from the generated R.id class.
 */
package com.quarezo.app.foo;

/**
 * Lists views by
 * their resource identifier.
 */
public final class ViewResIds {
    /**
     * All fields are static, so the empty public constructor yields instances with no state of
     * their own.
     */
    public ViewResIds() {
    }
    /**
     * Field order does not follow numeric order; values lie between 2131230720 and 2131230815, one
     * view each, so neither reorder nor renumber fields.
     */
    public static int resId0 = 2131230811;
    /**
     * resId0 and resId1 hold adjacent values in descending order, 2131230811 then 2131230810;
     * several later runs share this pattern.
     */
    public static int resId1 = 2131230810;
    public static int resId2 = 2131230728;
    public static int resId3 = 2131230733;
    public static int resId4 = 2131230730;
    public static int resId5 = 2131230738;
    public static int resId6 = 2131230735;
    public static int resId7 = 2131230737;
    public static int resId8 = 2131230729;
    public static int resId9 = 2131230742;
    public static int resId10 = 2131230739;
    public static int resId11 = 2131230732;
    public static int resId12 = 2131230731;
    public static int resId13 = 2131230741;
    public static int resId14 = 2131230727;
    public static int resId15 = 2131230767;
    public static int resId16 = 2131230787;
    public static int resId17 = 2131230785;
    public static int resId18 = 2131230779;
    public static int resId19 = 2131230753;
    public static int resId20 = 2131230754;
    public static int resId21 = 2131230802;
    public static int resId22 = 2131230769;
    public static int resId23 = 2131230768;
    public static int resId24 = 2131230774;
    public static int resId25 = 2131230772;
    public static int resId26 = 2131230783;
    public static int resId27 = 2131230721;
    public static int resId28 = 2131230763;
    /**
     * resId29 holds the top of the range, 2131230815, which is 95 above the smallest value in
     * resId56.
     */
    public static int resId29 = 2131230815;
    public static int resId30 = 2131230762;
    public static int resId31 = 2131230770;
    /**
     * resId32 through resId39 cover exactly 2131230792 to 2131230799 as four pairs, each ascending
     * within itself: 796 and 797, 794 and 795, 792 and 793, then 798 and 799 in the last three
     * digits.
     */
    public static int resId32 = 2131230796;
    public static int resId33 = 2131230797;
    public static int resId34 = 2131230794;
    public static int resId35 = 2131230795;
    public static int resId36 = 2131230792;
    public static int resId37 = 2131230793;
    public static int resId38 = 2131230798;
    public static int resId39 = 2131230799;
    public static int resId40 = 2131230788;
    public static int resId41 = 2131230749;
    public static int resId42 = 2131230734;
    public static int resId43 = 2131230747;
    public static int resId44 = 2131230748;
    public static int resId45 = 2131230765;
    public static int resId46 = 2131230746;
    public static int resId47 = 2131230744;
    public static int resId48 = 2131230790;
    public static int resId49 = 2131230745;
    public static int resId50 = 2131230743;
    public static int resId51 = 2131230766;
    public static int resId52 = 2131230782;
    public static int resId53 = 2131230781;
    public static int resId54 = 2131230791;
    public static int resId55 = 2131230784;
    /**
     * resId56 holds the bottom of the range, 2131230720.
     */
    public static int resId56 = 2131230720;
    public static int resId57 = 2131230803;
    public static int resId58 = 2131230804;
    public static int resId59 = 2131230786;
    /**
     * resId60 through resId66 cover exactly 2131230755 to 2131230761, but out of order.
     */
    public static int resId60 = 2131230757;
    public static int resId61 = 2131230756;
    public static int resId62 = 2131230755;
    public static int resId63 = 2131230759;
    public static int resId64 = 2131230760;
    public static int resId65 = 2131230758;
    public static int resId66 = 2131230761;
    public static int resId67 = 2131230806;
    public static int resId68 = 2131230809;
    public static int resId69 = 2131230775;
    public static int resId70 = 2131230777;
    public static int resId71 = 2131230807;
    public static int resId72 = 2131230805;
    public static int resId73 = 2131230776;
    public static int resId74 = 2131230780;
    public static int resId75 = 2131230789;
    public static int resId76 = 2131230800;
    public static int resId77 = 2131230801;
    public static int resId78 = 2131230726;
    public static int resId79 = 2131230752;
    public static int resId80 = 2131230808;
    public static int resId81 = 2131230764;
    public static int resId82 = 2131230814;
    /**
     * resId83 through resId85 cover 2131230722 to 2131230724, with 2131230724 placed before
     * 2131230723.
     */
    public static int resId83 = 2131230722;
    public static int resId84 = 2131230724;
    public static int resId85 = 2131230723;
    public static int resId86 = 2131230751;
    public static int resId87 = 2131230740;
    public static int resId88 = 2131230773;
    public static int resId89 = 2131230771;
    /**
     * resId90 and resId91 hold 2131230812 and 2131230813 in ascending order, unlike resId0 and
     * resId1 above.
     */
    public static int resId90 = 2131230812;
    public static int resId91 = 2131230813;
    public static int resId92 = 2131230725;
    public static int resId93 = 2131230778;
    public static int resId94 = 2131230736;
    public static int resId95 = 2131230750;
	/**
	 * These two take their values from R.id when the class is initialized, so they follow the
	 * resource build rather than numbers written here.
	 */
	public static int contentText = R.id.contentText;
	public static int informapIcon = R.id.informapIcon;
}
