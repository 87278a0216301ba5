/*
 * Holds millisecond unit sizes, each built on the previous one (a day is 24 × 60 × 60 × 1000 =
 * 86,400,000), plus a shared time zone and a request code.
 */
package com.quarezo.app.foo;

import java.util.TimeZone;

public class TimeConstants {
    public static final long MILLIS_PER_SECOND = 1000L;
    public static final long MILLIS_PER_MINUTE = 60L * MILLIS_PER_SECOND;
    public static final long MILLIS_PER_HOUR = 60L * MILLIS_PER_MINUTE;
    public static final long MILLIS_PER_DAY = 24L * MILLIS_PER_HOUR;
    private static final long[] ENCODED = {-4742241475261725627L, 7435587262962693253L};
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone(new EncodedString(new long[]{ENCODED[1], ENCODED[0]}).toString());
    public static final int REQUEST_CODE = 1001;
}
