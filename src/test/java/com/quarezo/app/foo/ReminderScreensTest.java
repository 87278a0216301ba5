/*
 * Exercises the reminder screens through TestApp, whose getSession returns one FakeSession that
 * keeps alarms, items, reminders and readings in plain collections filled by the helper methods.
 * setUp adds alarm 2, and every reminder and reading built here points to alarm 2. popup() fires
 * Rec.remind for that alarm and opens TicketInfoActivity from the content intent of the posted
 * notification. intake() opens S_A_Act with alarm 2 under three extras. postReminder posts a
 * notification for the info screen to clear. The touch helpers send down and up events with
 * explicit times, and idle moves the main looper clock forward, so press-and-hold repeats can be
 * counted exactly.
 */
package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarezo.bap.main.Rec;
import com.quarezo.bap.main.S_A_Act;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The reminder screens: the slot popup, the intake screen (S_A_Act) and the info screen. The
 * session's SQL is hidden, so the reminders, items and records come from a session made here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReminderScreensTest.TestApp.class)
public class ReminderScreensTest {

    /** The app with a session whose rows are made by the test. */
    public static class TestApp extends App {
        /**
         * Created on the first getSession call and reused afterwards, so the test and every screen
         * see the same rows.
         */
        FakeSession fake;

        @Override
        public DatabaseHelper getSession() {
            if (fake == null) {
                fake = new FakeSession(this);
            }
            return fake;
        }
    }

    static class FakeSession extends DatabaseHelper {
        final Map<Integer, Alarm> alarms = new HashMap<Integer, Alarm>();
        final Map<Integer, ReportData> items = new HashMap<Integer, ReportData>();
        final List<Reminder> reminders = new ArrayList<Reminder>();
        final List<Reading> readings = new ArrayList<Reading>();
        /**
         * Set by beginTransaction, so it stays false unless a save has started.
         */
        boolean began;

        FakeSession(Context ctx) {
            super(ctx);
        }

        /**
         * Unknown ids give null from the maps.
         */
        @Override public Alarm getSettings(int id) { return alarms.get(id); }
        /**
         * Returns a new list, so callers cannot change the map through it; the order follows
         * HashMap iteration.
         */
        @Override public List<Alarm> listSettings() { return new ArrayList<Alarm>(alarms.values()); }
        @Override public List<Reminder> listItemsFor(Alarm alarm) { return listItemsById(alarm.getId()); }
        @Override public ReportData getEntryFor(Reminder r) { return items.get(r.getEntryId()); }
        @Override public void beginTransaction() { began = true; }

        @Override
        public List<Reminder> listItemsById(int alarmId) {
            List<Reminder> list = new ArrayList<Reminder>();
            for (Reminder r : reminders) {
                if (r.getAlarmId() == alarmId) list.add(r);
            }
            return list;
        }

        @Override
        public List<Reading> listStatesOf(ReportData item) {
            List<Reading> list = new ArrayList<Reading>();
            for (Reading g : readings) {
                if (g.getEntryId() == item.getId()) list.add(g);
            }
            return list;
        }
    }

    /**
     * Seven set bits, one per weekday.
     */
    private static final int ALL_DAYS = 0x7f;
    /**
     * The bit for today's weekday: number 1 maps to bit 0, so a number of 3 gives 1 << 2 = 4.
     */
    private static final int TODAY = 1 << (DayOfWeek.today().getNumber() - 1);
    private static final long DAY = 24L * 3600 * 1000;

    private TestApp app;
    private FakeSession db;

    @Before
    public void setUp() {
        // The Config annotation on the class makes the runtime application a TestApp, so this cast
        // holds.
        app = (TestApp) RuntimeEnvironment.getApplication();
        db = (FakeSession) app.getSession();
        Alarm alarm = new Alarm();
        alarm.setId(2);
        db.alarms.put(2, alarm);
    }

    // ---- data and keys made in the test ----

    private ReportData item(int id, int dose) {
        ReportData item = new ReportData();
        item.setId(id);
        item.setTitle("item" + id);
        item.setLabel("pills");
        item.setSource("source" + id);
        // The dose is stored with setVersion; the intake screen uses it as the target when the
        // reminder's own target is 0.
        item.setVersion(dose);
        db.items.put(id, item);
        return item;
    }

