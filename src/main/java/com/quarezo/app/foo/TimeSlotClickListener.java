/*
 * Click handler for alarm time slots. When the clicked view's tag is an Alarm, it opens a time
 * picker preset to that alarm's time. The picker uses 24-hour mode when the locale's time pattern
 * suggests it. TimeSetListener saves the picked time back into the alarm and calls showToast on
 * this object. Subclasses can override isSuccessful to choose the saved or not-saved message.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class TimeSlotClickListener implements View.OnClickListener {
	public static transient Object marker;
	static int counter;

	@SuppressWarnings({ "MismatchedQueryAndUpdateOfCollection" })
	private static final long[] encodedStrings = new long[] { 7206483625270912135L, 8702937841899958053L, -8760175719151348443L, -4766677361689211102L, 4843656784448042035L, 9204568976480102419L, 8737216671126754838L, 5381304385981972149L, -5873681774176051303L, 5381277448176675514L, -6369398785315855608L, -7718683177704564369L, -3130302227376319248L };

	/**
	 * Created once from the application context and reused for every save, so a new message
	 * replaces the last one instead of stacking.
	 */
	final Toast toast;

	public TimeSlotClickListener(Context context) {
		toast = Toast.makeText(context.getApplicationContext(), new PackedStringDecoder(new long[]{encodedStrings[5]}).toString(), Toast.LENGTH_SHORT);
	}

	protected void showToast(Alarm alarm, Toast toast) {
		if (isSuccessful(alarm)) {
			toast.setText(ResIds.timeSaved);
		} else {
			toast.setText(ResIds.timeNotSaved);
		}
		toast.show();
	}

	/**
	 * Always false here, so showToast shows timeNotSaved unless a subclass overrides this.
	 */
	protected boolean isSuccessful(Alarm alarm) {
		return false;
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// The check avoids building the message string when logging is off.
		if (TrackingApplication.LOG.isEnabled()) {
			TrackingApplication.LOG.error(new PackedStringDecoder(new long[]{encodedStrings[8], encodedStrings[10],
			encodedStrings[9], encodedStrings[6], encodedStrings[2], encodedStrings[11]}).toString() + view + new PackedStringDecoder(new long[]{encodedStrings[4],
			encodedStrings[3]}).toString() + tag, new Throwable[0]);

		}
		// Views without an Alarm tag get no feedback and no dialog.
		if (tag instanceof Alarm) {
			Alarm alarm = (Alarm) tag;

			view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

			// show a time picker
			int hour = alarm.getHour();
			int minute = alarm.getMinute();

			// create dialog
			boolean effectiveIs24Hour = false;
			DateFormat format = DateFormat.getTimeInstance();
			// Only a SimpleDateFormat exposes a pattern. Any other format leaves 12-hour mode. If
			// the pattern contains the first fragment, 24-hour mode is used; otherwise the second
			// fragment decides.
			if (format instanceof SimpleDateFormat) {
				String pattern = ((SimpleDateFormat) format).toPattern();

				if (!pattern.contains(new PackedStringDecoder(new long[]{encodedStrings[1], encodedStrings[0]}).toString())) {
					boolean isTypicalOrdering = pattern.contains(new PackedStringDecoder(new long[]{encodedStrings[12], encodedStrings[7]}).toString());

					if (isTypicalOrdering) {
						effectiveIs24Hour = true;
					}
				} else {
					effectiveIs24Hour = true;
				}
			}

			Context context = view.getContext();
			TimeSetListener listener = new TimeSetListener(this, alarm, view);

			// The dialog gets this listener too, along with the TimeSetListener that receives the
			// chosen time.
			DismissingTimePickerDialog tsDialog = new DismissingTimePickerDialog(this, context, listener, hour, minute, effectiveIs24Hour);
			tsDialog.show();
		}
	}
}
