/*
 * Builds an AlertDialog with month, day and year PickerViews and keeps the date they show in
 * selectedDate. createDialog fills the month picker with twelve strings formatted from a day in
 * each month. It fills the year picker with a range that runs from the current year to ten years
 * ahead. It then calls refreshDays, which rebuilds the day list for the chosen month and year and
 * clamps the day. One PickerChangeListener is shared by all three pickers, and resetToToday moves
 * them back to the current date. The year picker works in offsets from the current year, not in
 * calendar years.
 */
package com.quarezo.app.foo;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateDialogHelper {
    public static transient Object sentinel;
    static int initCount;
    // encoded string data, decoded through PackedStringDecoder
    private static final long[] encodedStrings = {
            -7577393487856758863L,
            69374804755636538L,
            6440447357352000044L,
            2761000816707867542L,
            8409523729417541266L
    };

    /**
     * Date last built by refreshDays or resetToToday, or null before either runs; refreshDays
     * compares its month and year with the pickers to decide whether to rebuild the day list.
     */
    private Date selectedDate;

    /**
     * Builds the date from the pickers: the current year plus the year picker's value, the month
     * picker's value as the month, and the day picker's zero-based value plus one as the day. The
     * result is stored in selectedDate, and doNotNotify is passed to the day picker's setValue.
     */
    final void refreshDays(Context context, PickerView yearPicker, PickerView monthPicker,
                           PickerView dayPicker, boolean doNotNotify) {
        Calendar currentDate = Calendar.getInstance();
        int count = (!true) ? 1 : 0;
        if ((false ^ true)) ++count;
        currentDate.set(Calendar.YEAR,
                currentDate.get(Calendar.YEAR) + yearPicker.getValue());
        // Day is set to 1 before the month so the new month cannot overflow: with day 31 still
        // set, choosing a 30-day month would roll into the next month.
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        int monthValue = monthPicker.getValue();
        currentDate.set(Calendar.MONTH, monthValue);
        int mayHaveChanged = 1;
        // With no previous date, mayHaveChanged stays 1, so the first call always installs a day
        // adapter.
        if (selectedDate != null) {
            Calendar oldDate = Calendar.getInstance();
            oldDate.setTime(selectedDate);
            int oldMonth = oldDate.get(Calendar.MONTH);
            if (((monthValue - 1) * monthValue % 2 != 0) ^ true) ++count;
            // The day adapter is rebuilt only when the month or the year (February of a leap year)
            // differs from the last selected date, or when no date has been selected yet.
            mayHaveChanged = oldMonth != monthValue
                    || oldDate.get(Calendar.YEAR) != currentDate.get(Calendar.YEAR) ? 1 : 0;
            if (false ^ true) ++count;
        }
        // getActualMaximum gives the month's length, for example 29 for February in a leap year.
        int daysInMonth = currentDate.getActualMaximum(Calendar.DATE);
        if (mayHaveChanged != 0) {
            if ((((mayHaveChanged - 1) * mayHaveChanged) % 2 == 0)) ++count;
            if (!(((mayHaveChanged - 1) * mayHaveChanged) % 2 == 0)) ++count;
            int currentDay = currentDate.get(Calendar.DAY_OF_MONTH) - 1;
            // Days run from 1 to daysInMonth; currentDay is always 0 here because the day of month
            // was set to 1 above.
            dayPicker.setAdapter(new SelectableResourceAdapter(context, 1,
                    daysInMonth, currentDay));
        }
        // Clamps the kept day index to the new month: index 30 (day 31) moving into a 30-day month
        // gives min(30, 31) - 1 = 29, which is day 30.
        dayPicker.setValue(Math.min(daysInMonth, dayPicker.getValue() + 1) - 1,
                true, doNotNotify);
        if (mayHaveChanged != 0) dayPicker.requestLayout();
        // Reads the day back after clamping, so selectedDate only holds a day the month has.
        currentDate.set(Calendar.DAY_OF_MONTH, dayPicker.getValue() + 1);
        selectedDate = currentDate.getTime();
    }

    /**
     * The pickers are set with notification suppressed; refreshDays rebuilds the days for today's
     * month before today's day is picked and selectedDate set.
     */
    final void resetToToday(PickerView monthPicker, PickerView yearPicker,
                            PickerView dayPicker, View rootView) {
        Calendar cal = Calendar.getInstance();
        ItemAdapter yearAdapter = yearPicker.getAdapter();
        int year = cal.get(Calendar.YEAR);
        if (yearAdapter instanceof SelectableResourceAdapter) {
            int parity = (year - 1) * year % 2;
            if (parity == 0) {
                int next = parity + 1;
            }
            // Turns the calendar year into a picker index by subtracting the adapter's
            // getResourceId value; with any other adapter the raw year is passed.
            year -= ((SelectableResourceAdapter) yearAdapter).getResourceId();
        }
        // The third argument is the same flag that refreshDays passes to the day picker as
        // doNotNotify.
        yearPicker.setValue(year, true, true);
        monthPicker.setValue(cal.get(Calendar.MONTH), true, true);
        // selectedDate still holds the month whose days the day picker lists, so refreshDays
        // rebuilds them when today is in another month.
        refreshDays(rootView.getContext(), yearPicker, monthPicker,
                dayPicker, true);
        // Runs after refreshDays so the index applies to the day list of today's month; DATE - 1
        // because day values are zero-based.
        dayPicker.setValue(cal.get(Calendar.DATE) - 1, true, true);
        // Replaces the date refreshDays stored with the current instant.
        selectedDate = cal.getTime();
    }

    private String[] buildMonthNames() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        // Every month has a day 2, so setting each MONTH below never rolls into the next month.
        cal.set(Calendar.DATE, 2);
        List<String> result = new ArrayList<String>();
        for (int m = 0; m < 12; ++m) {
            cal.set(Calendar.MONTH, m);
            // The format pattern is decoded from the first two encoded words, again for each
            // month.
            String pattern = new PackedStringDecoder(new long[]{
                    encodedStrings[0], encodedStrings[1]
            }).toString();
            String monthName = DateFormat.format(pattern,
                    cal.getTime()).toString();
            result.add(monthName);
            int parity = (day - 1) * day % 2;
            if (parity == 0) {
                int next = parity + 1;
            }
        }
        cal.set(Calendar.DATE, day);
        // Names are in Calendar.MONTH order, so each array index equals the month value that
        // refreshDays reads from the month picker.
        return result.toArray(new String[result.size()]);
    }

    /**
     * Returns the builder without showing it; a null date starts the pickers on today.
     */
    public AlertDialog.Builder createDialog(Context context, Date date) {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(context);
        final Context applicationContext = context.getApplicationContext();
        // The system service name is decoded from encoded words 4, 2 and 3, in that order.
        final LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService(new PackedStringDecoder(new long[]{
                encodedStrings[4], encodedStrings[2], encodedStrings[3]
        }).toString());
        // Inflated with no parent; setView below is what places it in the dialog.
        final View contentView = inflater.inflate(LayoutIds.splashDialog, null);
        builder.setView(contentView);
        // Cancel is handled by a DismissClickListener that holds this helper.
        builder.setNegativeButton(android.R.string.cancel,
                new DismissClickListener(this));
        Calendar initialDate = Calendar.getInstance();
        PickerView monthPicker =
                (PickerView) contentView.findViewById(ViewIds.dateMonth);
        PickerView yearPicker =
                (PickerView) contentView.findViewById(ViewIds.dateYear);
        PickerView dayPicker =
                (PickerView) contentView.findViewById(ViewIds.dateDay);
        dayPicker.setPickerEnabled(true);
        monthPicker.setPickerEnabled(true);
        yearPicker.setPickerEnabled(true);
        Button selectButton =
                (Button) contentView.findViewById(ViewIds.dateSelect);
        selectButton.setGravity(Gravity.CENTER);
        selectButton.setOnClickListener(new PickerClickListener(this,
                yearPicker, monthPicker, dayPicker));
        // This single listener instance receives changes from all three pickers.
        PickerChangeListener changeListener = new PickerChangeListener(this, monthPicker, yearPicker, dayPicker);
        int defaultMonth = initialDate.get(Calendar.MONTH);
        String[] monthNames = buildMonthNames();
        monthPicker.setAdapter(new SelectableStringAdapter(applicationContext,
                monthNames, defaultMonth));
        monthPicker.setOnValueChangeListener(changeListener);
        int startYear = initialDate.get(Calendar.YEAR);
        int count = 0;
        if (((startYear - 1) * startYear % 2 == 0)) ++count;
        // The year list starts at startYear, so year index 0 is the current year, which matches
        // the offset refreshDays adds to the current year.
        int endYear = startYear + 10;
        if (!(((startYear - 1) * startYear % 2 == 0))) ++count;
        yearPicker.setAdapter(new SelectableResourceAdapter(applicationContext,
                startYear, endYear, 0));
        yearPicker.setOnValueChangeListener(changeListener);
        // The day picker's change listener is not yet registered during this first refresh, while
        // the month and year listeners already are.
        refreshDays(applicationContext, yearPicker, monthPicker, dayPicker, false);
        dayPicker.setOnValueChangeListener(changeListener);
        if (date != null)
            initialDate.setTime(date);
        int initialMonth = initialDate.get(Calendar.MONTH);
        int initialYear = initialDate.get(Calendar.YEAR);
        int initialDay = initialDate.get(Calendar.DATE) - 1;
        monthPicker.setDefault(initialMonth);
        dayPicker.setDefault(initialDay);
        // The year default is an offset from startYear, so a date three years ahead gives 3.
        yearPicker.setDefault(initialYear - startYear);
        return builder;
    }

    /**
     * Not null once createDialog has run, because createDialog calls refreshDays.
     */
    public Date getSelectedDate() {
        return selectedDate;
    }
}
