/*
 * Holds 431 int view identifiers as public static constants, with no methods and no state. Callers
 * only read them. Sorting the fields by numeric suffix (none, then 0 to 7), then by whether the
 * name says Lower or Upper, then by letter, gives strictly increasing values, so no two fields
 * share a value. Each initializer is a literal, so javac inlines the values into calling classes,
 * and callers must be recompiled after an edit here.
 */
package app.resources;

/** 
 * View identifiers.
 * File       : app/resources/ViewIds.java
 */
public final class ViewIds {

	// View identifiers.
	public static final int viewUpperA = 2131361899;
	/**
	 * Inside one letter block the value grows with the suffix. For A it goes 2131361899, then
	 * 2131362005 for A0, 2131362241 for A1, and on up to 2131362948 for A6. Every Upper and Lower
	 * letter block below rises in the same way from no suffix to its highest suffix.
	 */
	public static final int viewUpperA0 = 2131362005;
	public static final int viewUpperA1 = 2131362241;
	public static final int viewUpperA2 = 2131362371;
	public static final int viewUpperA3 = 2131362583;
	public static final int viewUpperA4 = 2131362698;
	public static final int viewUpperA5 = 2131362884;
	public static final int viewUpperA6 = 2131362948;
	/**
	 * With a fixed suffix the value also grows by letter: A is 2131361899 and B is 2131361900,
	 * while A0 is 2131362005 and B0 is 2131362006. Neighbours are not always one apart, though; B
	 * to C adds 2 and C to D adds 4. So no id can be computed from another by adding an offset,
	 * and each must be read by its field name.
	 */
	public static final int viewUpperB = 2131361900;
	public static final int viewUpperB0 = 2131362006;
	public static final int viewUpperB1 = 2131362242;
	public static final int viewUpperB2 = 2131362372;
	public static final int viewUpperB3 = 2131362585;
	public static final int viewUpperB4 = 2131362699;
	public static final int viewUpperB5 = 2131362885;
	public static final int viewUpperB6 = 2131362949;
	/**
	 * The no-suffix Upper fields run from 2131361899 for A to 2131361948 for Z. That range sits
	 * just above the no-suffix Lower fields, which end at 2131361898, and just below the suffix-0
	 * Lower fields, which start at 2131361949.
	 */
	public static final int viewUpperC = 2131361902;
	public static final int viewUpperC0 = 2131362007;
	public static final int viewUpperC1 = 2131362243;
	public static final int viewUpperC2 = 2131362373;
	public static final int viewUpperC3 = 2131362586;
	public static final int viewUpperC4 = 2131362700;
	public static final int viewUpperC5 = 2131362886;
	public static final int viewUpperC6 = 2131362950;
	public static final int viewUpperD = 2131361906;
	public static final int viewUpperD0 = 2131362008;
	public static final int viewUpperD1 = 2131362244;
	public static final int viewUpperD2 = 2131362374;
	public static final int viewUpperD3 = 2131362587;
	public static final int viewUpperD4 = 2131362701;
	public static final int viewUpperD5 = 2131362887;
	public static final int viewUpperD6 = 2131362951;
	/**
	 * The E0 step shows how uneven the gaps can be: D0 is 2131362008 and E0 is 2131362024, a jump
	 * of 16, while A0 to D0 rises by exactly one each time.
	 */
	public static final int viewUpperE = 2131361907;
	public static final int viewUpperE0 = 2131362024;
	public static final int viewUpperE1 = 2131362258;
	public static final int viewUpperE2 = 2131362375;
	public static final int viewUpperE3 = 2131362588;
	public static final int viewUpperE4 = 2131362702;
	public static final int viewUpperE5 = 2131362888;
	public static final int viewUpperE6 = 2131362952;
	public static final int viewUpperF = 2131361909;
	public static final int viewUpperF0 = 2131362025;
	public static final int viewUpperF1 = 2131362259;
	public static final int viewUpperF2 = 2131362376;
	public static final int viewUpperF3 = 2131362589;
	public static final int viewUpperF4 = 2131362703;
	public static final int viewUpperF5 = 2131362889;
	public static final int viewUpperF6 = 2131362953;
	public static final int viewUpperG = 2131361911;
	public static final int viewUpperG0 = 2131362047;
	public static final int viewUpperG1 = 2131362264;
	public static final int viewUpperG2 = 2131362384;
	public static final int viewUpperG3 = 2131362590;
	public static final int viewUpperG4 = 2131362704;
	public static final int viewUpperG5 = 2131362890;
	public static final int viewUpperG6 = 2131362954;
	/**
	 * The Upper suffix-0 fields cover 2131362005 to 2131362086, and the Upper suffix-1 fields
	 * cover 2131362241 to 2131362292. Between those two ranges lie the Lower suffix-1 fields, from
	 * 2131362087 to 2131362154. So a Lower group always fills the numbers just below the Upper
	 * group with the same suffix.
	 */
	public static final int viewUpperH = 2131361912;
	public static final int viewUpperH0 = 2131362048;
	public static final int viewUpperH1 = 2131362265;
	public static final int viewUpperH2 = 2131362385;
	public static final int viewUpperH3 = 2131362592;
	public static final int viewUpperH4 = 2131362705;
	public static final int viewUpperH5 = 2131362891;
	public static final int viewUpperH6 = 2131362955;
	public static final int viewUpperI = 2131361913;
	public static final int viewUpperI0 = 2131362049;
	public static final int viewUpperI1 = 2131362266;
	public static final int viewUpperI2 = 2131362386;
	public static final int viewUpperI3 = 2131362593;
	public static final int viewUpperI4 = 2131362707;
	public static final int viewUpperI5 = 2131362892;
	public static final int viewUpperI6 = 2131362956;
	public static final int viewUpperJ = 2131361914;
	public static final int viewUpperJ0 = 2131362050;
	public static final int viewUpperJ1 = 2131362267;
	public static final int viewUpperJ2 = 2131362387;
	public static final int viewUpperJ3 = 2131362594;
	public static final int viewUpperJ4 = 2131362710;
	public static final int viewUpperJ5 = 2131362893;
	public static final int viewUpperJ6 = 2131362957;
	public static final int viewUpperK = 2131361915;
	public static final int viewUpperK0 = 2131362051;
	public static final int viewUpperK1 = 2131362268;
	/**
	 * The Upper suffix-2 fields jump here from J2 at 2131362387 to K2 at 2131362507, a gap of 120,
	 * the widest step between neighbouring letters in that group. That group as a whole spans
	 * 2131362371 to 2131362553.
	 */
	public static final int viewUpperK2 = 2131362507;
	public static final int viewUpperK3 = 2131362595;
	public static final int viewUpperK4 = 2131362717;
	public static final int viewUpperK5 = 2131362894;
	public static final int viewUpperK6 = 2131362958;
	public static final int viewUpperL = 2131361916;
	public static final int viewUpperL0 = 2131362052;
	public static final int viewUpperL1 = 2131362269;
	public static final int viewUpperL2 = 2131362509;
	public static final int viewUpperL3 = 2131362596;
	public static final int viewUpperL4 = 2131362719;
	public static final int viewUpperL5 = 2131362895;
	public static final int viewUpperL6 = 2131362959;
	/**
	 * The no-suffix Upper group steps from L at 2131361916 to M at 2131361932, a gap of 16. The
	 * letters from M to Z then mostly rise by one, except at Q (plus 3) and Z (plus 2).
	 */
	public static final int viewUpperM = 2131361932;
	public static final int viewUpperM0 = 2131362053;
	public static final int viewUpperM1 = 2131362270;
	public static final int viewUpperM2 = 2131362535;
	public static final int viewUpperM3 = 2131362597;
	public static final int viewUpperM4 = 2131362727;
	public static final int viewUpperM5 = 2131362896;
	public static final int viewUpperM6 = 2131362960;
	public static final int viewUpperN = 2131361933;
	public static final int viewUpperN0 = 2131362063;
	public static final int viewUpperN1 = 2131362271;
	public static final int viewUpperN2 = 2131362537;
	/**
	 * The Upper suffix-3 fields span 2131362583 for A3 to 2131362624 for Z3. The Lower suffix-4
	 * fields start at 2131362625, one above Z3, so the two groups touch with no spare value
	 * between them.
	 */
	public static final int viewUpperN3 = 2131362599;
	public static final int viewUpperN4 = 2131362728;
	public static final int viewUpperN5 = 2131362897;
	public static final int viewUpperN6 = 2131362961;
	public static final int viewUpperO = 2131361934;
	public static final int viewUpperO0 = 2131362064;
	public static final int viewUpperO1 = 2131362272;
	public static final int viewUpperO2 = 2131362539;
	public static final int viewUpperO3 = 2131362608;
	public static final int viewUpperO4 = 2131362736;
	public static final int viewUpperO5 = 2131362898;
	public static final int viewUpperO6 = 2131362962;
	public static final int viewUpperP = 2131361935;
	public static final int viewUpperP0 = 2131362065;
	public static final int viewUpperP1 = 2131362273;
	public static final int viewUpperP2 = 2131362540;
	public static final int viewUpperP3 = 2131362609;
	public static final int viewUpperP4 = 2131362737;
	public static final int viewUpperP5 = 2131362899;
	public static final int viewUpperP6 = 2131362963;
	public static final int viewUpperQ = 2131361938;
	public static final int viewUpperQ0 = 2131362066;
	public static final int viewUpperQ1 = 2131362274;
	public static final int viewUpperQ2 = 2131362541;
	public static final int viewUpperQ3 = 2131362610;
	public static final int viewUpperQ4 = 2131362739;
	public static final int viewUpperQ5 = 2131362901;
	public static final int viewUpperQ6 = 2131362964;
	/**
	 * The Upper suffix-4 fields span 2131362698 to 2131362797. Inside that range the step from U4
	 * at 2131362747 to V4 at 2131362782 is 35, far wider than the steps of one or two around it.
	 */
	public static final int viewUpperR = 2131361939;
	public static final int viewUpperR0 = 2131362067;
	public static final int viewUpperR1 = 2131362283;
	public static final int viewUpperR2 = 2131362543;
	public static final int viewUpperR3 = 2131362611;
	public static final int viewUpperR4 = 2131362743;
	public static final int viewUpperR5 = 2131362903;
	public static final int viewUpperR6 = 2131362965;
	public static final int viewUpperS = 2131361940;
	public static final int viewUpperS0 = 2131362068;
	public static final int viewUpperS1 = 2131362285;
	public static final int viewUpperS2 = 2131362544;
	public static final int viewUpperS3 = 2131362612;
	public static final int viewUpperS4 = 2131362744;
	public static final int viewUpperS5 = 2131362906;
	public static final int viewUpperS6 = 2131362966;
	public static final int viewUpperT = 2131361941;
	public static final int viewUpperT0 = 2131362069;
	public static final int viewUpperT1 = 2131362286;
	public static final int viewUpperT2 = 2131362545;
	public static final int viewUpperT3 = 2131362613;
	public static final int viewUpperT4 = 2131362745;
	/**
	 * The Upper suffix-5 fields run from 2131362884 to 2131362914. The Upper suffix-6 fields run
	 * from 2131362948 to 2131362975. Between them sit the Lower suffix-6 fields, from 2131362915
	 * to 2131362947.
	 */
	public static final int viewUpperT5 = 2131362908;
	public static final int viewUpperT6 = 2131362967;
	public static final int viewUpperU = 2131361942;
	public static final int viewUpperU0 = 2131362070;
	public static final int viewUpperU1 = 2131362287;
	public static final int viewUpperU2 = 2131362546;
	public static final int viewUpperU3 = 2131362616;
	public static final int viewUpperU4 = 2131362747;
	public static final int viewUpperU5 = 2131362909;
	public static final int viewUpperU6 = 2131362968;
	public static final int viewUpperV = 2131361943;
	public static final int viewUpperV0 = 2131362071;
	public static final int viewUpperV1 = 2131362288;
	public static final int viewUpperV2 = 2131362547;
	public static final int viewUpperV3 = 2131362617;
	public static final int viewUpperV4 = 2131362782;
	public static final int viewUpperV5 = 2131362910;
	public static final int viewUpperV6 = 2131362969;
	public static final int viewUpperW = 2131361944;
	public static final int viewUpperW0 = 2131362072;
	public static final int viewUpperW1 = 2131362289;
	public static final int viewUpperW2 = 2131362548;
	public static final int viewUpperW3 = 2131362621;
	public static final int viewUpperW4 = 2131362784;
	public static final int viewUpperW5 = 2131362911;
	public static final int viewUpperW6 = 2131362970;
	public static final int viewUpperX = 2131361945;
	public static final int viewUpperX0 = 2131362073;
	public static final int viewUpperX1 = 2131362290;
	public static final int viewUpperX2 = 2131362549;
	public static final int viewUpperX3 = 2131362622;
	public static final int viewUpperX4 = 2131362786;
	public static final int viewUpperX5 = 2131362912;
	public static final int viewUpperX6 = 2131362972;
	public static final int viewUpperY = 2131361946;
	public static final int viewUpperY0 = 2131362085;
	public static final int viewUpperY1 = 2131362291;
	public static final int viewUpperY2 = 2131362551;
	public static final int viewUpperY3 = 2131362623;
	public static final int viewUpperY4 = 2131362793;
	public static final int viewUpperY5 = 2131362913;
	public static final int viewUpperY6 = 2131362974;
	/**
	 * Z closes each Upper suffix group. Z6, at 2131362975, is the largest Upper value, and the
	 * only fields above it are the Lower fields with suffix 7.
	 */
	public static final int viewUpperZ = 2131361948;
	public static final int viewUpperZ0 = 2131362086;
	public static final int viewUpperZ1 = 2131362292;
	public static final int viewUpperZ2 = 2131362553;
	public static final int viewUpperZ3 = 2131362624;
	public static final int viewUpperZ4 = 2131362797;
	public static final int viewUpperZ5 = 2131362914;
	public static final int viewUpperZ6 = 2131362975;
	/**
	 * The Lower blocks start here. Lower A, at 2131361806, is the smallest value in the table. The
	 * no-suffix Lower fields from A to X are consecutive, 2131361806 to 2131361829. Y then jumps
	 * to 2131361897 and Z is 2131361898, one below Upper A at 2131361899.
	 */
	public static final int viewLowerA = 2131361806;
	public static final int viewLowerA0 = 2131361949;
	public static final int viewLowerA1 = 2131362087;
	public static final int viewLowerA2 = 2131362293;
	public static final int viewLowerA3 = 2131362554;
	public static final int viewLowerA4 = 2131362625;
	public static final int viewLowerA5 = 2131362824;
	public static final int viewLowerA6 = 2131362915;
	/**
	 * Only the Lower letters A through O carry suffix 7, which makes 15 fields. These run from
	 * 2131362976 for A7 to 2131363001 for O7. Code that loops over suffixes 0 to 7 has to stop at
	 * 6 from Lower P onward, because those fields do not exist.
	 */
	public static final int viewLowerA7 = 2131362976;
	/**
	 * B0 is declared before B, unlike the other letters. That has no effect, because a static
	 * final field with a literal initializer is a constant variable and does not depend on
	 * declaration order. B is still 2131361807, one above A, and B0 is still 2131361951.
	 */
	public static final int viewLowerB0 = 2131361951;
	public static final int viewLowerB = 2131361807;
	public static final int viewLowerB1 = 2131362088;
	public static final int viewLowerB2 = 2131362299;
	public static final int viewLowerB3 = 2131362555;
	public static final int viewLowerB4 = 2131362636;
	public static final int viewLowerB5 = 2131362837;
	public static final int viewLowerB6 = 2131362916;
	public static final int viewLowerB7 = 2131362979;
	public static final int viewLowerC = 2131361808;
	/**
	 * The Lower suffix-0 fields run from 2131361949 for A0 to 2131362004 for Z0. That is just
	 * above the no-suffix Upper range, which ends at 2131361948, and just below Upper A0 at
	 * 2131362005.
	 */
	public static final int viewLowerC0 = 2131361952;
	public static final int viewLowerC1 = 2131362089;
	public static final int viewLowerC2 = 2131362300;
	public static final int viewLowerC3 = 2131362557;
	public static final int viewLowerC4 = 2131362637;
	public static final int viewLowerC5 = 2131362838;
	public static final int viewLowerC6 = 2131362917;
	public static final int viewLowerC7 = 2131362980;
	public static final int viewLowerD = 2131361809;
	public static final int viewLowerD0 = 2131361953;
	/**
	 * From C1 at 2131362089 to D1 at 2131362108 the Lower suffix-1 group jumps by 19. E1 then
	 * jumps another 13 to 2131362121, and from there to T1 the values rise by one.
	 */
	public static final int viewLowerD1 = 2131362108;
	public static final int viewLowerD2 = 2131362303;
	public static final int viewLowerD3 = 2131362558;
	public static final int viewLowerD4 = 2131362642;
	public static final int viewLowerD5 = 2131362839;
	public static final int viewLowerD6 = 2131362918;
	public static final int viewLowerD7 = 2131362981;
	public static final int viewLowerE = 2131361810;
	public static final int viewLowerE0 = 2131361954;
	public static final int viewLowerE1 = 2131362121;
	public static final int viewLowerE2 = 2131362312;
	public static final int viewLowerE3 = 2131362559;
	public static final int viewLowerE4 = 2131362643;
	public static final int viewLowerE5 = 2131362861;
	public static final int viewLowerE6 = 2131362919;
	public static final int viewLowerE7 = 2131362982;
	public static final int viewLowerF = 2131361811;
	public static final int viewLowerF0 = 2131361955;
	public static final int viewLowerF1 = 2131362122;
	public static final int viewLowerF2 = 2131362313;
	public static final int viewLowerF3 = 2131362560;
	public static final int viewLowerF4 = 2131362644;
	public static final int viewLowerF5 = 2131362862;
	public static final int viewLowerF6 = 2131362920;
	public static final int viewLowerF7 = 2131362983;
	public static final int viewLowerG = 2131361812;
	public static final int viewLowerG0 = 2131361961;
	public static final int viewLowerG1 = 2131362123;
	public static final int viewLowerG2 = 2131362314;
	public static final int viewLowerG3 = 2131362561;
	public static final int viewLowerG4 = 2131362645;
	public static final int viewLowerG5 = 2131362863;
	public static final int viewLowerG6 = 2131362921;
	public static final int viewLowerG7 = 2131362984;
	public static final int viewLowerH = 2131361813;
	public static final int viewLowerH0 = 2131361975;
	public static final int viewLowerH1 = 2131362124;
	public static final int viewLowerH2 = 2131362315;
	public static final int viewLowerH3 = 2131362562;
	public static final int viewLowerH4 = 2131362646;
	public static final int viewLowerH5 = 2131362864;
	public static final int viewLowerH6 = 2131362922;
	public static final int viewLowerH7 = 2131362985;
	public static final int viewLowerI = 2131361814;
	public static final int viewLowerI0 = 2131361976;
	public static final int viewLowerI1 = 2131362125;
	public static final int viewLowerI2 = 2131362316;
	public static final int viewLowerI3 = 2131362563;
	public static final int viewLowerI4 = 2131362647;
	public static final int viewLowerI5 = 2131362865;
	public static final int viewLowerI6 = 2131362923;
	public static final int viewLowerI7 = 2131362986;
	public static final int viewLowerJ = 2131361815;
	public static final int viewLowerJ0 = 2131361977;
	public static final int viewLowerJ1 = 2131362126;
	public static final int viewLowerJ2 = 2131362317;
	public static final int viewLowerJ3 = 2131362564;
	public static final int viewLowerJ4 = 2131362649;
	public static final int viewLowerJ5 = 2131362866;
	public static final int viewLowerJ6 = 2131362924;
	public static final int viewLowerJ7 = 2131362987;
	public static final int viewLowerK = 2131361816;
	public static final int viewLowerK0 = 2131361978;
	public static final int viewLowerK1 = 2131362127;
	public static final int viewLowerK2 = 2131362318;
	public static final int viewLowerK3 = 2131362566;
	public static final int viewLowerK4 = 2131362650;
	public static final int viewLowerK5 = 2131362867;
	public static final int viewLowerK6 = 2131362925;
	public static final int viewLowerK7 = 2131362988;
	public static final int viewLowerL = 2131361817;
	public static final int viewLowerL0 = 2131361979;
	public static final int viewLowerL1 = 2131362128;
	public static final int viewLowerL2 = 2131362319;
	public static final int viewLowerL3 = 2131362567;
	public static final int viewLowerL4 = 2131362670;
	public static final int viewLowerL5 = 2131362868;
	public static final int viewLowerL6 = 2131362926;
	public static final int viewLowerL7 = 2131362989;
	public static final int viewLowerM = 2131361818;
	public static final int viewLowerM0 = 2131361980;
	public static final int viewLowerM1 = 2131362129;
	public static final int viewLowerM2 = 2131362320;
	public static final int viewLowerM3 = 2131362568;
	public static final int viewLowerM4 = 2131362671;
	public static final int viewLowerM5 = 2131362869;
	public static final int viewLowerM6 = 2131362927;
	/**
	 * M7 is 2131362991, and the next suffix-7 value is N7 at 2131363000, a gap of 9, wider than
	 * any other step in the suffix-7 group.
	 */
	public static final int viewLowerM7 = 2131362991;
	public static final int viewLowerN = 2131361819;
	public static final int viewLowerN0 = 2131361981;
	public static final int viewLowerN1 = 2131362130;
	public static final int viewLowerN2 = 2131362321;
	public static final int viewLowerN3 = 2131362569;
	public static final int viewLowerN4 = 2131362672;
	public static final int viewLowerN5 = 2131362870;
	public static final int viewLowerN6 = 2131362928;
	public static final int viewLowerN7 = 2131363000;
	public static final int viewLowerO = 2131361820;
	public static final int viewLowerO0 = 2131361982;
	public static final int viewLowerO1 = 2131362131;
	public static final int viewLowerO2 = 2131362342;
	public static final int viewLowerO3 = 2131362570;
	public static final int viewLowerO4 = 2131362683;
	public static final int viewLowerO5 = 2131362871;
	public static final int viewLowerO6 = 2131362929;
	/**
	 * O7, at 2131363001, is the largest value in the table. The smallest is Lower A at 2131361806,
	 * so all 431 values fit in a span of 1195. Every value is positive and well below 2147483647,
	 * so each fits in an int with no overflow.
	 */
	public static final int viewLowerO7 = 2131363001;
	public static final int viewLowerP = 2131361821;
	public static final int viewLowerP0 = 2131361983;
	public static final int viewLowerP1 = 2131362132;
	public static final int viewLowerP2 = 2131362343;
	public static final int viewLowerP3 = 2131362571;
	public static final int viewLowerP4 = 2131362684;
	public static final int viewLowerP5 = 2131362872;
	public static final int viewLowerP6 = 2131362930;
	/**
	 * Lower P is the first Lower block with no suffix-7 field, and it ends at P6. Every Lower
	 * block after it, through Z, also stops at suffix 6.
	 */
	public static final int viewLowerQ = 2131361822;
	public static final int viewLowerQ0 = 2131361984;
	public static final int viewLowerQ1 = 2131362133;
	public static final int viewLowerQ2 = 2131362344;
	public static final int viewLowerQ3 = 2131362572;
	public static final int viewLowerQ4 = 2131362685;
	public static final int viewLowerQ5 = 2131362873;
	public static final int viewLowerQ6 = 2131362931;
	public static final int viewLowerR = 2131361823;
	public static final int viewLowerR0 = 2131361985;
	public static final int viewLowerR1 = 2131362134;
	public static final int viewLowerR2 = 2131362345;
	public static final int viewLowerR3 = 2131362573;
	public static final int viewLowerR4 = 2131362686;
	public static final int viewLowerR5 = 2131362874;
	public static final int viewLowerR6 = 2131362932;
	public static final int viewLowerS = 2131361824;
	public static final int viewLowerS0 = 2131361986;
	public static final int viewLowerS1 = 2131362135;
	public static final int viewLowerS2 = 2131362355;
	public static final int viewLowerS3 = 2131362574;
	public static final int viewLowerS4 = 2131362687;
	public static final int viewLowerS5 = 2131362875;
	public static final int viewLowerS6 = 2131362933;
	public static final int viewLowerT = 2131361825;
	public static final int viewLowerT0 = 2131361987;
	public static final int viewLowerT1 = 2131362136;
	public static final int viewLowerT2 = 2131362357;
	public static final int viewLowerT3 = 2131362575;
	public static final int viewLowerT4 = 2131362688;
	public static final int viewLowerT5 = 2131362876;
	public static final int viewLowerT6 = 2131362934;
	public static final int viewLowerU = 2131361826;
	/**
	 * U0, at 2131361994, sits 7 above T0 at 2131361987. It is one of several uneven steps in the
	 * Lower suffix-0 group, alongside G0 to H0, a gap of 14.
	 */
	public static final int viewLowerU0 = 2131361994;
	public static final int viewLowerU1 = 2131362138;
	public static final int viewLowerU2 = 2131362358;
	public static final int viewLowerU3 = 2131362576;
	public static final int viewLowerU4 = 2131362689;
	public static final int viewLowerU5 = 2131362878;
	public static final int viewLowerU6 = 2131362935;
	public static final int viewLowerV = 2131361827;
	public static final int viewLowerV0 = 2131361995;
	public static final int viewLowerV1 = 2131362139;
	public static final int viewLowerV2 = 2131362359;
	public static final int viewLowerV3 = 2131362577;
	public static final int viewLowerV4 = 2131362691;
	public static final int viewLowerV5 = 2131362879;
	public static final int viewLowerV6 = 2131362937;
	public static final int viewLowerW = 2131361828;
	public static final int viewLowerW0 = 2131361996;
	public static final int viewLowerW1 = 2131362151;
	public static final int viewLowerW2 = 2131362360;
	public static final int viewLowerW3 = 2131362578;
	public static final int viewLowerW4 = 2131362693;
	public static final int viewLowerW5 = 2131362880;
	public static final int viewLowerW6 = 2131362938;
	public static final int viewLowerX = 2131361829;
	public static final int viewLowerX0 = 2131361997;
	public static final int viewLowerX1 = 2131362152;
	public static final int viewLowerX2 = 2131362368;
	public static final int viewLowerX3 = 2131362580;
	public static final int viewLowerX4 = 2131362695;
	public static final int viewLowerX5 = 2131362881;
	public static final int viewLowerX6 = 2131362945;
	/**
	 * Lower Y, at 2131361897, is 68 above Lower X at 2131361829. That is the largest step in the
	 * no-suffix Lower group, and it brings Y and Z up against the start of the Upper range.
	 */
	public static final int viewLowerY = 2131361897;
	public static final int viewLowerY0 = 2131361998;
	public static final int viewLowerY1 = 2131362153;
	public static final int viewLowerY2 = 2131362369;
	public static final int viewLowerY3 = 2131362581;
	public static final int viewLowerY4 = 2131362696;
	public static final int viewLowerY5 = 2131362882;
	public static final int viewLowerY6 = 2131362946;
	public static final int viewLowerZ = 2131361898;
	public static final int viewLowerZ0 = 2131362004;
	public static final int viewLowerZ1 = 2131362154;
	public static final int viewLowerZ2 = 2131362370;
	public static final int viewLowerZ3 = 2131362582;
	public static final int viewLowerZ4 = 2131362697;
	public static final int viewLowerZ5 = 2131362883;
	/**
	 * Z6, at 2131362947, is the last field declared and closes the Lower suffix-6 group. It is
	 * exactly one below Upper A6 at 2131362948, in line with the rule that each Lower group ends
	 * just below the Upper group with the same suffix.
	 */
	public static final int viewLowerZ6 = 2131362947;

} 
// End of file : app/resources/ViewIds.java
