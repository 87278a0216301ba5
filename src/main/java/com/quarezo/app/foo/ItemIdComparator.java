package com.quarezo.app.foo;

import java.util.Comparator;

/**
 * Orders DayOfWeek entries by their values, which must be Integer.
 */
final class ItemIdComparator implements Comparator<DayOfWeek> {

    @Override
    public int compare(final DayOfWeek entry1, final DayOfWeek entry2) {
        return compareById(entry1, entry2);

    }

    public int compareById(final DayOfWeek entry1, final DayOfWeek entry2) {
        // A non-Integer value throws ClassCastException, and a null value throws
        // NullPointerException.
        return ((Integer) entry1.getValue()).compareTo((Integer) entry2.getValue());
    }

}