    private Reminder reminder(int id, int itemId, int target, int flags) {
        Reminder r = new Reminder();
        r.setId(id);
        r.setAlarmId(2);
        r.setEntryId(itemId);
        // setPageCount holds the reminder's target count, and setFlags holds its weekday bitmask
        // built from ALL_DAYS and TODAY.
        r.setPageCount(target);
        r.setFlags(flags);
        db.reminders.add(r);
        return r;
    }

    private void taken(int itemId, int count, Date date) {
        Reading g = new Reading();
        g.setAlarmId(2);
        g.setEntryId(itemId);
        g.setCount(count);
        g.setDate(date);
        db.readings.add(g);
    }

    /** The stand-in's token for a hidden key of the class's table (not its text). */
    private static String key(Class<?> c, String table, int... idx) throws Exception {
        Field f = c.getDeclaredField(table);
        f.setAccessible(true);
        long[] all = (long[]) f.get(null);
        long[] k = new long[idx.length];
        for (int i = 0; i < idx.length; i++) k[i] = all[idx[i]];
        return new PackedStringDecoder(k).toString();
    }

    /** The popup from the content intent of the notification that the fired alarm posts. */
    private TicketInfoActivity popup() {
        Alarm alarm = db.alarms.get(2);
        alarm.setVibrate(true);                 // switched on; no follow-up (its service name is hidden)
        // remind posts the notification under ReminderFilter.NOTIFICATION_ID. Replaying its
        // content intent means each popup() call reflects the reminders present at that moment.
        new Rec().remind(app, alarm, false);
        Notification n = shadowOf(notifications()).getNotification(ReminderFilter.NOTIFICATION_ID);
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(TicketInfoActivity.class, i).setup().get();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private DetailActivity intake() throws Exception {
        // Alarm 2 goes under three extras: one key from DetailActivity's table, SLOT_EXTRA, and
        // one key from NextClickListener's table.
        Intent i = new Intent(app, S_A_Act.class)
                .putExtra(key(DetailActivity.class, "ENCODED", 58, 11, 68, 48), 2)
                .putExtra(DetailActivity.SLOT_EXTRA, 2)
                .putExtra(key(NextClickListener.class, "ENCODED", 30, 27, 2, 6), 2);
        return Robolectric.buildActivity(S_A_Act.class, i).setup().get();
    }

    private NotificationManager postReminder() {
        NotificationManager nm = notifications();
        // Channel "c" and a small icon are enough to build a notification, giving the info screen
        // something to cancel.
        nm.notify(ReminderFilter.NOTIFICATION_ID, new Notification.Builder(app, "c")
                .setSmallIcon(DrawableIds.infoIcon).build());
        return nm;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, int action, long down, long at) {
        // The event lands at (1, 1) inside the view; down is the gesture's start time and at is
        // this event's time.
        v.dispatchTouchEvent(MotionEvent.obtain(down, at, action, 1, 1, 0));
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, t, t);
        // Up comes 50 ms after down, well under the 500 ms hold delay, so a tap steps the count
        // once.
        touch(v, MotionEvent.ACTION_UP, t, t + 50);
    }

    // ---- slot popup ----

    @Test
    public void popupCountsTodaysRemindersSingularOrPlural() throws Exception {
        item(1, 1);
        reminder(1, 1, 1, ALL_DAYS);
        reminder(2, 1, 1, ALL_DAYS & ~TODAY);                      // not on today's weekday
        reminder(3, 1, 1, ALL_DAYS).setExpiresAt(new Date(System.currentTimeMillis() - DAY)); // expired
        reminder(4, 1, 1, ALL_DAYS).setLastAccess(new Date(System.currentTimeMillis() + DAY)); // not yet begun
        // Only reminder 1 counts, so the first resource string is shown with 1. Adding reminder 5
        // for today gives the second string with 2.
        assertEquals("stringRes47 1", text(popup(), R.id.ticket_text));

        reminder(5, 1, 1, TODAY);
        assertEquals("stringRes48 2", text(popup(), R.id.ticket_text));
    }

