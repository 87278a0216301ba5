/*
 * Implements KeyMaterialSource by supplying a 20-byte array, a string rebuilt from the packed
 * encoded table, and an EventTracker taken from the TrackingApplication given at construction.
 * Besides the host reference the methods share no instance state, and none of them depends on
 * another being called first.
 */
package com.quarezo.app.foo;

class StringTable implements KeyMaterialSource {

    public static transient Object lock;
    static int count;

    /**
     * Set once in the constructor and read only by getTracker.
     */
    final TrackingApplication host;

    // Encoded string fragments, picked out by index in decode().
    private static final long[] encoded = {
        -7948062997102551673L, -1276623596482569574L, 4942337914027732003L, -3471352611417439723L, 7465089570584504410L,
        4312257047610498109L, -1615043142066203326L, 8083342045410224281L, -3971271251472616726L, -2887326135620779718L,
        -4562652859062055498L, 5727291256040920949L, -8759092863392365219L, 1922404927310560631L, -3114021458590227472L,
        -4320900468980109099L, 135204410538807293L, 2825010253257753786L, 3721404912615164685L, 3852897401868738110L,
        787291705474941504L, -4810480814010825513L, -6963843223234323654L, 8944239513371318714L, 2486229762878357810L,
        -8498498710945484524L, 9028801439316781577L, -6916997681193549244L, 7840098898333570992L, -40942261441732883L,
        -1095883212391215320L, 3764273082014559425L, -9213181413629974484L, -6595571151124231212L, -4816902583824977192L,
        3874405660495403498L, -4987757622800547097L, -1167784813757633848L, 1799320658773433724L, 7978703192989703697L,
        -1321086743883018829L, -7872804872056867404L, -2089008889545721278L, 6759992223821655613L, 3234330448114737288L,
        -8666328775593680473L, 6808978571748474909L, -52321819052962663L, 6773656938504875226L, -8492502443967887455L
    };

    /**
     * Keeps the application so that getTracker() can hand out its shared monitor on each call.
     */
    StringTable(TrackingApplication app) {
        this.host = app;
    }

    /**
     * Builds a new 20-byte array on each call, setting every index from 0 to 19 explicitly, so
     * each caller gets its own array and can change it without affecting later calls.
     */
    @Override
    public byte[] keyBytes() {
        // Placeholder values: supply the real 20-byte key here.
        byte[] buf = new byte[20];
        buf[0] = 0; buf[1] = 0; buf[2] = 0; buf[3] = 0;
        buf[4] = 0; buf[5] = 0; buf[6] = 0; buf[7] = 0;
        buf[8] = 0; buf[9] = 0; buf[10] = 0; buf[11] = 0;
        buf[12] = 0; buf[13] = 0; buf[14] = 0; buf[15] = 0;
        buf[16] = 0; buf[17] = 0;
        // Touches the static lock shared by all instances: it is replaced with a new Object only
        // when one is already set, so a null lock stays null.
        if (lock != null) lock = new Object();
        buf[18] = 0; buf[19] = 0;
        return buf;
    }

    /**
     * Joins all 50 table entries, each exactly once and in the fixed order listed here, and
     * decodes them again on every call; changing either this order or the table changes the
     * result.
     */
    @Override
    public String decode() {
        return new PackedStringDecoder(new long[]{
            encoded[14], encoded[26], encoded[48], encoded[8], encoded[45], encoded[21], encoded[27], encoded[16],
            encoded[3], encoded[31], encoded[18], encoded[44], encoded[34], encoded[46], encoded[6], encoded[49],
            encoded[13], encoded[17], encoded[42], encoded[28], encoded[5], encoded[37], encoded[47], encoded[40],
            encoded[9], encoded[24], encoded[43], encoded[12], encoded[33], encoded[20], encoded[22], encoded[41],
            encoded[30], encoded[10], encoded[35], encoded[4], encoded[25], encoded[38], encoded[7], encoded[11],
            encoded[23], encoded[39], encoded[29], encoded[36], encoded[32], encoded[15], encoded[0], encoded[1],
            encoded[19], encoded[2]
        }).toString();
    }

    @Override
    public EventTracker getTracker() {
        return host.sharedMonitor();
    }
}
