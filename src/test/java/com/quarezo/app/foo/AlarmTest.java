package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarezo.bap.main.A_L_Act;
import com.quarezo.bap.main.NoNot;
import com.quarezo.bap.main.Rec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Alarms without their hidden text: the next trigger time and the follow-up, the row controls that
 * follow an alarm's flags, the receiver's reminder, the editor and the ringtone pick's result.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /** Packed key of the alarm the editor reads, as A_L_Act sends it. */
    private static final String ALARM_KEY = new PackedStringDecoder(new long[] {-7077690832359540947L,
            -8910318331229860999L, 4869238651296989250L, 8796526405369450664L}).toString();
    /** Packed key of the picked ringtone that AlarmEditActivity reads. */
    private static final String PICKED_KEY = new PackedStringDecoder(new long[] {7129311776318610278L,
            4460966735409446958L, 5403045077282277664L, 1575344913124211718L, -2690555540675557090L,
            2471564423270433133L}).toString();

    /**
     * Captured per test instance, so the zone changed by localTime can be restored.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Runs after every test, so a shifted default zone never leaks into the next one.
        TimeZone.setDefault(zone);
    }

    /** Makes the local time of day h:m:s by giving the default zone the matching offset. */
    private static void localTime(int h, int m, int s) {
        final long day = 86400000L;
        // For example, 23:59:30 is 86370000 ms. At 10:00 UTC (36000000 ms into the day) this gives
        // 50370000, which is above half a day, so it becomes -36030000.
        long offset = Math.floorMod((h * 3600 + m * 60 + s) * 1000L - System.currentTimeMillis() % day, day);
        // Keeps the offset within plus or minus 12 hours, which also fits the int that
        // SimpleTimeZone takes.
        if (offset > day / 2) {
            offset -= day;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    private static Alarm alarm(int id, int hour, int minute) {
        final Alarm a = new Alarm();
        a.setId(id);
        a.setTime(hour, minute);
        return a;
    }

    /** Milliseconds from now to the time AlarmScheduler sets for the alarm. */
    private static long untilTrigger(Alarm a) {
        // Measured against the live clock, so the bounds below leave slack for time passing.
        return new AlarmScheduler(a, true, "t").buildCalendar(a).getTimeInMillis() - System.currentTimeMillis();
    }

    @Test
    public void nextTriggerIsTheNextOccurrenceAroundMidnight() {
        localTime(23, 59, 30);
        // midnight is tomorrow, 30 s away
        long d = untilTrigger(alarm(1, 0, 0));
        // 30 s is 30000 ms; the bound adds 1 ms of slack.
        assertTrue(d > 0 && d <= 30001);
        // the current minute counts as past: a day later
        d = untilTrigger(alarm(2, 23, 59));
        // 23:59:00 tomorrow is 86370000 ms away, and the bounds allow 30 s either side.
        assertTrue(d > 86340000L && d <= 86400000L);

        localTime(0, 0, 30);
        // late in the evening is still today
        final Alarm late = alarm(3, 23, 59);
        d = untilTrigger(late);
        // From 00:00:30 to 23:59:00 is 86310000 ms, again with 1 ms of slack above.
        assertTrue(d > 86300000L && d <= 86310001L);
        final Calendar helper = AlarmManagerHelper.getInstance().buildCalendarFor(late, late.countPending(true));
        // AlarmManagerHelper must land on the same instant as AlarmScheduler for the same alarm.
        assertEquals(new AlarmScheduler(late, true, "t").buildCalendar(late).getTimeInMillis(), helper.getTimeInMillis());
    }

    @Test
    public void followUpFiresFiveMinutesFromNowUnderItsOwnAction() {
        final Context ctx = RuntimeEnvironment.getApplication();
        final Alarm a = alarm(3, 7, 30);
        final long now = System.currentTimeMillis();
        final FollowUpAlarmScheduler followUp = FollowUpAlarmScheduler.getInstance();
        // 300000 ms is 5 minutes, and 2000 ms covers the time since now was read.
        assertTrue(Math.abs(followUp.buildCalendarFor(a, 0).getTimeInMillis() - now - 300000L) < 2000);
        final Intent intent = followUp.createIntent(ctx, a);
        assertEquals(FollowUpAlarmScheduler.actionPrefix() + "3", intent.getAction());
        assertEquals(Rec.class.getName(), intent.getComponent().getClassName());
        final SnoozeAlarmScheduler snooze = new SnoozeAlarmScheduler(a, true, "t");
        assertTrue(Math.abs(snooze.buildCalendar(a).getTimeInMillis() - now - 300000L) < 2000);
        // The snooze action must differ from the daily alarm's bare id.
        assertFalse("3".equals(snooze.createIntent(ctx, a).getAction()));
        // the daily alarm's action is the bare id
        assertEquals("3", new AlarmScheduler(a, true, "t").createIntent(ctx, a).getAction());
    }

    /**
     * The session stops at its hidden SQL when it is first opened; the unopened session that is
     * left serves the screens up to their first query.
     */
    private static void sessionStopsAtHiddenSql() {
        assertThrows(SQLiteException.class, () -> ((App) RuntimeEnvironment.getApplication()).getSession());
    }

    /** A list row as AlarmListAdapter caches it. */
    private static View row(Context c) {
        final View v = LayoutInflater.from(c).inflate(LayoutIds.listRow, null);
        final ItemViewHolder h = new ItemViewHolder();
        h.primaryButton = (Button) v.findViewById(ViewIds.primaryButton);
        h.secondaryButton = (Button) v.findViewById(ViewIds.secondaryButton);
        h.titleView = (TextView) v.findViewById(ViewIds.title);
        h.iconView = (ImageView) v.findViewById(ViewIds.icon);
        h.enabledCheck = (CheckBox) v.findViewById(ViewIds.enabledCheck);
        h.flagCheck = (CheckBox) v.findViewById(ViewIds.flagCheck);
        h.pinnedCheck = (CheckBox) v.findViewById(ViewIds.pinnedCheck);
        h.favoriteCheck = (CheckBox) v.findViewById(ViewIds.favoriteCheck);
        // The holder must be the tag, since the test reads the row's controls back through getTag.
        v.setTag(h);
        return v;
    }

    private static Object icon(ItemViewHolder h) {
        // assertSame on the bitmap checks for the theme's shared instance, not equal pixels. A
        // non-bitmap icon fails the cast.
        return ((BitmapDrawable) h.iconView.getDrawable()).getBitmap();
    }

    /**
     * xhdpi makes one dp two pixels, so a size left in dp would not match the pixel check.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void rowControlsAndIconFollowTheAlarmsFlags() {
        // Run first, so the App already holds its unopened session when the activity starts.
        sessionStopsAtHiddenSql();
        final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        final ThemeResources theme = ((TrackingApplication) act.getApplication()).getThemeResources();
        // A null list is enough for getView and setItems here.
        final AlarmListAdapter adapter = new AlarmListAdapter(act, null);
        final Alarm on = alarm(1, 7, 0);
        on.setVibrate(true);
        on.setRepeating(true);
        final Alarm off = alarm(3, 12, 0);
        off.setSnoozed(true);
        off.setEnabled(true);
        adapter.setItems(new ArrayList<Alarm>(Arrays.asList(on, off)));

        final ItemViewHolder h = (ItemViewHolder) adapter.getView(0, row(act), null).getTag();
        assertEquals(on.getTimeText(), h.primaryButton.getText().toString());
        assertTrue(h.primaryButton.isEnabled() && h.enabledCheck.isChecked());
        assertTrue(h.flagCheck.isChecked() && h.flagCheck.isEnabled());
        assertTrue(!h.favoriteCheck.isChecked() && h.favoriteCheck.isEnabled());
        // no sound, no ringtone to pick
        assertFalse(h.secondaryButton.isEnabled());
        assertSame(theme.getFourthBitmap(), icon(h));
        // the title is 1.4 times a plain text's size, in pixels whatever the density
        assertEquals(new TextView(act).getTextSize() * 1.4f, h.titleView.getTextSize(), 0.01f);

        final ItemViewHolder h2 = (ItemViewHolder) adapter.getView(1, row(act), null).getTag();
        assertFalse(h2.enabledCheck.isChecked());
        assertFalse(h2.primaryButton.isEnabled() || h2.flagCheck.isEnabled() || h2.pinnedCheck.isEnabled()
                || h2.favoriteCheck.isEnabled() || h2.secondaryButton.isEnabled());
        assertTrue(h2.pinnedCheck.isChecked() && h2.favoriteCheck.isChecked());
        assertSame(theme.getNinthBitmap(), icon(h2));

        // switching the alarm on enables its row, the ringtone too (sound is on), and swaps the icon
        h2.enabledCheck.setChecked(true);
        assertTrue(off.isVibrate());
        assertTrue(h2.primaryButton.isEnabled() && h2.flagCheck.isEnabled() && h2.secondaryButton.isEnabled());
        assertSame(theme.getSixthBitmap(), icon(h2));
        // switching the sound off disables the ringtone again
        h2.favoriteCheck.setChecked(false);
        assertFalse(off.isSnoozed() || h2.secondaryButton.isEnabled());
        // a row with no alarm is left unbound
        adapter.setItems(new ArrayList<Alarm>(Arrays.asList((Alarm) null)));
        // Passes as long as getView does not throw on the null item.
        adapter.getView(0, row(act), null);

        // the alarm list itself stops at its first query
        assertThrows(SQLiteException.class, () -> Robolectric.buildActivity(A_L_Act.class).setup());
    }

    /** The list from a session made in the test: a row opens the editor, and a return shows what it saved. */
    @Test
    @Config(application = ReminderScreensTest.TestApp.class)
    public void alarmListOpensTheEditorAndShowsItsChangesOnReturn() {
        // TestApp's session is a FakeSession, and its alarms map is what the list loads.
        final ReminderScreensTest.FakeSession db =
                (ReminderScreensTest.FakeSession) ((App) RuntimeEnvironment.getApplication()).getSession();
        db.alarms.put(1, alarm(1, 7, 0));
        final ActivityController<A_L_Act> list = Robolectric.buildActivity(A_L_Act.class).setup();
        final ListView rows = (ListView) list.get().findViewById(android.R.id.list);
        // A null view is enough; only the position picks the alarm.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        final Intent edit = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(ItemEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(7, ((Alarm) edit.getSerializableExtra(ALARM_KEY)).getHour());

        db.alarms.put(1, alarm(1, 8, 5));
        // pause and resume make the list reload from the session, as the next line checks.
        list.pause().resume();
        assertEquals(8, ((Alarm) rows.getAdapter().getItem(0)).getHour());
    }

    @Test
    public void recRemindsOnlyOfAnExistingSwitchedOnAlarm() {
        final Application app = RuntimeEnvironment.getApplication();
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        final Rec rec = new Rec();
        // a deleted alarm, then one that is switched off
        rec.remind(app, null, false);
        final Alarm a = alarm(2, 8, 0);
        rec.remind(app, a, false);
        // Neither call posts anything.
        assertEquals(0, shadowOf(nm).size());

        a.setVibrate(true);
        rec.remind(app, a, false);
        final Notification n = shadowOf(nm).getNotification(ReminderFilter.NOTIFICATION_ID);
        final Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(TicketInfoActivity.class.getName(), open.getComponent().getClassName());
        // The alarm id is the only extra, so its key need not be known to read it.
        assertEquals(1, open.getExtras().size());
        assertEquals(2, open.getExtras().getInt(open.getExtras().keySet().iterator().next()));

        // once the reminder has been seen, the follow-up no longer reminds; the daily alarm does
        nm.cancelAll();
        // getInstance returns the same scheduler that remind uses, so this mark reaches Rec.
        FollowUpAlarmScheduler.getInstance().markCancelled();
        rec.remind(app, a, true);
        assertEquals(0, shadowOf(nm).size());
        rec.remind(app, a, false);
        assertEquals(1, shadowOf(nm).size());
        // cancelling the follow-up clears the mark, then stops at the hidden alarm service name
        assertThrows(NullPointerException.class, () -> FollowUpAlarmScheduler.getInstance().cancelAlarm(app, 2));
        assertFalse(FollowUpAlarmScheduler.getInstance().isCancelled());
        // the receiver's debug notification opens NoNot, which closes at once
        assertTrue(Robolectric.buildActivity(NoNot.class).setup().get().isFinishing());
    }

    private static ItemEditorActivity editor(Alarm a) {
        sessionStopsAtHiddenSql();
        final Intent i = new Intent(RuntimeEnvironment.getApplication(), ItemEditorActivity.class)
                .putExtra(ALARM_KEY, a);
        // setup runs onCreate through onResume with the alarm extra in the intent.
        return Robolectric.buildActivity(ItemEditorActivity.class, i).setup().get();
    }

    @Test
    public void editorBindsTheAlarmFromTheListAndCancels() {
        final Alarm a = alarm(7, 6, 45);
        a.setLabel("Pills");
        a.setVibrate(true);
        a.setRepeating(true);
        final ItemEditorActivity e = editor(a);
        assertEquals(a.getTimeText(), ((Button) e.findViewById(ViewIds.alarmTime)).getText().toString());
        // a user alarm: its label is editable and it can be deleted
        assertEquals(View.VISIBLE, e.findViewById(ViewIds.alarmLabelEdit).getVisibility());
        assertEquals("Pills", ((TextView) e.findViewById(ViewIds.alarmLabelEdit)).getText().toString());
        assertNull(e.findViewById(ViewIds.alarmLabel));
        assertEquals(View.VISIBLE, e.findViewById(ViewIds.alarmDelete).getVisibility());
        assertTrue(e.findViewById(ViewIds.alarmDelete).isEnabled());
        assertTrue(((CheckBox) e.findViewById(ViewIds.alarmOn)).isChecked());
        assertTrue(((CheckBox) e.findViewById(ViewIds.alarmRepeat)).isChecked());
        assertFalse(e.findViewById(ViewIds.alarmRingtone).isEnabled());

        // the time picker sets the edited alarm's time, which Save will store
        final Button time = (Button) e.findViewById(ViewIds.alarmTime);
        time.performClick();
        final TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 5);
        // Pressing positive applies 8:05 to the alarm held in the time button's tag.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        final Alarm edited = (Alarm) time.getTag();
        assertEquals(8, edited.getHour());
        assertEquals(5, edited.getMinute());
        assertEquals(edited.getTimeText(), time.getText().toString());
        assertEquals(e.getString(ResIds.timeSaved), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isShowing());

        e.findViewById(ViewIds.alarmCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(e).getResultCode());
        assertTrue(e.isFinishing());
    }

    /** A row's ringtone button opens the picker with that alarm's ringtone, never an earlier row's. */
    @Test
    public void ringtoneButtonOpensThePickerWithTheRowsRingtone() {
        final ItemEditorActivity e = editor(alarm(1, 9, 0));
        final Alarm toned = alarm(2, 9, 0);
        toned.setRingtone("content://tone/4");
        final AlarmListAdapter adapter = new AlarmListAdapter(e, null);
        adapter.setItems(new ArrayList<Alarm>(Arrays.asList(toned, alarm(3, 9, 0))));
        // Row 0 has a ringtone and row 1 has none, so a tone seen for row 1 would have been
        // carried over.
        for (int i = 0; i < 2; i++) {
            ((ItemViewHolder) adapter.getView(i, row(e), null).getTag()).secondaryButton.performClick();
            final String extras = shadowOf(e).getNextStartedActivityForResult().intent.getExtras().toString();
            assertEquals(i == 0, extras.contains("content://tone/4"));
        }
    }

    @Test
    public void ringtonePickResultSetsThePendingAlarmsRingtone() {
        final Alarm edited = alarm(1, 9, 0);
        final ItemEditorActivity e = editor(edited);
        final Alarm a = alarm(2, 9, 0);
        // setAlarm makes a the pending alarm that pick results apply to, in place of the edited
        // one.
        e.setAlarm(a);
        // a result without data or without the picked tone changes nothing
        e.onActivityResult(33, Activity.RESULT_OK, null);
        e.onActivityResult(33, Activity.RESULT_OK, new Intent().putExtra("other", 1));
        assertNull(a.getRingtone());

        e.onActivityResult(33, Activity.RESULT_OK, new Intent().putExtra(PICKED_KEY, Uri.parse("content://tone/5")));
        assertEquals("content://tone/5", a.getRingtone());

        // a cancelled pick drops the pending alarm, so a late result is not applied
        e.onActivityResult(33, Activity.RESULT_CANCELED, null);
        assertNull(e.getAlarm());
        e.onActivityResult(33, Activity.RESULT_OK, new Intent().putExtra(PICKED_KEY, Uri.parse("content://tone/6")));
        assertEquals("content://tone/5", a.getRingtone());
    }
}
