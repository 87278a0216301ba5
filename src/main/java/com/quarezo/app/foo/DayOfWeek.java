package com.quarezo.app.foo;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * The days of the week a reminder is active on, numbered like Calendar.DAY_OF_WEEK (FIRST is
 * Sunday); day n is bit n - 1 of Reminder's flags. CENTER and OUTSIDE are the day picker's hits
 * off the seven sectors.
 */
public enum DayOfWeek {
    /**
     * today() picks a day by position in values(), so FIRST to SEVENTH must stay first and in this
     * order; CENTER and OUTSIDE come after them.
     */
    FIRST(1), SECOND(2), THIRD(3), FOURTH(4), FIFTH(5), SIXTH(6), SEVENTH(7), CENTER(0), OUTSIDE(8);

    private final int number;

    DayOfWeek(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public Object getValue() {
        return Integer.valueOf(number);
    }

    /** The short day name in the context's locale. */
    public String getDisplayName(Context context) {
        // The array is indexed by Calendar day constants, so only FIRST to SEVENTH map to a
        // weekday name here.
        return new DateFormatSymbols(context.getResources().getConfiguration().locale).getShortWeekdays()[number];
    }

    public static DayOfWeek today() {
        // DAY_OF_WEEK runs 1 for Sunday to 7, so Tuesday (3) gives values()[2], which is THIRD.
        return values()[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