    @Test
    public void popupAddsTimeLeftOnlyUnderThreeDays() throws Exception {
        item(1, 1);
        reminder(1, 1, 1, ALL_DAYS);
        // The key comes from TicketInfoActivity's encodedStrings table; the value is epoch
        // milliseconds stored as a decimal string.
        String prefKey = key(TicketInfoActivity.class, "encodedStrings", 3, 38);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(prefKey, Long.toString(System.currentTimeMillis() + 47 * 3600 * 1000L)).commit();
        String body = text(popup(), R.id.ticket_text);
        assertTrue(body, body.startsWith("stringRes47 1 (1 day ") && body.endsWith(" left)"));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(prefKey, Long.toString(System.currentTimeMillis() + 4 * DAY)).commit();
        assertEquals("stringRes47 1", text(popup(), R.id.ticket_text));
    }

    @Test
    public void popupConfirmCloses() throws Exception {
        TicketInfoActivity a = popup();
        a.findViewById(R.id.ticket_confirm).performClick();
        assertTrue(a.isFinishing());
    }

    /** Details opens S_A_Act with the alarm as slot; its id key is hidden and differs from the reader's. */
    @Test
    public void popupDetailsOpensTheIntakeScreen() throws Exception {
        item(1, 3);
        reminder(1, 1, 3, ALL_DAYS);
        TicketInfoActivity a = popup();
        a.findViewById(R.id.ticket_details).performClick();
        // Details clears the posted notification and finishes the popup before the intake screen
        // opens.
        assertEquals(0, shadowOf(notifications()).size());
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(S_A_Act.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(DetailActivity.SLOT_EXTRA, 0));

        DetailActivity d = Robolectric.buildActivity(S_A_Act.class, next).setup().get();
        assertNull(d.currentReminder);          // stops at the hidden id key
        assertEquals("", text(d, R.id.myTextPane));
    }

    // ---- intake screen ----

    @Test
    public void countStartsAtTodaysRecordsAndStaysBetweenThemAndTarget() throws Exception {
        // Dose 9 but target 3 on the reminder: the bar's maximum and the text both use 3.
        ReportData it = item(1, 9);
        reminder(1, 1, 3, ALL_DAYS);
        taken(1, 1, new Date());
        taken(1, 1, new Date());
        taken(1, 5, new Date(System.currentTimeMillis() - 2 * DAY)); // not today
        DetailActivity a = intake();
        View plus = a.findViewById(R.id.answerButtonId);
        View minus = a.findViewById(R.id.skipButtonId);
        // The count starts at today's two readings (1 + 1); the reading of 5 from two days ago is
        // left out.
        assertEquals(2, it.getValue());
        assertEquals("item1", text(a, R.id.myTextPane).substring(0, 5));
        assertTrue(text(a, R.id.myTextPane).endsWith("3 pills / 2 taken (2 already today)"));
        assertEquals(3, ((SeekBar) a.findViewById(R.id.seekBarId)).getMax());

        // Minus at the starting count does nothing, since the count never drops below today's
        // records; plus stops at the target 3.
        tap(minus);
        assertEquals(2, it.getValue());
        tap(plus);
        tap(plus);
        assertEquals(3, it.getValue());
        tap(minus);
        tap(minus);
        assertEquals(2, it.getValue());
        // dragging the bar to the target sets the count too
        SeekBar bar = (SeekBar) a.findViewById(R.id.seekBarId);
        // Calls the listener directly with fromUser true, as a drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3, true);
        assertEquals(3, it.getValue());
        assertEquals(9, it.getVersion());       // the stored dose is left alone
    }

