package com.quarezo.app.foo;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base of the reminder screens (slot popup, intake screen, info screen): picks an alarm's
 * reminders that are due today and cancels the reminder notification that the alarm posts.
 */
public abstract class ReminderFilter extends BaseActivity {

	/** Id of the reminder notification that the alarm receiver posts. */
	public static final int NOTIFICATION_ID = 1;

	/**
	 * Clears the single notification with this id, whichever alarm posted it.
	 */
	void cancelNotification() {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
	}

	/** The alarm's reminders that are due today. */
	List<Reminder> loadRemindersFor(DatabaseHelper session, Alarm alarm) {
		return dueToday(session.listItemsFor(alarm));
	}

	/** The reminders of the slot (the id of the alarm that owns them) that are due today. */
	List<Reminder> loadRemindersForSlot(DatabaseHelper session, Alarm alarm, int slot) {
		return dueToday(session.listItemsById(slot));
	}

	/**
	 * Keeps the reminders whose weekday flags include today and whose date range (start and
	 * expiry, each optional) holds the current time.
	 */
	private static List<Reminder> dueToday(List<Reminder> all) {
		List<Reminder> due = new ArrayList<Reminder>();
		// Today and now are read once, so every reminder is checked against the same moment.
		DayOfWeek today = DayOfWeek.today();
		Date now = new Date();
		for (Reminder r : all) {
			Date start = r.getLastAccess();
			Date end = r.getExpiresAt();
			// Both bounds are exclusive: a reminder that starts or ends at exactly this instant is
			// not due. A null date means no limit on that side.
			if (r.hasFlag(today) && (start == null || now.after(start)) && (end == null || now.before(end))) {
				due.add(r);
			}
		}
		return due;
	}

	@Override
	protected int getViewId() {
		return R.id.banner;
	}

	@Override
	protected String getScreenName() {
		return getClass().getSimpleName();
	}
}
