/*
 * Holds 195 public static int fields, attrId1 to attrId195, each given a literal value by its
 * initializer when the class loads, plus sentinel, initCount and emptyLongs. Nothing here computes
 * anything; other code reads the fields directly. None of the fields is final, so any class can
 * reassign one, and every later reader sees the new value.
 */
package com.quarezo.app.foo;

/**
 * Final, so it can't be subclassed; with no declared constructor Java supplies a public
 * no-argument one, though every member is static.
 */
public final class AttrIds3 {
    /**
     * Public and non-final with no initializer, so it starts as null; nothing in this class
     * assigns it.
     */
    public static transient Object sentinel;
    /**
     * Package-private, so classes in com.quarezo.app.foo can change it; it starts at 0 and nothing
     * here changes it.
     */
    static int initCount;
    /**
     * A zero-length array whose reference is final and private, so only this class can reach it.
     */
    private static final long[] emptyLongs = new long[]{};

    /**
     * Field order does not follow value order: attrId1 holds 2131165243 while attrId2 holds
     * 2131165187, 56 lower. Don't infer a field's value from its neighbours or from its number.
     */
    public static int attrId1 = 2131165243;
    /**
     * Because these ints are not final they are not constant expressions, so they can't be used as
     * case labels in a switch; compare them with if/else or key a map on them instead.
     */
    public static int attrId2 = 2131165187;
    public static int attrId3 = 2131165242;
    public static int attrId4 = 2131165186;
    public static int attrId5 = 2131165188;
    public static int attrId6 = 2131165264;
    public static int attrId7 = 2131165265;
    public static int attrId8 = 2131165250;
    public static int attrId9 = 2131165271;
    public static int attrId10 = 2131165253;
    public static int attrId11 = 2131165252;
    public static int attrId12 = 2131165266;
    public static int attrId13 = 2131165251;
    public static int attrId14 = 2131165269;
    public static int attrId15 = 2131165255;
    public static int attrId16 = 2131165254;
    public static int attrId17 = 2131165273;
    public static int attrId18 = 2131165274;
    public static int attrId19 = 2131165277;
    public static int attrId20 = 2131165276;
    public static int attrId21 = 2131165272;
    public static int attrId22 = 2131165275;
    public static int attrId23 = 2131165248;
    public static int attrId24 = 2131165268;
    public static int attrId25 = 2131165258;
    public static int attrId26 = 2131165257;
    public static int attrId27 = 2131165256;
    public static int attrId28 = 2131165267;
    public static int attrId29 = 2131165262;
    public static int attrId30 = 2131165249;
    public static int attrId31 = 2131165270;
    public static int attrId32 = 2131165260;
    public static int attrId33 = 2131165259;
    public static int attrId34 = 2131165263;
    public static int attrId35 = 2131165185;
    public static int attrId36 = 2131165194;
    public static int attrId37 = 2131165296;
    public static int attrId38 = 2131165284;
    public static int attrId39 = 2131165340;
    public static int attrId40 = 2131165283;
    public static int attrId41 = 2131165320;
    public static int attrId42 = 2131165324;
    public static int attrId43 = 2131165292;
    public static int attrId44 = 2131165294;
    public static int attrId45 = 2131165293;
    /**
     * attrId46 to attrId49 together cover 2131165362 through 2131165365, but in the order
     * 2131165363, 2131165365, 2131165364, 2131165362.
     */
    public static int attrId46 = 2131165363;
    public static int attrId47 = 2131165365;
    public static int attrId48 = 2131165364;
    public static int attrId49 = 2131165362;
    public static int attrId50 = 2131165192;
    public static int attrId51 = 2131165199;
    public static int attrId52 = 2131165198;
    public static int attrId53 = 2131165193;
    /**
     * attrId54 to attrId60 together cover 2131165222 through 2131165228 in shuffled order,
     * starting with 2131165224.
     */
    public static int attrId54 = 2131165224;
    public static int attrId55 = 2131165223;
    public static int attrId56 = 2131165222;
    public static int attrId57 = 2131165225;
    public static int attrId58 = 2131165227;
    public static int attrId59 = 2131165228;
    public static int attrId60 = 2131165226;
    public static int attrId61 = 2131165305;
    public static int attrId62 = 2131165246;
    /**
     * attrId63 holds 2131165378, the largest value in the class.
     */
    public static int attrId63 = 2131165378;
    public static int attrId64 = 2131165377;
    public static int attrId65 = 2131165289;
    public static int attrId66 = 2131165298;
    public static int attrId67 = 2131165300;
    public static int attrId68 = 2131165299;
    /**
     * attrId69 holds 2131165184, the smallest value in the class; attrId35 holds the next value
     * up, 2131165185.
     */
    public static int attrId69 = 2131165184;
    public static int attrId70 = 2131165304;
    public static int attrId71 = 2131165303;
    public static int attrId72 = 2131165321;
    public static int attrId73 = 2131165325;
    public static int attrId74 = 2131165217;
    /**
     * The twelve fields attrId75 to attrId86 hold each value from 2131165345 to 2131165356 exactly
     * once, in shuffled order.
     */
    public static int attrId75 = 2131165349;
    public static int attrId76 = 2131165350;
    public static int attrId77 = 2131165351;
    public static int attrId78 = 2131165355;
    public static int attrId79 = 2131165352;
    public static int attrId80 = 2131165356;
    public static int attrId81 = 2131165345;
    public static int attrId82 = 2131165347;
    public static int attrId83 = 2131165346;
    public static int attrId84 = 2131165353;
    public static int attrId85 = 2131165348;
    public static int attrId86 = 2131165354;
    public static int attrId87 = 2131165204;
    public static int attrId88 = 2131165189;
    public static int attrId89 = 2131165245;
    public static int attrId90 = 2131165322;
    public static int attrId91 = 2131165326;
    public static int attrId92 = 2131165285;
    public static int attrId93 = 2131165244;
    public static int attrId94 = 2131165309;
    public static int attrId95 = 2131165247;
    public static int attrId96 = 2131165306;
    public static int attrId97 = 2131165307;
    public static int attrId98 = 2131165316;
    public static int attrId99 = 2131165317;
    public static int attrId100 = 2131165315;
    public static int attrId101 = 2131165314;
    /**
     * attrId102 to attrId106 hold 2131165278 through 2131165282 in shuffled order, starting with
     * 2131165280.
     */
    public static int attrId102 = 2131165280;
    public static int attrId103 = 2131165282;
    public static int attrId104 = 2131165278;
    public static int attrId105 = 2131165279;
    public static int attrId106 = 2131165281;
    public static int attrId107 = 2131165295;
    public static int attrId108 = 2131165206;
    public static int attrId109 = 2131165209;
    public static int attrId110 = 2131165208;
    public static int attrId111 = 2131165207;
    public static int attrId112 = 2131165214;
    public static int attrId113 = 2131165215;
    public static int attrId114 = 2131165216;
    public static int attrId115 = 2131165234;
    public static int attrId116 = 2131165240;
    public static int attrId117 = 2131165241;
    /**
     * The sixteen fields attrId118 to attrId133 span 2131165328 to 2131165344. The one value in
     * that span they skip, 2131165340, is held by attrId39 instead.
     */
    public static int attrId118 = 2131165341;
    public static int attrId119 = 2131165339;
    public static int attrId120 = 2131165338;
    public static int attrId121 = 2131165343;
    public static int attrId122 = 2131165344;
    public static int attrId123 = 2131165329;
    public static int attrId124 = 2131165328;
    public static int attrId125 = 2131165333;
    public static int attrId126 = 2131165330;
    public static int attrId127 = 2131165332;
    public static int attrId128 = 2131165331;
    public static int attrId129 = 2131165342;
    public static int attrId130 = 2131165336;
    public static int attrId131 = 2131165337;
    public static int attrId132 = 2131165335;
    public static int attrId133 = 2131165334;
    public static int attrId134 = 2131165313;
    public static int attrId135 = 2131165308;
    /**
     * The eleven fields attrId136 to attrId146 hold each value from 2131165366 to 2131165376
     * exactly once.
     */
    public static int attrId136 = 2131165376;
    public static int attrId137 = 2131165373;
    public static int attrId138 = 2131165370;
    public static int attrId139 = 2131165371;
    public static int attrId140 = 2131165372;
    public static int attrId141 = 2131165374;
    public static int attrId142 = 2131165368;
    public static int attrId143 = 2131165367;
    public static int attrId144 = 2131165369;
    public static int attrId145 = 2131165366;
    public static int attrId146 = 2131165375;
    public static int attrId147 = 2131165210;
    public static int attrId148 = 2131165213;
    public static int attrId149 = 2131165212;
    public static int attrId150 = 2131165211;
    /**
     * attrId151 to attrId155 hold 2131165229 through 2131165233 in shuffled order.
     */
    public static int attrId151 = 2131165232;
    public static int attrId152 = 2131165230;
    public static int attrId153 = 2131165233;
    public static int attrId154 = 2131165229;
    public static int attrId155 = 2131165231;
    public static int attrId156 = 2131165290;
    /**
     * attrId157 to attrId160 cover 2131165357 through 2131165360, and attrId193 holds the next
     * value, 2131165361.
     */
    public static int attrId157 = 2131165360;
    public static int attrId158 = 2131165357;
    public static int attrId159 = 2131165359;
    public static int attrId160 = 2131165358;
    public static int attrId161 = 2131165323;
    public static int attrId162 = 2131165327;
    public static int attrId163 = 2131165195;
    public static int attrId164 = 2131165301;
    public static int attrId165 = 2131165302;
    public static int attrId166 = 2131165261;
    public static int attrId167 = 2131165218;
    public static int attrId168 = 2131165191;
    public static int attrId169 = 2131165220;
    public static int attrId170 = 2131165219;
    public static int attrId171 = 2131165291;
    /**
     * attrId172 to attrId176 hold 2131165235 through 2131165239 in shuffled order.
     */
    public static int attrId172 = 2131165236;
    public static int attrId173 = 2131165235;
    public static int attrId174 = 2131165238;
    public static int attrId175 = 2131165239;
    public static int attrId176 = 2131165237;
    public static int attrId177 = 2131165312;
    public static int attrId178 = 2131165310;
    public static int attrId179 = 2131165311;
    public static int attrId180 = 2131165288;
    public static int attrId181 = 2131165297;
    public static int attrId182 = 2131165190;
    public static int attrId183 = 2131165197;
    public static int attrId184 = 2131165196;
    public static int attrId185 = 2131165318;
    public static int attrId186 = 2131165319;
    public static int attrId187 = 2131165200;
    public static int attrId188 = 2131165201;
    public static int attrId189 = 2131165202;
    public static int attrId190 = 2131165221;
    public static int attrId191 = 2131165203;
    public static int attrId192 = 2131165286;
    public static int attrId193 = 2131165361;
    public static int attrId194 = 2131165205;
    public static int attrId195 = 2131165287;

}
