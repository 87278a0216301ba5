/*
 * Schedules one Alarm with the system AlarmManager through a single shared instance. The boolean
 * scheduleAt turns the retry flag into a day offset via Alarm.countPending. The int overload then
 * builds a broadcast Intent for Rec, computes the trigger time, optionally cancels the matching
 * PendingIntent and passes the time to setAlarm. Any Throwable on that path is logged and returned
 * as false.
 */
package com.quarezo.app.foo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.quarezo.bap.main.Rec;

import java.util.Calendar;
import java.util.Date;

/**
 * Schedules {@link Alarm alarms} with the {@link AlarmManager}.
 */
public class AlarmManagerHelper{

	/** encoded text used by this class */
	private static final long[] ENCODED = {1044685109366063391L, 4712207679817287402L, -1283735113110076701L,
            8782517167594161776L, 6017574598973696387L, 2760027014391856646L, -542164724199641415L,
            -9170675763550640277L, -4453920926950997117L, -2223326183646888423L, -7221810787474397700L,
            5440158049971456041L, 1580193506951504996L, -8964605050682684218L, 3616477394267912483L};
	/**
	 * Created when the class loads; getInstance always returns this object, and no other mutable
	 * state is held.
	 */
	private static final AlarmManagerHelper instance=new AlarmManagerHelper();
	
	private static int pendingCountFor(boolean pending, Alarm alarm) {
        return AlarmScheduler.pendingCountFor(pending, alarm);
    }

	/**
	 * Every alarm uses request code 0, so PendingIntents differ only by their Intent, whose action
	 * is the alarm id; one id maps to one PendingIntent, which is what cancel matches.
	 */
	protected static PendingIntent createBroadcast(Context context, Intent intent, int requestCode) {
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
	}
	
	private Calendar buildCalendar(int days, int hour, int minutes) {
	    Calendar calendar = Calendar.getInstance();
	    return setCalendarTime(days, hour, minutes, calendar);
    }

	public static AlarmManagerHelper getInstance(){
		return instance;
	}
	protected PendingIntent createPendingIntent(Context context, Intent intent){
		return createBroadcast(context, intent, 0);
	}

	protected Intent createIntent(Context context, Alarm event){
		Intent intent = new  Intent(context, Rec.class);
		intent.setAction(Integer.toString(event.getId()));
		return intent;
	}
	
	/**
	 * The days are added before the time fields are set, so the result is the calendar's date plus
	 * days at hour:minutes:00.001. For example, days 1, hour 9, minutes 30 on a Tuesday gives
	 * Wednesday 09:30:00.001, and year-end rollover carries over.
	 */
	protected Calendar setCalendarTime(int days, int hour, int minutes, Calendar calendar){
		calendar.add(Calendar.DAY_OF_YEAR, days);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minutes);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 1);
		return calendar;
	}
	
	protected Calendar buildCalendarFor(Alarm event, int days){
		return buildCalendar(days, event.getHour(), event.getMinute());
	}
	
	protected void setAlarm(Alarm event, AlarmManager manager, Calendar calendar, PendingIntent alarmPendingIntent, String log){
		// A time already past, such as days 0 with an hour earlier today, fails the 10-second
		// check below and is only logged.
		long timeInMillis = calendar.getTimeInMillis();
		final Date timeObject = calendar.getTime();
        TrackingApplication.LOG.debug(log + new EncodedString(new long[]{ENCODED[6], ENCODED[8], ENCODED[3]}).toString()
                + event.getId() + new EncodedString(new long[]{ENCODED[1], ENCODED[5]}).toString() + timeObject);
		
		// alarms due within the next 10 seconds are not set
		if (timeInMillis> System.currentTimeMillis() + DateUtils.SECOND_IN_MILLIS * 10){
			manager.set(AlarmManager.RTC_WAKEUP, timeInMillis, alarmPendingIntent);
		}
	}
	
	public boolean scheduleAt(Context context, Alarm event, boolean retry, boolean force, String log){
		return this.scheduleAt(context, event, pendingCountFor(retry, event), force, log);
	}

	public boolean scheduleAt(Context context, Alarm event, int nextDays, boolean force, String log){
		// the Intent is delivered to the Rec receiver when the alarm triggers
		try {
			// get the AlarmManager instance
			AlarmManager manager = (AlarmManager) context.getSystemService(
					new EncodedString(new long[]{ENCODED[13], ENCODED[11]}).toString());
			Intent intent = createIntent(context, event);
			//set the alarm for particular time
			Calendar calendar = buildCalendarFor(event, nextDays);
	        final PendingIntent alarmPendingIntent = createPendingIntent(context, intent);
	        if (force) {
                TrackingApplication.LOG.debug(log + new EncodedString(new long[]{ENCODED[9], ENCODED[10], ENCODED[0]}).toString()
                        + event.getId());
	            // With force, the earlier trigger is removed even when setAlarm then skips a time
	            // under the 10-second cutoff, leaving no entry for this alarm.
	            manager.cancel(alarmPendingIntent);
	        }
			setAlarm(event, manager, calendar, alarmPendingIntent, log);
			// True only means nothing threw; it does not confirm that setAlarm passed its time
			// check.
			return true;
		} catch (Throwable t) {
		    TrackingApplication.LOG.error(new EncodedString(new long[]{ENCODED[2], ENCODED[14], ENCODED[12], ENCODED[7],
		            ENCODED[4]}).toString() + event.getId(), t);
			return false;
		}
	}
	
}
