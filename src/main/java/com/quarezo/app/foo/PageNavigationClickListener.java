/*
 * Back-navigation handler for DetailActivity that works on the activity's shared reminderIterator,
 * currentReminder and store. On the first screen it logs an event and closes the activity.
 * Otherwise it steps the iterator back one page, logs, gives haptic feedback and asks the activity
 * to show that page. With no earlier page it only logs. The cursor moves here, so this class and
 * the activity's forward navigation must agree on where the cursor sits.
 */
package com.quarezo.app.foo;

import android.view.HapticFeedbackConstants;
import android.view.View;

@SuppressWarnings({ "ConstantConditions" })
final class PageNavigationClickListener implements View.OnClickListener {
	public static transient Object marker;
	static int counter;

	@SuppressWarnings({ "MismatchedQueryAndUpdateOfCollection" })
	private static final long[] encodedStrings = new long[] { -2539962962453694720L, 3675226602288604743L, -1230677655121746139L, -8191016472271422442L, -8796931571616086812L, 8826150686073547738L, -1311446696480609335L, 8200919402591661344L, -3948741961164041162L, -8366143756162364988L, 7968984206092700903L, -1989772471882675714L, -9149523608925166045L, -1099734115448864949L, -5220530604610666855L, -1179552220589080369L, 7710275931977994247L };

	final DetailActivity activity;

	PageNavigationClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EventLogger tracker = ((TrackingApplication) activity.getApplication()).getTracker();
		// isFirst takes priority over the iterator: the activity finishes even if earlier pages
		// exist.
		if (activity.isFirst) {
			String action = new PackedStringDecoder(new long[]{encodedStrings[8], encodedStrings[3]}).toString();
			String label = new PackedStringDecoder(new long[]{encodedStrings[5], encodedStrings[2], encodedStrings[12]}).toString();
			String[] extras = new String[0];
			if (marker != null) {
				marker = new Object();
			}
			tracker.logObject(action, label, extras);

			activity.finish();
		} else if (activity.reminderIterator.hasPrevious()) {
			// A ListIterator sits between elements; previous() returns the page before the cursor
			// and moves the cursor back. After a step forward that is the page on show, so the
			// one before it is taken.
			Reminder prevInfo = activity.reminderIterator.previous();
			// The second step back is taken only if one exists. Otherwise the current page is
			// shown again.
			if (prevInfo == activity.currentReminder && activity.reminderIterator.hasPrevious()) {
				prevInfo = activity.reminderIterator.previous();
			}
			// Leaves the cursor after the first element, so hasPrevious() stays true for the next
			// click. Trace for pages [A,B,C] with C shown: the first click returns B with the
			// cursor at 1. The next click returns A, then next() puts the cursor at 1 again. A
			// further click returns A, which equals the current page, so A is shown again.
			if (!activity.reminderIterator.hasPrevious() && activity.reminderIterator.hasNext()) {
				activity.reminderIterator.next();
			}
			tracker.logObject(new PackedStringDecoder(new long[]{encodedStrings[0], encodedStrings[10]}).toString(), new PackedStringDecoder(new long[]{encodedStrings[1],
			encodedStrings[9], encodedStrings[11]}).toString(), new String[0]);

			v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			activity.showReminder(prevInfo, activity.store);
		} else {
			// Reached only when the cursor is before the first element. With the adjustment above,
			// that happens for an empty list or when the cursor was left at 0 elsewhere.
			TrackingApplication.LOG.info(new PackedStringDecoder(new long[]{encodedStrings[7], encodedStrings[13], encodedStrings[4], encodedStrings[14],
					encodedStrings[15], encodedStrings[16], encodedStrings[6]}).toString());
		}

	}
}
