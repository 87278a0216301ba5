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
 * A helper class to use the AlarmManager to deliver an alarm at its given time.
 */
public class AlarmScheduler {

    /** encoded text used by this class */
    private static final long[] ENCODED = {-8824334337972392156L, 9140787900333648412L, 6164093905238860134L,
            2256339113927309904L, -8496511067075418390L, -4414171572533361640L, -8273560679579297455L,
            9030543087601204420L, -6989490731231701303L, 5823738667368881712L, 2784102093789253178L,
            -8142970764813250589L, -2556332674429937323L, -8241500315935410793L, 7039840597759035693L,
            -3272789148088633910L, 8348044138634624395L, -436859439790119730L, -5932362866884362741L,
            -8553004952992466087L, 8199146217932708802L, 8900653295161429337L, -8190076976315378640L,
            -1606232783253444025L, 2778276287069841664L, 1311410361025494984L, 5711457455757353774L};

    /** the {@link Alarm} that will be scheduled */
    private Alarm alarm;
    /** number of days added to the current date before the alarm time is set */
    private int dayOffset;
    private final String tag;

    /**
     * Create an instance for an alarm with an explicit day offset
     * 
     * @param alarm
     * @param dayOffset
     * @param tag
     */
    public AlarmScheduler(Alarm alarm, int dayOffset, String tag) {
        // The constructor only stores references; the date is worked out later, in buildCalendar,
        // each time schedule runs.
        super();
        this.alarm = alarm;
        this.dayOffset = dayOffset;
        this.tag = tag;
    }
    
    /**
     * The day offset is whatever Alarm.countPending returns for the flag. AlarmManagerHelper
     * delegates here so both classes get the same offset.
     */
    static int pendingCountFor(boolean pending, Alarm alarm) {
        return alarm.countPending(pending);
    }
    
    /**
     * Create an instance for an alarm. The day offset is taken from {@link Alarm#countPending(boolean)}.
     * 
     * @param alarm
     * @param retry
     * @param tag
     */
    public AlarmScheduler(Alarm alarm, boolean retry, String tag) {
        // The retry flag only picks the day offset passed to countPending; nothing else here reads
        // it.
        this(alarm, pendingCountFor(retry, alarm), tag);
    }
    
    
    
    protected static PendingIntent createBroadcast(Context context, Intent intent, int requestCode) {
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }
    
    /**
     * Both branches before the threshold check only log, so they run even when the alarm is then
     * not set. The callers still report success in that case.
     */
    private void setAlarm(Context context, Alarm event, AlarmManager manager, Calendar calendar, PendingIntent alarmPendingIntent) {
        long timeInMillis = calendar.getTimeInMillis();
        final Date timeObject = calendar.getTime();
        if (TrackingApplication.LOG.isDebugEnabled()) {
            TrackingApplication.LOG.debug(tag + new EncodedString(new long[]{ENCODED[23], ENCODED[26], ENCODED[12]}).toString()
                    + event.getId() + new EncodedString(new long[]{ENCODED[20], ENCODED[8]}).toString() + timeObject
                    + new EncodedString(new long[]{ENCODED[7], ENCODED[15], ENCODED[21]}).toString() + dayOffset);
        }
        // The persisted log entry is written only when a context is supplied. The debug log above
        // does not need one.
        if (context != null) {
            final EventTracker tracker = ((TrackingApplication)context.getApplicationContext()).getTracker();
            tracker.logObject(timeObject.toString(),
                    new EncodedString(new long[]{ENCODED[3], ENCODED[4]}).toString(),
                    new String[]{Integer.toString(event.getId()), tag});
        }
        final long now = System.currentTimeMillis();
        // alarms due within the next 10 seconds are not set
        if (timeInMillis > now + DateUtils.SECOND_IN_MILLIS * 10) {
            manager.set(AlarmManager.RTC_WAKEUP, timeInMillis, alarmPendingIntent);
        }
    }

