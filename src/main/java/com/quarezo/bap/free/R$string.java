/*
 * Declares 195 int constants stringRes1 to stringRes195 and a static initializer that sets
 * initCount and emptyLongs. The values span 2131165184, held by stringRes70, to 2131165378, held
 * by stringRes64, which is 195 slots for 195 names. Name order and value order differ throughout:
 * names fall into short runs that each cover a small block of values in shuffled order, as traced
 * below.
 */
package com.quarezo.bap.free;

public final class R$string {

	/**
	 * Package-private static int; the explicit zero in the static block matches Java's default, so
	 * the field reads 0 both before and after that block runs.
	 */
	static int initCount;
	public static transient Object cachedObject;
	private static final long[] emptyLongs;

	/**
	 * stringRes1 to stringRes8 take values between 2131165249 and 2131165270 with gaps, starting
	 * at 2131165256 rather than at the low end.
	 */
	public static final int stringRes1 = 2131165256;
	public static final int stringRes2 = 2131165267;
	public static final int stringRes3 = 2131165262;
	public static final int stringRes4 = 2131165249;
	public static final int stringRes5 = 2131165270;
	public static final int stringRes6 = 2131165260;
	public static final int stringRes7 = 2131165259;
	public static final int stringRes8 = 2131165263;
	public static final int stringRes9 = 2131165185;
	public static final int stringRes10 = 2131165194;
	public static final int stringRes11 = 2131165296;
	public static final int stringRes12 = 2131165284;
	public static final int stringRes13 = 2131165340;
	public static final int stringRes14 = 2131165283;
	public static final int stringRes15 = 2131165320;
	public static final int stringRes16 = 2131165324;
	public static final int stringRes17 = 2131165292;
	public static final int stringRes18 = 2131165294;
	public static final int stringRes19 = 2131165293;
	/**
	 * stringRes20 to stringRes23 cover 2131165362 to 2131165365 exactly, in the order 363, 365,
	 * 364, 362 by last three digits.
	 */
	public static final int stringRes20 = 2131165363;
	public static final int stringRes21 = 2131165365;
	public static final int stringRes22 = 2131165364;
	public static final int stringRes23 = 2131165362;
	public static final int stringRes24 = 2131165192;
	public static final int stringRes25 = 2131165199;
	public static final int stringRes26 = 2131165198;
	public static final int stringRes27 = 2131165243;
	/**
	 * stringRes28 to stringRes35 hold eight values between 2131165345 and 2131165356; stringRes30
	 * is the smallest of them and stringRes29 the largest.
	 */
	public static final int stringRes28 = 2131165352;
	public static final int stringRes29 = 2131165356;
	public static final int stringRes30 = 2131165345;
	public static final int stringRes31 = 2131165347;
	public static final int stringRes32 = 2131165346;
	public static final int stringRes33 = 2131165353;
	public static final int stringRes34 = 2131165348;
	public static final int stringRes35 = 2131165354;
	public static final int stringRes36 = 2131165204;
	public static final int stringRes37 = 2131165189;
	public static final int stringRes38 = 2131165245;
	public static final int stringRes39 = 2131165322;
	public static final int stringRes40 = 2131165326;
	public static final int stringRes41 = 2131165285;
	public static final int stringRes42 = 2131165244;
	public static final int stringRes43 = 2131165309;
	public static final int stringRes44 = 2131165247;
	/**
	 * stringRes45 to stringRes50 hold 306, 307, 316, 317, 315, 314 as last three digits, two
	 * separate blocks of values.
	 */
	public static final int stringRes45 = 2131165306;
	public static final int stringRes46 = 2131165307;
	public static final int stringRes47 = 2131165316;
	public static final int stringRes48 = 2131165317;
	public static final int stringRes49 = 2131165315;
	public static final int stringRes50 = 2131165314;
	public static final int stringRes51 = 2131165280;
	public static final int stringRes52 = 2131165282;
	public static final int stringRes53 = 2131165278;
	public static final int stringRes54 = 2131165193;
	/**
	 * stringRes55 to stringRes61 cover 2131165222 to 2131165228 exactly; stringRes57 is the lowest
	 * of the seven and stringRes60 the highest.
	 */
	public static final int stringRes55 = 2131165224;
	public static final int stringRes56 = 2131165223;
	public static final int stringRes57 = 2131165222;
	public static final int stringRes58 = 2131165225;
	public static final int stringRes59 = 2131165227;
	public static final int stringRes60 = 2131165228;
	public static final int stringRes61 = 2131165226;
	public static final int stringRes62 = 2131165305;
	public static final int stringRes63 = 2131165246;
	/**
	 * stringRes64 holds 2131165378, the highest value in the class, and stringRes65 the next one
	 * down, 2131165377.
	 */
	public static final int stringRes64 = 2131165378;
	public static final int stringRes65 = 2131165377;
	public static final int stringRes66 = 2131165289;
	public static final int stringRes67 = 2131165298;
	public static final int stringRes68 = 2131165300;
	public static final int stringRes69 = 2131165299;
	/**
	 * stringRes70 holds 2131165184, the lowest value in the class.
	 */
	public static final int stringRes70 = 2131165184;
	public static final int stringRes71 = 2131165304;
	public static final int stringRes72 = 2131165303;
	public static final int stringRes73 = 2131165321;
	public static final int stringRes74 = 2131165325;
	public static final int stringRes75 = 2131165217;
	public static final int stringRes76 = 2131165349;
	public static final int stringRes77 = 2131165350;
	public static final int stringRes78 = 2131165351;
	public static final int stringRes79 = 2131165355;
	public static final int stringRes80 = 2131165187;
	public static final int stringRes81 = 2131165337;
	public static final int stringRes82 = 2131165335;
	public static final int stringRes83 = 2131165334;
	public static final int stringRes84 = 2131165313;
	public static final int stringRes85 = 2131165308;
	/**
	 * stringRes86 to stringRes96 cover the eleven values 2131165366 to 2131165376 exactly;
	 * stringRes95 holds the lowest, 366, and stringRes86 the highest, 376.
	 */
	public static final int stringRes86 = 2131165376;
	public static final int stringRes87 = 2131165373;
	public static final int stringRes88 = 2131165370;
	public static final int stringRes89 = 2131165371;
	public static final int stringRes90 = 2131165372;
	public static final int stringRes91 = 2131165374;
	public static final int stringRes92 = 2131165368;
	public static final int stringRes93 = 2131165367;
	public static final int stringRes94 = 2131165369;
	public static final int stringRes95 = 2131165366;
	public static final int stringRes96 = 2131165375;
	/**
	 * stringRes97 to stringRes100 cover 2131165210 to 2131165213 as 210, 213, 212, 211, so
	 * stringRes98 and stringRes100 are swapped relative to value order.
	 */
	public static final int stringRes97 = 2131165210;
	public static final int stringRes98 = 2131165213;
	public static final int stringRes99 = 2131165212;
	public static final int stringRes100 = 2131165211;
	/**
	 * stringRes101 to stringRes105 cover 2131165229 to 2131165233, in the order 232, 230, 233,
	 * 229, 231.
	 */
	public static final int stringRes101 = 2131165232;
	public static final int stringRes102 = 2131165230;
	public static final int stringRes103 = 2131165233;
	public static final int stringRes104 = 2131165229;
	public static final int stringRes105 = 2131165231;
	public static final int stringRes106 = 2131165290;
	public static final int stringRes107 = 2131165279;
	public static final int stringRes108 = 2131165281;
	public static final int stringRes109 = 2131165295;
	/**
	 * stringRes110 to stringRes116 hold 206, then 209, 208, 207, then 214, 215, 216 as last three
	 * digits; the values 210 to 213 between them belong to stringRes97 to stringRes100.
	 */
	public static final int stringRes110 = 2131165206;
	public static final int stringRes111 = 2131165209;
	public static final int stringRes112 = 2131165208;
	public static final int stringRes113 = 2131165207;
	public static final int stringRes114 = 2131165214;
	public static final int stringRes115 = 2131165215;
	public static final int stringRes116 = 2131165216;
	public static final int stringRes117 = 2131165234;
	public static final int stringRes118 = 2131165240;
	public static final int stringRes119 = 2131165241;
	public static final int stringRes120 = 2131165341;
	public static final int stringRes121 = 2131165339;
	public static final int stringRes122 = 2131165338;
	public static final int stringRes123 = 2131165343;
	public static final int stringRes124 = 2131165344;
	/**
	 * stringRes125 to stringRes130 cover 2131165328 to 2131165333 exactly, in the order 329, 328,
	 * 333, 330, 332, 331.
	 */
	public static final int stringRes125 = 2131165329;
	public static final int stringRes126 = 2131165328;
	public static final int stringRes127 = 2131165333;
	public static final int stringRes128 = 2131165330;
	public static final int stringRes129 = 2131165332;
	public static final int stringRes130 = 2131165331;
	public static final int stringRes131 = 2131165342;
	public static final int stringRes132 = 2131165336;
	public static final int stringRes133 = 2131165242;
	public static final int stringRes134 = 2131165197;
	public static final int stringRes135 = 2131165196;
	public static final int stringRes136 = 2131165318;
	public static final int stringRes137 = 2131165319;
	/**
	 * stringRes138 to stringRes142 hold 200, 201, 202, 221, 203, so stringRes141 breaks the
	 * otherwise rising run.
	 */
	public static final int stringRes138 = 2131165200;
	public static final int stringRes139 = 2131165201;
	public static final int stringRes140 = 2131165202;
	public static final int stringRes141 = 2131165221;
	public static final int stringRes142 = 2131165203;
	public static final int stringRes143 = 2131165286;
	public static final int stringRes144 = 2131165361;
	public static final int stringRes145 = 2131165205;
	public static final int stringRes146 = 2131165287;
	/**
	 * stringRes147 to stringRes150 cover 2131165357 to 2131165360, with stringRes147 the highest
	 * and stringRes148 the lowest.
	 */
	public static final int stringRes147 = 2131165360;
	public static final int stringRes148 = 2131165357;
	public static final int stringRes149 = 2131165359;
	public static final int stringRes150 = 2131165358;
	public static final int stringRes151 = 2131165323;
	public static final int stringRes152 = 2131165327;
	public static final int stringRes153 = 2131165195;
	public static final int stringRes154 = 2131165301;
	public static final int stringRes155 = 2131165302;
	public static final int stringRes156 = 2131165261;
	public static final int stringRes157 = 2131165218;
	public static final int stringRes158 = 2131165191;
	public static final int stringRes159 = 2131165220;
	public static final int stringRes160 = 2131165219;
	public static final int stringRes161 = 2131165291;
	/**
	 * stringRes162 to stringRes166 cover 2131165235 to 2131165239 exactly, in the order 236, 235,
	 * 238, 239, 237.
	 */
	public static final int stringRes162 = 2131165236;
	public static final int stringRes163 = 2131165235;
	public static final int stringRes164 = 2131165238;
	public static final int stringRes165 = 2131165239;
	public static final int stringRes166 = 2131165237;
	public static final int stringRes167 = 2131165312;
	public static final int stringRes168 = 2131165310;
	public static final int stringRes169 = 2131165311;
	public static final int stringRes170 = 2131165288;
	public static final int stringRes171 = 2131165297;
	/**
	 * stringRes172 to stringRes174 hold 190, 186, 188; the skipped 187 belongs to stringRes80 and
	 * 189 to stringRes37.
	 */
	public static final int stringRes172 = 2131165190;
	public static final int stringRes173 = 2131165186;
	public static final int stringRes174 = 2131165188;
	public static final int stringRes175 = 2131165264;
	public static final int stringRes176 = 2131165265;
	public static final int stringRes177 = 2131165250;
	public static final int stringRes178 = 2131165271;
	public static final int stringRes179 = 2131165253;
	public static final int stringRes180 = 2131165252;
	public static final int stringRes181 = 2131165266;
	public static final int stringRes182 = 2131165251;
	public static final int stringRes183 = 2131165269;
	public static final int stringRes184 = 2131165255;
	public static final int stringRes185 = 2131165254;
	/**
	 * stringRes186 to stringRes191 cover 2131165272 to 2131165277 exactly, in the order 273, 274,
	 * 277, 276, 272, 275.
	 */
	public static final int stringRes186 = 2131165273;
	public static final int stringRes187 = 2131165274;
	public static final int stringRes188 = 2131165277;
	public static final int stringRes189 = 2131165276;
	public static final int stringRes190 = 2131165272;
	public static final int stringRes191 = 2131165275;
	/**
	 * stringRes192 holds 2131165248, the lowest value among stringRes175 to stringRes195, whose
	 * other values run from 2131165250 up to 2131165277 at stringRes188.
	 */
	public static final int stringRes192 = 2131165248;
	public static final int stringRes193 = 2131165268;
	public static final int stringRes194 = 2131165258;
	public static final int stringRes195 = 2131165257;

	static {
		// emptyLongs is static final with no initializer, so Java requires exactly one assignment
		// here in the static block; without this line the class would not compile.
		emptyLongs = new long[0];
		initCount = 0;
	}

}
