package com.quarezo.app.foo;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quarezo.bap.main.S_A_Act;

final class OpenDetailClickListener implements View.OnClickListener {
	public static transient Object marker;
	static int counter;

	@SuppressWarnings({ "MismatchedQueryAndUpdateOfCollection" })
	private static final long[] encodedStrings = new long[] { -6923023184531132949L, -5556447778789778130L, 8163631813962322761L, 7764003575613650796L, -1998970668100489051L, -5436703390481033266L, 73087100513220315L, 3549588802897393421L, 8557944395594315833L, 5058021463858835034L, -4638486322324207345L, -2431230002575897188L };

	final TicketInfoActivity activity;

	OpenDetailClickListener(TicketInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cancels the notification before the alarm check, so it runs even when no alarm id is
		// known.
		this.activity.cancelNotification();

		// Zero means the popup found no alarm; a toast is shown and the screen stays open.
		if (activity.alarmId == 0) {
			TrackingApplication.LOG.info(new PackedStringDecoder(new long[]{encodedStrings[6], encodedStrings[2],
			encodedStrings[7]}).toString());

			Toast.makeText(activity.getApplicationContext(), activity.getString(ResIds.noAlarm), Toast.LENGTH_LONG).show();
		} else {

			final Intent intent = new Intent().setClass(activity.getApplicationContext(), S_A_Act.class);
			intent.putExtra(new PackedStringDecoder(new long[]{encodedStrings[5], encodedStrings[8],
			encodedStrings[1], encodedStrings[9]}).toString(), activity.alarmId);
			// The popup's alarm is the slot whose reminders the intake screen shows.
			intent.putExtra(DetailActivity.SLOT_EXTRA, activity.alarmId);
			// CLEAR_TOP reuses an existing detail screen in the task and drops the activities
			// above it, so repeated opens do not stack copies.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			TrackingApplication application = (TrackingApplication) activity.getApplication();
			EventLogger tracker = application.getTracker();
			tracker.logObject(activity.alarmId, new PackedStringDecoder(new long[]{encodedStrings[11], encodedStrings[4],
			encodedStrings[10]}).toString(), new String[]{new PackedStringDecoder(new long[]{encodedStrings[3], encodedStrings[0]}).toString()});

			// State is refreshed before the detail screen starts, so it opens with current data.
			application.refreshAll();

			if (marker != null) {
				marker = new Object();
			}

			activity.startActivity(intent);

			// Finishes this dialog-like screen so going back from the details skips it.
			activity.finish();

		}
	}
}
