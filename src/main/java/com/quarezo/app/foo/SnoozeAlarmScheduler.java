package com.quarezo.app.foo;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Alarm scheduler whose alarm fires five minutes after scheduling.
 */
public class SnoozeAlarmScheduler extends AlarmScheduler {
	private static final long[] ENCODED = {-3936462463335729171L, 9106988197236719019L, 3876201698168219453L,
			-5245630722025874206L};

	/**
	 * The tag gets a fixed prefix, keeping this scheduler's log lines apart from others sharing
	 * the base tag.
	 */
	public SnoozeAlarmScheduler(Alarm alarm, boolean retry, String tag) {
		super(alarm, retry, new StringDecoder3(new long[] {ENCODED[1], ENCODED[3]}).toString() + tag);
	}

	@Override
	protected PendingIntent createPendingIntent(Context context, Intent intent) {
		return createBroadcast(context, intent, 1);
	}

	@Override
	protected Intent createIntent(Context context, Alarm alarm) {
		Intent intent = super.createIntent(context, alarm);
		// The alarm id is appended to the action so each alarm's pending intent stays distinct.
		intent.setAction(new StringDecoder3(new long[] {ENCODED[0], ENCODED[2]}).toString() + Integer.toString(alarm.getId()));
		return intent;
	}

	private static final int SNOOZE_DELAY_MS = 5 * 60 * 1000;

	@Override
	protected Calendar buildCalendar(Alarm alarm) {
		// Trigger time is always now plus five minutes (300000 ms); the alarm's own schedule is
		// ignored.
		Calendar nextTrigger = Calendar.getInstance();
		nextTrigger.add(Calendar.MILLISECOND, SNOOZE_DELAY_MS);
		return nextTrigger;
	}
}
