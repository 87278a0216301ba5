/*
 * Tests the home list's grid and actions without SQL. A Session subclass of DatabaseHelper is
 * installed as app.session; its read methods return lists the test fills, and its writes are
 * recorded in saved. Rows are inflated from schedule_row into a ViewHolder and filled by
 * GridAdapter.getView, and the slot icons are compared by identity with the theme's bitmaps. Local
 * time is pinned to noon by changing the default time zone, which is restored after each test.
 * Screen actions are checked through the activities they start and the extras they pass.
 */
package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quarezo.bap.main.A_L_Act;
import com.quarezo.bap.main.P_C_Act;
import com.quarezo.bap.main.P_L__Act;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home list: the grid's slot status and capacity, the row toggle,
 * and the selection and actions. The session's own SQL is hidden, so the grid and the screen read
 * items, alarms, reminders and records made in the test through a session that holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    /** The session's lists, made in the test. */
    static class Session extends DatabaseHelper {
        /**
         * listEntries returns a copy of this list, so the adapter cannot change it, while
         * deleteEntry removes from the list itself.
         */
        final List<ReportData> entries = new ArrayList<>();
        /**
         * alarms and links are returned as the same list objects, so changes the test makes to
         * them show on the next getView.
         */
        final List<Alarm> alarms = new ArrayList<>();
        final List<Reminder> links = new ArrayList<>();
        final List<Reading> readings = new ArrayList<>();
        /**
         * Every entry passed to insertEntry, in call order; the toggle and licence tests compare
         * it with the expected items.
         */
        final List<ReportData> saved = new ArrayList<>();
        /**
         * Counts listEntries calls, so a test can prove that an action reloaded the list.
         */
        int loads;

        Session(Context context) {
            super(context);
        }

        @Override public List<ReportData> listEntries() { loads++; return new ArrayList<>(entries); }
        @Override public List<Alarm> listSettings() { return alarms; }
        @Override public List<Reminder> listEntryItems(ReportData entry) { return links; }
        @Override public List<Reading> listStatesOf(ReportData entry) { return new ArrayList<>(readings); }
        @Override public long insertEntry(ReportData entry) { saved.add(entry); return entry.getId(); }
        /**
         * Removes by equality and returns true only when the entry was present.
         */
        @Override public boolean deleteEntry(ReportData entry) { return entries.remove(entry); }
        /**
         * Only the first entry is compared with the id, which covers the tests that keep a single
         * item.
         */
        @Override public ReportData getEntry(int id) { return entries.get(0).getId() == id ? entries.get(0) : null; }
        /**
         * The transaction calls do nothing, so code that wraps its writes in a transaction runs
         * directly against the lists.
         */
        @Override public void beginTransaction() { }
        @Override public void setTransactionSuccessful() { }
        @Override public void endTransaction() { }
    }

    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Read when each test's instance is created, so restoreZone undoes what noon changed.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private Session session() {
        final Session session = new Session(app);
        // Screens and repositories built after this read through the session, so each test
        // installs it before opening anything.
        app.session = session;
        return session;
    }

    private static ReportData item(int id, String title, int dose) {
        final ReportData item = new ReportData();
        item.setId(id);
        item.setTitle(title);
        // The dose number is stored in version, and each item starts enabled.
        item.setVersion(dose);
        item.setLabel("mg");
        item.setEnabled(true);
        return item;
    }

    private static Reading reading(int alarm, int count) {
        final Reading reading = new Reading();
        reading.setAlarmId(alarm);
        reading.setCount(count);
        // The reading is dated now, so after noon it counts as one of today's records.
        reading.setDate(new Date());
        return reading;
    }

    /** A schedule row as ScheduleGridAdapter builds one (its inflater's service name is hidden). */
    private View row(ViewHolder h) {
        final View row = LayoutInflater.from(app).inflate(R.layout.schedule_row, null);
        h.title = row.findViewById(R.id.title2);
        h.icon = row.findViewById(R.id.icon4);
        h.checkBox = row.findViewById(R.id.checkBox);
        // The toggle and the generic button are the same view, so clicking either has the same
        // effect.
        h.button = h.checkBox;
        h.slot1 = row.findViewById(R.id.imageView1);
        h.slot2 = row.findViewById(R.id.imageView2);
        h.slot3 = row.findViewById(R.id.imageView3);
        h.slot4 = row.findViewById(R.id.imageView4);
        h.slot1Icon = row.findViewById(R.id.icon1);
        h.slot2Icon = row.findViewById(R.id.icon2);
        h.slot3Icon = row.findViewById(R.id.icon3);
        // The fourth slot's icon is icon5, because icon4 is the row's own icon.
        h.slot4Icon = row.findViewById(R.id.icon5);
        // getView gets this row back as its convertView and fills h through the tag, which is why
        // the test can read the results from h.
        row.setTag(h);
        return row;
    }

    private static Bitmap shown(ImageView view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        // The bitmap is returned so it can be compared by identity with the theme's; the cast
        // fails if the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Makes the local time of day 12:00 by giving the default zone the matching offset. */
    private static void noon() {
        final long day = 86400000L;
        // Gives the offset that turns the current UTC time of day into 12:00. At 09:00 UTC,
        // (43,200,000 − 32,400,000) mod one day is 10,800,000, or +3 h. At 20:00 UTC the result is
        // 57,600,000 (16 h); that is over half a day, so -8 h is used instead. The offset
        // therefore stays within ±12 h.
        long offset = Math.floorMod(12 * 3600000L - System.currentTimeMillis() % day, day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    /** The next activity a screen started, waiting for its background task. */
    private static ShadowActivity.IntentForResult started(Activity activity) throws InterruptedException {
        // The action starts its screen from a background task, so this polls up to 50 times, 100
        // ms apart. Each round idles the main looper so a posted start can run; null means nothing
        // was started in about five seconds.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            final ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private P_L__Act home() throws InterruptedException {
        // Unlike FrameTest's start, setup is expected to complete here, because the list is read
        // through the installed Session.
        final P_L__Act home = Robolectric.buildActivity(P_L__Act.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the activities the frame started, so started() and the purchase check see only
        // what the test itself triggers.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // drop what the frame started
        }
        return home;
    }

    @Test
    public void rowShowsEachSlotsStatusFromTodaysRecordsAndSavesItsToggle() throws Exception {
        // Noon is set first, so the alarm times below fall on known sides of the current time.
        noon();
        final Session s = session();
        final ReportData pill = item(1, "Pill", 5);
        s.entries.add(pill);
        for (int n = 1; n <= 4; n++) {
            final Alarm alarm = new Alarm();
            alarm.setId(n);
            // Alarms 1, 3 and 4 ring at 00:00, which is already past at noon; alarm 2 rings at
            // 23:59, which is still ahead.
            alarm.setTime(n == 2 ? 23 : 0, n == 2 ? 59 : 0);
            s.alarms.add(alarm);
            final Reminder link = new Reminder();
            link.setAlarmId(n);
            // Every reminder covers all seven days and expects 2 per slot. Against that dose,
            // alarm 3's count of 2 shows as taken and alarm 4's count of 1 as partly taken.
            link.setFlags(0b1111111);
            link.setPageCount(2);
            s.links.add(link);
        }
        s.readings.add(reading(3, 2));
        s.readings.add(reading(4, 1));
        final GridAdapter grid = new GridAdapter(app, null, null);
        grid.setDataSource(new ItemRepository(app, true), app);
        final ThemeResources theme = app.getThemeResources();
        final ViewHolder h = new ViewHolder();
        final View row = row(h);

        grid.getView(0, row, null);
        assertTrue(h.title.getText().toString().startsWith("Pill"));
        // All seven day bits are set, so the title ends with the days label filled with the
        // all-days text.
        assertTrue(h.title.getText().toString().endsWith(app.getString(R.string.on_days_label,
                app.getString(R.string.all_days_label))));
        assertSame(theme.getFourteenthBitmap(), shown(h.slot1Icon)); // past, nothing taken
        assertSame(theme.getFifthBitmap(), shown(h.slot2));
        assertEquals(View.GONE, h.slot2Icon.getVisibility()); // still due
        assertSame(theme.getSixteenthBitmap(), shown(h.slot3Icon)); // the dose taken
        assertSame(theme.getThirteenthBitmap(), shown(h.slot4Icon)); // part of it

        // Reminder 1 now covers no days; alarm 2 loses its reminder; alarm 3 gets 3 (over the dose
        // of 2) and alarm 4 gets 0.
        s.links.get(0).setFlags(0);
        s.links.remove(1);
        s.readings.set(0, reading(3, 3));
        s.readings.set(1, reading(4, 0));
        grid.getView(0, row, null);
        assertEquals(View.VISIBLE, h.slot1.getVisibility());
        assertEquals(View.GONE, h.slot1Icon.getVisibility()); // not a day of this reminder
        assertEquals(View.INVISIBLE, h.slot2.getVisibility()); // no reminder for this alarm
        assertSame(theme.getFifteenthBitmap(), shown(h.slot3Icon)); // more than the dose
        assertSame(theme.getFourteenthBitmap(), shown(h.slot4Icon)); // none

        // Toggling the row disables the item, saves it once through insertEntry and confirms with
        // a toast.
        h.checkBox.performClick();
        assertFalse(pill.isEnabled());
        assertEquals(Arrays.asList(pill), s.saved);
        assertEquals(app.getString(ResIds.favoriteUpdated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridKeepsOneItemMoreThanThePurchasesUsableAndOpensThePurchaseScreen() throws Exception {
        final Session s = session();
        final ListActivity2 home = home();
        for (int id = 1; id <= 4; id++) {
            s.entries.add(item(id, "Item " + id, 1));
        }
        final GridAdapter grid = new GridAdapter(home, null, null);
        grid.setDataSource(new ItemRepository(home, true), home);
        // With four items and no purchase, only the first stays usable. Items 2 to 4 are saved
        // disabled, and the purchase screen opens.
        assertEquals(s.entries.subList(1, 4), s.saved);
        assertTrue(s.entries.get(0).isEnabled());
        assertFalse(s.entries.get(1).isEnabled());
        assertEquals(TermsActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        final ViewHolder h = new ViewHolder();
        final View row = row(h);
        grid.getView(1, row, null);
        // The toggle of a disabled item cannot be used; the first item's toggle can.
        assertFalse(h.checkBox.isEnabled());
        grid.getView(0, row, null);
        assertTrue(h.checkBox.isEnabled());

        for (int n = 1; n <= 3; n++) {
            // Each purchase record allows one more usable item, so n purchases leave n + 1 items
            // usable.
            ItemStore.add(app, new PurchaseRecord(TermsActivity.productId(AppLog.logger.isTestMode()),
                    PurchaseState.PURCHASED, n, "token"));
            // Cleared each round, so only the saves of this reload count.
            s.saved.clear();
            grid.setDataSource(new ItemRepository(home, true), home);
            // With n = 1, items 3 and 4 are saved disabled; with n = 3, all four are usable, the
            // expected list is empty, and the purchase screen no longer opens.
            assertEquals(s.entries.subList(Math.min(n + 1, 4), 4), s.saved);
            assertEquals(n < 3, shadowOf(home).getNextStartedActivityForResult() != null);
        }
        grid.getView(1, row, null);
        assertTrue(h.checkBox.isEnabled());
    }

    @Test
    public void tapsPickItemsAndTheActionsStartTheirScreensWithExtras() throws Exception {
        final Session s = session();
        final ListActivity2 home = home();
        final ReportData pill = item(7, "Pill", 1);
        s.entries.add(pill);
        final ListClickListener tap = new ListClickListener(home);
        final View title = new View(home);
        // The listener decides what was tapped from the view's tag: an item selects its title,
        // while a SlotTag stands for one slot of an item.
        title.setTag(pill);
        tap.onClick(title);
        assertTrue(title.isSelected());
        final View slot = new View(home);
        slot.setTag(new SlotTag(pill, 2));
        tap.onClick(slot);
        assertFalse(slot.isSelected());
        // A slot tap is not selected itself and leaves the selection empty, clearing the title
        // chosen before; the next tap selects the item again for the actions below.
        assertTrue(home.selection.getSelectedItems().isEmpty());
        tap.onClick(title);

        home.findViewById(R.id.home_send).performClick();
        ShadowActivity.IntentForResult next = started(home);
        assertEquals(A_L_Act.class.getName(), next.intent.getComponent().getClassName());
        // The send action passes one extra: a list holding just the selected item.
        assertEquals(Arrays.asList(Arrays.asList(pill)), values(next.intent.getExtras()));

        final View add = home.findViewById(R.id.home_new);
        add.performClick();
        next = started(home);
        assertEquals(P_C_Act.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
        // The new-item action starts the editor with request code 1 and a single extra of 0, and
        // the button stays enabled.
        assertEquals(Arrays.asList(0), values(next.intent.getExtras()));
        assertTrue(add.isEnabled());

        home.findViewById(R.id.home_open).performClick();
        next = started(home);
        assertEquals(P_C_Act.class.getName(), next.intent.getComponent().getClassName());
        // The open action passes both the item's id and the item itself.
        assertTrue(values(next.intent.getExtras()).containsAll(Arrays.asList(7, pill)));
    }

    private static List<Object> values(Bundle extras) {
        final List<Object> values = new ArrayList<>();
        // The values follow the bundle's key order, so comparisons use either a single extra or
        // containsAll.
        for (String key : extras.keySet()) {
            values.add(extras.get(key));
        }
        return values;
    }

    @Test
    public void deleteAsksThenDeletesInTheSessionAndRefreshesTheList() throws Exception {
        final Session s = session();
        final ListActivity2 home = home();
        final ReportData pill = item(7, "Pill", 1);
        s.entries.add(pill);
        // Taken after the screen has loaded, so a higher count later can only come from the
        // refresh after the delete.
        final int loads = s.loads;
        new ConfirmDialogBuilder(home).showConfirm(pill);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(ResIds.confirmDeleteEntry, "Pill"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the delete work posted by the confirm button before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.entries.isEmpty());
        assertEquals(app.getString(ResIds.entryDeleted), ShadowToast.getTextOfLatestToast());
        assertTrue(s.loads > loads);
        // The screen sets RESULT_OK, so whoever opened it learns that an item was deleted.
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
    }
}
