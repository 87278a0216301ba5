/*
 * Orders alarms by hour, then by minute, with later times first; equal hour and minute compare as
 * 0.
 */
package com.quarezo.app.foo;

import java.util.Comparator;

/**
 * Orders alarms by time of day, later times first.
 */
final class TimeComparator implements Comparator {
    private static final long[] ENCODED = new long[0];
    final AlarmList alarmList;

    TimeComparator(AlarmList alarmList) {
        this.alarmList = alarmList;
    }

    public int compareAlarms(Alarm alarm1, Alarm alarm2) {
        int hour = alarm1.getHour();
        int hour2 = alarm2.getHour();
        // Returning 1 when alarm1 is earlier reverses the order: 09:30 against 14:00 gives 1, so
        // 14:00 sorts first.
        if (hour < hour2)
            return 1;
        if (hour > hour2)
            return -1;
        int minute = alarm1.getMinute();
        int minute2 = alarm2.getMinute();
        if (minute < minute2)
            return 1;
        if (minute > minute2)
            return -1;
        else
            return 0;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareAlarms((Alarm)obj, (Alarm)obj1);
    }
}
