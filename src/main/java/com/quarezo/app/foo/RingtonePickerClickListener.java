package com.quarezo.app.foo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Click listener that will open the ringtone picker if triggered by an alarm
 * that is inside an {@link AlarmEditActivity}.
 */
final class RingtonePickerClickListener implements View.OnClickListener {

    /** Packed strings decoded with {@link PackedStringDecoder}. */
    private static final long[] PACKED = {4542189180030670853L, -7535900204399625415L, 8389134637853253034L,
            -7963696095600249251L, -6251435515995784593L, 6164096071916060905L, 9191182963099869578L,
            4256751745319874860L, 4797525675201652190L, -6011447328981782458L, -5729402468020247679L,
            8909494969031954029L, -522340072827991423L, -7538598933825075689L, -2584506652679330468L,
            -3337458589708409962L, -7635320698335767020L, 6087044504717546978L, -696664065865164955L,
            5002950503343452576L, 6040896244011665250L, -2867962149104473462L, -9208201775337922003L,
            -6408307484042912759L, -8213555669138039472L, -9121751189117821513L, -1368983678908872715L,
            431332766833815457L, -7302390095569840057L, 8548675780228368820L, 2124877832600287802L,
            -1846126141134993515L, 5818419141605002613L, -6783015552898830749L, -4881706901497526057L,
            5023235966561654112L, 4998422215344951011L, -6768883528770381921L, 8220601129653460274L,
            -2853321196561425295L, 1638039541293455083L};

    final AlarmListAdapter owner;

    /** Pre-filled intent to launch the ringtone picker. */
    private final Intent intent;

    /** Constructor. */
    RingtonePickerClickListener(final AlarmListAdapter newOwner) {
        super();
        owner = newOwner;
        // Built once and reused, so extras from an earlier click stay on it until overwritten.
        intent = new Intent(new PackedStringDecoder(new long[] {PACKED[25], PACKED[16], PACKED[10], PACKED[24],
                PACKED[5], PACKED[33]}).toString());
    }

    /** Attempts to launch the ringtone picker. */
    @Override
    public void onClick(final View view) {
        final Object tag = view.getTag();
        // The picker needs an activity to return its result to, so other owners do nothing.
        if (owner.contextRef.get() instanceof AlarmEditActivity
                && tag instanceof Alarm) {
            final Alarm alarm = (Alarm) tag;
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

            // Open the ringtone picker with a reference to the alarm
            final AlarmEditActivity activity = (AlarmEditActivity) owner.contextRef.get();

            // Set on every click because the intent object is shared between clicks.
            intent.putExtra(
                    new PackedStringDecoder(new long[] {PACKED[40], PACKED[23], PACKED[35], PACKED[2], PACKED[39],
                            PACKED[12]}).toString(),
                    2);

            // Try to get a ringtone label
            final String currentRingtoneString = alarm.getRingtone();
            // Read again from the weak reference; the instanceof check above already proved it
            // non-null.
            final String alarmText = owner.contextRef.get().getString(
                    ResIds.ringtonePickerTitle);
            intent.putExtra(
                    new PackedStringDecoder(new long[] {PACKED[3], PACKED[4], PACKED[15], PACKED[13], PACKED[32],
                            PACKED[29]}).toString(),
                    alarmText);
            // A null ringtone goes in as a null Uri under its own key, while a set ringtone is
            // parsed and put under a different key. An earlier alarm's ringtone is taken off first.
            final String ringtoneKey = new PackedStringDecoder(new long[] {PACKED[1], PACKED[28], PACKED[0],
                    PACKED[27], PACKED[20], PACKED[22], PACKED[38]}).toString();
            if (currentRingtoneString == null) {
                intent.removeExtra(ringtoneKey);
                intent.putExtra(
                        new PackedStringDecoder(new long[] {PACKED[7], PACKED[34], PACKED[30], PACKED[26], PACKED[37],
                                PACKED[36], PACKED[8]}).toString(),
                        (Uri) null);
            } else {
                intent.putExtra(ringtoneKey, Uri.parse(currentRingtoneString));
            }

            // Also record latest action
            final Context context = owner.contextRef.get();
            // Recording is skipped without throwing when the context has been released.
            if (context != null) {
                ((TrackingApplication) context.getApplicationContext())
                        .getTracker().logLine(
                                new PackedStringDecoder(new long[] {PACKED[18], PACKED[17]}).toString(), // key
                                new String[] {
                                        new PackedStringDecoder(new long[] {PACKED[21], PACKED[11]}).toString(),
                                        new PackedStringDecoder(new long[] {PACKED[19], PACKED[31]}).toString() });
            }

            // The status is set before the picker opens, so it is already in place when the result
            // arrives.
            alarm.setStatus(new PackedStringDecoder(new long[] {PACKED[9], PACKED[6], PACKED[14]}).toString());

            // Remember the alarm that receives the selected ringtone
            activity.setAlarm(alarm);
            // REQUEST_RINGTONE is how the activity matches this result to the pending alarm.
            activity.startActivityForResult(intent, AlarmEditActivity.REQUEST_RINGTONE);
        }
    }
}