    @Test
    public void holdRepeatsEveryTenthSecondAfterHalfASecond() throws Exception {
        ReportData it = item(1, 1);
        reminder(1, 1, 6, ALL_DAYS);
        DetailActivity a = intake();
        View plus = a.findViewById(R.id.answerButtonId);
        long t = SystemClock.uptimeMillis();
        touch(plus, MotionEvent.ACTION_DOWN, t, t);
        // Nothing changes at 499 ms, the first step fires at 500, and each further 100 ms adds
        // one. 300 ms more reaches 4, and the next second stops at the target 6.
        idle(499);
        assertEquals(0, it.getValue());
        idle(1);
        assertEquals(1, it.getValue());
        idle(300);
        assertEquals(4, it.getValue());
        idle(1000);
        assertEquals(6, it.getValue());         // capped at the target
        touch(plus, MotionEvent.ACTION_UP, t, SystemClock.uptimeMillis());

        View minus = a.findViewById(R.id.skipButtonId);
        t = SystemClock.uptimeMillis();
        // Counting down from 6: the step at 500 ms gives 5, then 600 ms and 700 ms give 4 and 3.
        touch(minus, MotionEvent.ACTION_DOWN, t, t);
        idle(500);
        assertEquals(5, it.getValue());
        idle(100);
        idle(100);
        touch(minus, MotionEvent.ACTION_UP, t, SystemClock.uptimeMillis());
        idle(1000);
        assertEquals(3, it.getValue());         // 500, 600, 700 ms, then nothing after release
    }

    @Test
    public void photoTogglesBetweenZeroAndTarget() throws Exception {
        ReportData it = item(1, 4);
        reminder(1, 1, 0, ALL_DAYS);            // no target on the reminder: the item's dose
        DetailActivity a = intake();
        View photo = a.findViewById(R.id.imageViewId);
        // With the count at 0, a click sets the dose 4, and a second click sets 0. After a plus
        // tap leaves 1, a click goes to 4, so any value other than the target jumps to it.
        photo.performClick();
        assertEquals(4, it.getValue());
        photo.performClick();
        assertEquals(0, it.getValue());
        tap(a.findViewById(R.id.answerButtonId));
        photo.performClick();
        assertEquals(4, it.getValue());
    }

    @Test
    public void backAndNextStepThroughTheRemindersInOrder() throws Exception {
        item(1, 1);
        item(2, 1);
        item(3, 1);
        Reminder r1 = reminder(1, 1, 1, ALL_DAYS);
        Reminder r2 = reminder(2, 2, 1, ALL_DAYS);
        Reminder r3 = reminder(3, 3, 1, ALL_DAYS);
        DetailActivity a = intake();
        View back = a.findViewById(R.id.backButton);
        View next = a.findViewById(R.id.nextButton);
        assertSame(r1, a.currentReminder);
        // Next and back each move one step through the reminders in insertion order, and the title
        // shows the current item's source.
        Reminder[] expected = {r2, r1, r2, r3, r2, r3, r2, r1};
        View[] presses = {next, back, next, next, back, next, back, back};
        for (int i = 0; i < presses.length; i++) {
            presses[i].performClick();
            assertSame("press " + i, expected[i], a.currentReminder);
        }
        assertEquals("source1", text(a, R.id.titleText));
        assertFalse(a.isFinishing());
        back.performClick();                    // back on the first one cancels
        assertTrue(a.isFinishing());
    }

    /** The last Next first cancels the follow-up alarm, whose system service name is hidden. */
    @Test
    public void lastNextStopsAtTheHiddenAlarmServiceBeforeSaving() throws Exception {
        ReportData it = item(1, 2);
        reminder(1, 1, 2, ALL_DAYS);
        DetailActivity a = intake();
        tap(a.findViewById(R.id.answerButtonId));
        // With only one reminder, the first is also the last, so Next takes the saving path.
        assertTrue(a.isLast);
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> a.findViewById(R.id.nextButton).performClick());
        // The top frame is cancelAlarm, began is still false and the count is still 1, so the
        // throw comes before any transaction starts.
        assertEquals("cancelAlarm", stop.getStackTrace()[0].getMethodName());
        assertFalse(db.began);
        assertEquals(1, it.getValue());
    }

    // ---- info screen ----

    @Test
    public void infoScreenShowsItsMessageAndBothButtonsClose() {
        // Each button is tried on a fresh activity after a freshly posted notification; either one
        // clears it and finishes the screen.
        for (int button : new int[] {R.id.info_confirm, R.id.info_dismiss}) {
            NotificationManager nm = postReminder();
            InfoActivity a = Robolectric.buildActivity(InfoActivity.class).setup().get();
            assertEquals(app.getString(ResIds.infoMessage), text(a, R.id.info_text));
            a.findViewById(button).performClick();
            assertEquals(0, shadowOf(nm).size());
            assertTrue(a.isFinishing());
        }
    }
}
