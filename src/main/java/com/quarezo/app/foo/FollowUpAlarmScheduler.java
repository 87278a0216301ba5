/*
 * Schedules a broadcast alarm that fires five minutes after scheduling, on top of
 * AlarmManagerHelper, and cancels it by receiver id. createIntent tags the base intent with an
 * action made of a fixed prefix plus the alarm id, and createPendingIntent wraps it as a broadcast
 * with the constant 1. buildCalendarFor sets the trigger time. A single shared instance also
 * carries a cancelled flag: markCancelled sets it, isCancelled reads it and cancelAlarm clears it.
 */
package com.quarezo.app.foo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quarezo.bap.main.Rec;

import java.util.Calendar;

/**
 * Alarm scheduler whose alarm fires five minutes after scheduling.
 */
public class FollowUpAlarmScheduler extends AlarmManagerHelper {
	/**
	 * Fragments that StringDecoder3 combines into the action prefixes, the system service name and
	 * the debug text.
	 */
	private static final long[] ENCODED = {-5050926610253837237L, -2987164553924123036L, -3823231402491532962L,
			-8047113570659961813L, 2525317365044291529L, -8326636038732267917L, -1504827706404288210L,
			3187786171567857707L, 6149491221223098660L, 3218810240846829835L};

	/**
	 * Shared instance, so the cancelled flag is common to every caller of getInstance.
	 */
	private static final FollowUpAlarmScheduler INSTANCE = new FollowUpAlarmScheduler();

	public static FollowUpAlarmScheduler getInstance() {
		return INSTANCE;
	}

	public FollowUpAlarmScheduler() {

	}

	@Override
	protected PendingIntent createPendingIntent(Context context, Intent intent) {
		return createBroadcast(context, intent, 1);
	}

	@Override
	protected Intent createIntent(Context context, Alarm alarm) {
		Intent intent = super.createIntent(context, alarm);
		// Putting the id in the action keeps each alarm's intent distinct, since intents that
		// differ only in extras match the same pending broadcast; alarm 42 gets the prefix
		// followed by "42".
		intent.setAction(actionPrefix() + Integer.toString(alarm.getId()));
		return intent;
	}

	/** The follow-up's action prefix; Rec strips it to read the alarm id. */
	public static String actionPrefix() {
		return new StringDecoder3(new long[] {ENCODED[1], ENCODED[9]}).toString();
	}

	private static final int SNOOZE_DELAY_MS = 5 * 60 * 1000;

	@Override
	protected Calendar buildCalendarFor(Alarm alarm, int snooze) {
		Calendar nextTrigger = Calendar.getInstance();
		nextTrigger.add(Calendar.MILLISECOND, SNOOZE_DELAY_MS);
		return nextTrigger;
	}

	/**
	 * Cancels the pending alarm for the given receiverId and clears the cancelled flag.
	 */
	public boolean cancelAlarm(Context context, int receiverId) {
		// Cleared before cancelling, so isCancelled reads false after this call even when no alarm
		// was pending.
		cancelled = false;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(new StringDecoder3(new long[] {ENCODED[0], ENCODED[7]}).toString());
		// AlarmManager.cancel removes only a pending broadcast whose intent matches this one's
		// target class and action, so both must match the scheduled intent for the alarm to go
		// away.
		Intent intent = new Intent(context, Rec.class);
		intent.setAction(new StringDecoder3(new long[] {ENCODED[4], ENCODED[5]}).toString() + Integer.toString(receiverId));
		alarmManager.cancel(createBroadcast(context, intent, 1));
		if (App.LOG.isDebugEnabled()) {
			App.LOG.debug(new StringDecoder3(new long[] {ENCODED[6], ENCODED[2], ENCODED[3], ENCODED[8]}).toString() + receiverId);
		}

		// Returns true in every case; the result does not report whether an alarm was found.
		return true;
	}

	/**
	 * Shared through INSTANCE; it is set by markCancelled and cleared by cancelAlarm.
	 */
	private boolean cancelled = false;

	public boolean isCancelled() {
		return this.cancelled;
	}

	public void markCancelled() {
		this.cancelled = true;
	}
}