    /**
     * Returns true once setAlarm has been reached, even if the time was too close and nothing was
     * set. Returns false on a null calendar or on any Throwable, including errors and unchecked
     * exceptions.
     */
    private boolean tryScheduleAlarm(Context context, Alarm event, boolean cancel) {
        try {
            final AlarmManager manager = (AlarmManager) context.getSystemService(
                    new EncodedString(new long[]{ENCODED[17], ENCODED[2]}).toString());
            Intent intent = createIntent(context, event);
            //set the alarm for particular time
            Calendar calendar = buildCalendar(event);
            if (calendar != null) {
                if (TrackingApplication.LOG.isDebugEnabled()) {
                    TrackingApplication.LOG.debug(new EncodedString(new long[]{ENCODED[0], ENCODED[24], ENCODED[16]}).toString()
                            + getClass().getSimpleName() + new EncodedString(new long[]{ENCODED[14], ENCODED[6]}).toString()
                            + event.getId() + new EncodedString(new long[]{ENCODED[10], ENCODED[13]}).toString()
                            + calendar.getTime());
                }
                // The PendingIntent is built before the cancel so that the same intent can be
                // cancelled and then set again.
                final PendingIntent alarmPendingIntent = createPendingIntent(context, intent);
                if (cancel) {
                    if (TrackingApplication.LOG.isDebugEnabled()) {
                        TrackingApplication.LOG.debug(tag
                                + new EncodedString(new long[]{ENCODED[19], ENCODED[25], ENCODED[11]}).toString()
                                + event.getId());
                    }
                    // Cancelling first clears any earlier alarm that matches this intent before
                    // the new time is set.
                    manager.cancel(alarmPendingIntent);
                }
                setAlarm(context, event, manager, calendar, alarmPendingIntent);
                return true;
            }
        } catch (Throwable e) {
            
            TrackingApplication.LOG.error(new EncodedString(new long[]{ENCODED[18], ENCODED[5], ENCODED[22], ENCODED[9],
                    ENCODED[1]}).toString() + event.getId(), e);
        }
        return false;
    }

    /**
     * Create the broadcast {@link PendingIntent} for the given intent.
     * 
     * @param context
     * @param intent
     * @return
     */
    protected PendingIntent createPendingIntent(Context context, Intent intent) {
        // Request code 0 is shared by all alarms. Intents are told apart only by their action,
        // which is the alarm id.
        return createBroadcast(context, intent, 0);
    }

    /**
     * Create the intent sent to {@link Rec} with the alarm id as action.
     * 
     * @param context
     * @param event
     * @return
     */
    protected Intent createIntent(Context context, Alarm event) {
        Intent intent = new  Intent(context, Rec.class);
        // Using the id as action makes each alarm's intent distinct. Scheduling the same id again
        // matches the existing PendingIntent.
        intent.setAction(Integer.toString(event.getId()));
        return intent;
    }

    /**
     * Build the alarm time from the alarm's hour and minute and the {@link #dayOffset}.
     * 
     * @param event
     * @return
     */
    protected Calendar buildCalendar(Alarm event) {
        // The calendar starts from the current time in the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(true);
        // Days are added before the time of day is set, so the offset counts calendar days.
        // Lenient mode rolls over month and year ends. Example: Dec 31 with offset 1 and an alarm
        // at 07:30 gives Jan 1, 07:30:00.001.
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, event.getHour());
        calendar.set(Calendar.MINUTE, event.getMinute());
        calendar.set(Calendar.SECOND, 0);
        // The millisecond is set to 1, not 0, so the alarm time is always 1 ms past the full
        // minute.
        calendar.set(Calendar.MILLISECOND, 1);
        return calendar;
    }
    
    /**
     * Schedule the pending {@link #alarm}.
     * 
     * @param context
     * @param cancel
     * @return true if the instruction to schedule {@link #alarm} was send successfully to 
     * the {@link AlarmManager}.
     */
    public boolean schedule(Context context, boolean cancel) {
        // The application context is passed so the cast to TrackingApplication in setAlarm can
        // work from any caller's context.
        return this.tryScheduleAlarm(context.getApplicationContext(), alarm, cancel);
    }
}
