/*
 * Delete button handler that takes the alarm from the clicked view's tag and logs a tracker event.
 * It gives haptic feedback, deletes the alarm's settings inside a database transaction, and shows
 * a toast with the outcome before closing the editor with RESULT_OK. A tag that is not an Alarm is
 * only logged with a warning, and the editor stays open.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Handles the delete button, deleting the tagged alarm and closing the editor.
 */
final class DeleteAlarmClickListener implements View.OnClickListener {

	static int instanceCount;

	public static transient Object sharedMonitor;

	final ItemEditorActivity activity;

	DeleteAlarmClickListener(final ItemEditorActivity activity) {
		super();
		this.activity = activity;
	}

	private static final long[] encodedStrings = { -8315698260813969216L,
			-7678370187832035828L, -486725041644467916L, -3042809513387183478L,
			2353011274378102821L, 2288746217723485641L, -8685357020992062865L };

	@Override
	public void onClick(final View view) {
		final Object item = view.getTag();

		if ((item instanceof Alarm)) {

			final Alarm alarm = (Alarm) item;

			((TrackingApplication) activity.getApplication()).getTracker().trackEvent(
					new PackedStringDecoder(
							new long[] { encodedStrings[4], encodedStrings[6] }).toString(),
					new String[] { new PackedStringDecoder(
							new long[] { encodedStrings[3], encodedStrings[5] }).toString() });

			view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

			// The transaction is marked successful whichever toast text is chosen. If
			// deleteSettings throws, the finally still ends the transaction, but no toast is shown
			// and the activity stays open.
			try {
				activity.database.beginTransaction();

				if (activity.database.deleteSettings(alarm)) {
					activity.toast.setText(ResIds.alarmDeleted);
				} else {
					activity.toast.setText(ResIds.alarmNotDeleted);
				}
				activity.database.setTransactionSuccessful();

			} finally {
				activity.database.endTransaction();
			}

			activity.toast.show();

			// RESULT_OK is set whether or not a row was deleted; only the toast text tells the two
			// cases apart.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			TrackingApplication.LOG.warn(new PackedStringDecoder(
					new long[] { encodedStrings[1], encodedStrings[2],
							encodedStrings[0] }).toString() + item);
		}
	}
}
