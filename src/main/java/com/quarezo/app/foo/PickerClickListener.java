/*
 * On any click, hands the date dialog helper its three wheels and the clicked view through
 * resetToToday.
 */
package com.quarezo.app.foo;

import android.view.View;

/**
 * Select button of the date dialog: turns the three wheels to today.
 */
final class PickerClickListener implements View.OnClickListener {
    final DateDialogHelper helper;
    private final PickerView yearPicker;
    private final PickerView monthPicker;
    private final PickerView dayPicker;

    PickerClickListener(final DateDialogHelper helper, final PickerView year, final PickerView month,
            final PickerView day) {
        this.helper = helper;
        yearPicker = year;
        monthPicker = month;
        dayPicker = day;
    }

    @Override
    public void onClick(final View view) {
        // The helper takes the month wheel first, then year and day, which differs from the
        // constructor's year, month, day order.
        helper.resetToToday(monthPicker, yearPicker, dayPicker, view);
    }
}
