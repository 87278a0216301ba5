package com.quarezo.app.foo;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Alarm representation.
 */
public class Alarm extends Record {

    /** Milliseconds per minute. */
    public static final int MILLIS_PER_MINUTE = 60 * 1000;

    /** Milliseconds per hour. */
    public static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

    /** Packed strings decoded with {@link PackedStringDecoder}. */
    private static final long[] PACKED = {-2504614089973054721L, 2474260701758968567L, 2703020980384988708L,
            5519549356081360694L, -5093488976012720996L, -1883082679017756579L, -8674723620829429199L,
            1168703876334511807L, -2088326836265044095L, -7265869115146802535L, 6103367403943606094L,
            4182566556787460932L, 5822731403830219441L, 1235956833558617233L, -3689467630581653337L,
            -5495280941599441800L, -8119291564311299955L, -8419068986882752107L, 5840233776396604757L,
            6534664620519577078L, -7344344660146391868L, -425232334478192575L, 2786920178472135583L,
            5711680831539127386L, 316616320845886597L};

    /**
     * Time formatter that will be used to get the date and time components.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat();
    static {
        // Runs once per class load; the formatter is shared static state and is not thread-safe.
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone(
                new PackedStringDecoder(new long[] {PACKED[3], PACKED[11]}).toString()));
    }

    /** See {@link #setTimeInMillis}. */
    private long timeInMillis;

    /** Ringtone to play. */
    private String ringtone;

    /** Repeating flag. */
    private boolean repeating;

    /** If true then this alarm is active. */
    private boolean enabled;

    /** User defined label. */
    private String label;

    /** Vibrate flag. */
    private boolean vibrate;

    /** Snoozed flag. */
    private boolean snoozed;

    /** Calendar field for {@link #getDate()}. */
    private int calendarField(final int field) {
        return buildCalendar().get(field);
    }

    /** Build up a calendar instance. */
    private Calendar buildCalendar() {
        final Calendar g = Calendar.getInstance();
        g.setTimeInMillis(timeInMillis);
        // The zone is set after the millis, so the instant is kept and the fields are read in this
        // zone.
        g.setTimeZone(TimeZone.getTimeZone(new PackedStringDecoder(new long[] {PACKED[10], PACKED[23]}).toString()));
        return g;
    }

    /**
     * Gets the alarm time in millis.
     */
    public long getTimeInMillis() {
        return timeInMillis;
    }

    /**
     * Gets an appropriate label for this alarm. The alarms with the ids 1 to
     * 4 get a predefined label. Otherwise, returns the user specified label.
     *
     * @param context
     *            a context to retrieve the resources
     * @return label specific to the alarm, {@link #getLabel()} if none
     */
    public String getTypeLabel(final Context context) {
        String response = label;
        // Ids 1 to 4 always use their preset label, whatever label the user set.
        switch (getId()) {
        case 1:
            response = context.getString(ResIds.firstPresetLabel);
            break;
        case 2:
            response = context.getString(ResIds.secondPresetLabel);
            break;
        case 3:
            response = context.getString(ResIds.thirdPresetLabel);
            break;
        case 4:
            response = context.getString(ResIds.fourthPresetLabel);
            break;
        default:
            break;
        }
        return response;
    }

    /** The alarm's number, its id (1 to 4 for the preset slots). */
    public Integer getNumber() {
        return getId();
    }

    /** The alarm's type, its id: 1 to 4 are the preset slots. */
    public int getType() {
        return getId();
    }

    /** A text kept on the alarm, such as the ringtone's title; null if none. */
    public CharSequence getProperty(final String name) {
        return (CharSequence) getAttribute(name);
    }

    public void setProperty(final String name, final String value) {
        setAttribute(name, value);
    }

    /** Drops the text kept under the name, so that it is looked up again. */
    public void setStatus(final String name) {
        removeAttribute(name);
    }

    /** Nothing of the alarm is derived from other values, so there is nothing to refresh. */
    public void refreshState() {
    }

    /** Sets the alarm set time. */
    public void setTime(final int hour, final int minute) {
        // Stored as an offset from the epoch, so 7:30 becomes 3600000*7 + 60000*30 = 27000000.
        setTimeInMillis(MILLIS_PER_HOUR * hour + MILLIS_PER_MINUTE * minute);
    }

