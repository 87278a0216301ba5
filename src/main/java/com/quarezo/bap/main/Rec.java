package com.quarezo.bap.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quarezo.app.foo.Alarm;
import com.quarezo.app.foo.FollowUpAlarmScheduler;
import com.quarezo.app.foo.App;
import com.quarezo.app.foo.DrawableIds;
import com.quarezo.app.foo.PackageChangeReceiver;
import com.quarezo.app.foo.PackedStringDecoder;
import com.quarezo.app.foo.ReminderFilter;
import com.quarezo.app.foo.TicketInfoActivity;

/**
 * Receives the alarms that AlarmScheduler sets (action = alarm id), their follow-ups from
 * FollowUpAlarmScheduler (action = its prefix + alarm id) and the boot. Each is reported to the App,
 * which sets every alarm again; an alarm then reminds the user.
 */
public class Rec extends PackageChangeReceiver {

    /** Packed key of the alarm id extra that TicketInfoActivity reads. */
    private static final long[] ALARM_ID_KEY = {7294392173563471501L, 3227874352076967677L,
            2964594214786940851L, 2371341422095055772L};

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(context, intent);
    }

    @Override
    public void processIntent(Context context, Intent i) {
        // super runs first, for the boot too, so the App is told before the boot returns early.
        super.processIntent(context, i);
        final String action = i.getAction();
        // The boot action carries no alarm id to parse.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            return;
        }
        final String prefix = FollowUpAlarmScheduler.actionPrefix();
        final boolean followUp = action.startsWith(prefix);
        // For example, the prefix followed by 3 gives id 3 as a follow-up, and a bare 3 gives id 3
        // as the daily alarm. Any other action throws NumberFormatException, and a null action
        // throws one line earlier.
        final int id = Integer.parseInt(followUp ? action.substring(prefix.length()) : action);
        remind(context, ((App) context.getApplicationContext()).getSession().getSettings(id), followUp);
    }

    /**
     * A switched-on alarm posts the reminder notification, and with its follow-up flag it comes
     * back every 5 minutes until the reminder is seen.
     *
     * @param alarm the alarm of the broadcast, null when it has been deleted
     */
    public void remind(Context context, Alarm alarm, boolean followUp) {
        if (alarm == null) {
            return;
        }
        final FollowUpAlarmScheduler followUps = FollowUpAlarmScheduler.getInstance();
        // isVibrate is the alarm's on switch. Once follow-ups are marked cancelled, only a
        // follow-up stops; the daily alarm still reminds.
        if (!alarm.isVibrate() || (followUp && followUps.isCancelled())) {
            return;
        }
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Intent open = new Intent(context, TicketInfoActivity.class)
                .putExtra(new PackedStringDecoder(ALARM_ID_KEY).toString(), alarm.getId());
        // Using the alarm id as request code keeps one PendingIntent per alarm, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        final Notification.Builder builder = newBuilder(context, nm).setSmallIcon(DrawableIds.notificationIcon)
                .setContentTitle(alarm.getTypeLabel(context)).setContentText(alarm.getTimeText())
                .setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, alarm.getId(), open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (alarm.isSnoozed() && alarm.getRingtone() != null) {
            builder.setSound(Uri.parse(alarm.getRingtone()));
        }
        // One fixed id, so a new reminder replaces the one shown.
        nm.notify(ReminderFilter.NOTIFICATION_ID, builder.build());
        if (alarm.isEnabled() && !followUps.isCancelled()) {
            followUps.scheduleAt(context, alarm, 0, true, getClass().getSimpleName());
        }
    }
}
