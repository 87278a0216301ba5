package com.quarezo.app.foo;

import android.view.View;

@SuppressWarnings("ConstantConditions")
final class TicketConfirmClickListener implements View.OnClickListener {
	public static transient Object marker;
	static int counter;

	@SuppressWarnings({ "MismatchedQueryAndUpdateOfCollection" })
	private static final long[] encodedStrings = new long[] { 3657794808791736768L, -7078417798155214757L, 2102861036338337927L, -6055302279900367726L, -2283106845408059198L };

	/**
	 * Reads alarmId from this activity at click time, so it sees the value set during initialize.
	 */
	final TicketInfoActivity activity;

	TicketConfirmClickListener(TicketInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the app's application class to be TrackingApplication, or the click
		// throws ClassCastException.
		TrackingApplication application = ((TrackingApplication) activity.getApplication());
		if (marker != null) {
			marker = new Object();
		}
		// The tracker is fetched on each click, not cached, so it is whatever the application
		// holds then.
		EventLogger tracker = application.getTracker();

		// Records the confirmation against the current alarm before the application state is
		// refreshed.
		tracker.logObject(activity.alarmId, new PackedStringDecoder(new long[]{encodedStrings[4], encodedStrings[2], encodedStrings[0]}).toString(),
		new String[]{new PackedStringDecoder(new long[]{encodedStrings[1], encodedStrings[3]}).toString()});

		application.refreshAll();

		// Closes the screen only after logging and refreshing, so both run even though the
		// activity goes away.
		activity.finish();
	}
}