    /** Set the time with the give time in millis. */
    public void setTimeInMillis(final long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    /** See {@link #ringtone}. */
    public String getRingtone() {
        return ringtone;
    }

    /** See {@link #ringtone}. */
    public void setRingtone(final String ringtone) {
        this.ringtone = ringtone;
    }

    /** See {@link #repeating}. */
    public boolean isRepeating() {
        return repeating;
    }

    /** See {@link #repeating}. */
    public void setRepeating(final boolean repeating) {
        this.repeating = repeating;
    }

    /** Gets the alarm hour. */
    public int getHour() {
        return calendarField(Calendar.HOUR_OF_DAY);
    }

    /** See {@link #label}. */
    public void setLabel(String label) {
        this.label = label;
    }

    /** See {@link #label}. */
    public String getLabel() {
        return label;
    }

    /** See {@link #enabled}. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** See {@link #enabled}. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Gets the alarm minute. */
    public int getMinute() {
        return calendarField(Calendar.MINUTE);
    }

    /** See {@link #vibrate}. */
    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /** Gets a date instance for the first occurrence. */
    public Date getDate() {
        return buildCalendar().getTime();
    }

    /** See {@link #snoozed}. */
    public void setSnoozed(boolean snoozed) {
        this.snoozed = snoozed;
    }

    /**
     * Counts this alarm if the flag is set and its time has passed.
     *
     * @param ignoreFlags
     *            if false the result is always 0
     * @return 1 if the flag is set and the alarm is past, else 0
     */
    public int countPending(boolean ignoreFlags) {
        int response = 0;
        // Despite the name, a true argument enables the count.
        if (ignoreFlags && isPast()) {
            response = 1;
        }
        return response;
    }

    /** See {@link #vibrate}. */
    public boolean isVibrate() {
        return vibrate;
    }

    /** See {@link #snoozed}. */
    public boolean isSnoozed() {
        return snoozed;
    }

    /** Gets the formatted time +AM/PM. */
    public String getTimeText() {
        final String source = TIME_FORMAT.format(getDate());
        // Keeps the text from the first space, so the result begins with that space.
        return source.substring(source.indexOf(' ')); // skip date
    }

    /** Checks if the alarm's time is earlier than current time. */
    public boolean isPast() {
        // Response that we might change
        boolean response = false;

        // Retrieve the current time of day in 24h hours and 60 minutes
        final Calendar now = Calendar.getInstance();
        final int nowHour = now.get(Calendar.HOUR_OF_DAY);
        final int nowMinute = now.get(Calendar.MINUTE);

        // Retrieve self current hour and minute
        final int code = getHour();
        final int minute = getMinute();

        // Compare alarm time with current time
        if (code < nowHour) {
            response = true;
        } else if (code == nowHour) {
            // Decides whether an alarm set for the current minute counts as past: 10:05 at 10:05
            // is past only when this returns false.
            if (TrackingApplication.LOG.keepsCurrentMinute()) {
                response = minute < nowMinute;
            } else {
                response = minute <= nowMinute;
            }
        }

        // Return the computed answer
        return response;
    }

    @Override
    public String toString() {
        return TrackingApplication.LOG.isVerboseEnabled()
                ? new PackedStringDecoder(new long[] {PACKED[8], PACKED[19], PACKED[9]}).toString()
                        + getId()
                        + new PackedStringDecoder(new long[] {PACKED[20], PACKED[14], PACKED[17]}).toString()
                        + vibrate
                        + new PackedStringDecoder(new long[] {PACKED[2], PACKED[18]}).toString() + label
                        + new PackedStringDecoder(new long[] {PACKED[0], PACKED[13], PACKED[21]}).toString() + enabled
                        + new PackedStringDecoder(new long[] {PACKED[5], PACKED[22]}).toString()
                        + ringtone
                        + new PackedStringDecoder(new long[] {PACKED[15], PACKED[4], PACKED[12]}).toString()
                        + timeInMillis
                        + new PackedStringDecoder(new long[] {PACKED[6], PACKED[7], PACKED[1]}).toString() + repeating
                        + new PackedStringDecoder(new long[] {PACKED[16], PACKED[24]}).toString() : super
                .toString();
    }

    /**
     * Not used by serialization, which only reads a field named serialVersionUID.
     */
    private static final long SERIAL_VERSION = 1L;
}
