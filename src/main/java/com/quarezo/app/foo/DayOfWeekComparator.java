package com.quarezo.app.foo;

import java.util.Comparator;

/**
 * Orders DayOfWeek entries by their values, which must be Integer.
 */
final class DayOfWeekComparator implements Comparator<DayOfWeek> {

    @Override
    public int compare(final DayOfWeek day1, final DayOfWeek day2) {
        // By their numbers, CENTER (0) sorts before FIRST and OUTSIDE (8) sorts after SEVENTH.
        return compareValues(day1, day2);

    }

    public int compareValues(final DayOfWeek day1, final DayOfWeek day2) {
        // A non-Integer value throws ClassCastException, and a null value throws
        // NullPointerException.
        return ((Integer) day1.getValue()).compareTo((Integer) day2.getValue());
    }

}
