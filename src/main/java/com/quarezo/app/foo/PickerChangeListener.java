package com.quarezo.app.foo;

/**
 * Any wheel of the date dialog moved: the day wheel is fitted to the month and year, and the
 * helper's selected date follows.
 */
final class PickerChangeListener implements ValueChangeListener {
    final DateDialogHelper helper;
    private final PickerView monthPicker;
    private final PickerView yearPicker;
    private final PickerView dayPicker;

    /**
     * Arguments arrive in month, year, day order, while refreshDays takes the year first.
     */
    PickerChangeListener(final DateDialogHelper helper, final PickerView month, final PickerView year,
            final PickerView day) {
        this.helper = helper;
        monthPicker = month;
        yearPicker = year;
        dayPicker = day;
    }

    @Override
    public void onValueChange(final PickerView pickerView, final int from, final int to) {
        // Any wheel triggers the refresh, including the day wheel itself; the old and new values
        // are not used.
        helper.refreshDays(pickerView.getContext(), yearPicker, monthPicker, dayPicker, true);
    }
}
