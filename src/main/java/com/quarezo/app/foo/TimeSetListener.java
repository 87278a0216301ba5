/*
 * Receives the time chosen in the picker that TimeSlotClickListener opens. It writes the hour and
 * minute into the alarm, shows the parent's shared toast for the result and, when the clicked view
 * is a Button, refreshes its label from the alarm. The alarm and view are fixed per dialog.
 */
package com.quarezo.app.foo;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	public static transient Object marker;
	static int counter;

	@SuppressWarnings({ "MismatchedQueryAndUpdateOfCollection" })
	private static final long[] encodedStrings = new long[0];

	private final View view;
	final TimeSlotClickListener parent;
	private final Alarm alarm;

	/**
	 * time set listener
	 */
	public TimeSetListener(TimeSlotClickListener parent, Alarm alarm, View view) {
		this.parent = parent;
		this.alarm = alarm;
		this.view = view;
	}

	/**
	 * The time is stored before the toast and the label are updated, so both reflect the new
	 * value.
	 */
	private void applyTime(int hour, int minute) {
		alarm.setTime(hour, minute);
		// The parent decides through isSuccessful which message the single toast shows.
		parent.showToast(alarm, parent.toast);

		if (view instanceof Button) {
			((Button) view).setText(alarm.getTimeText());
		}
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		applyTime(hour, minute);
	}
}
