package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import com.quarezo.bap.main.P_C_Act;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The item editor P_C_Act (ReadingsActivity): open and load, photo, date wheels, day dial, delete
 * and chart, each up to where it needs hidden text.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Asserts search the whole printed trace, causes included, because the failure may come
     * wrapped in another exception.
     */
    static String trace(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /**
     * The editor, the camera and the chart start here: the layout's photo widget asks for its
     * inflater by a hidden name.
     */
    @Test
    public void openingTheEditorStopsAtThePhotoWidgetsHiddenServiceName() {
        try {
            // create() must throw. The trace shows the NullPointerException raised in
            // PhotoPreview.setupViews.
            Robolectric.buildActivity(P_C_Act.class, new Intent(app, P_C_Act.class).putExtras(new Bundle())).create();
            fail("the photo widget got an inflater without its service name");
        } catch (RuntimeException e) {
            String trace = trace(e);
            assertTrue(trace, trace.contains("NullPointerException"));
            assertTrue(trace, trace.contains("PhotoPreview.setupViews"));
        }
    }

    /** The loader reads the Bundle, then stops where the session opens its tables by hidden SQL. */
    @Test
    public void loaderStopsAtTheSessionsHiddenSql() {
        // get() without create(): only the object, used as the task's host.
        ReadingsActivity host = Robolectric.buildActivity(P_C_Act.class).get();
        try {
            new LoadEntryTask(host, null).loadItem(new Bundle());
            fail("the session opened without its SQL");
        } catch (android.database.sqlite.SQLiteException e) {
            String trace = trace(e);
            assertTrue(trace, trace.contains("SettingsTable.createTable"));
            assertTrue(trace, trace.contains("TrackingApplication.getSession"));
            assertTrue(trace, trace.contains("LoadEntryTask.loadItem"));
        }
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time; metaState is 0.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private static void tap(PieMenuView dial, float x, float y) {
        dial.onTouch(dial, event(MotionEvent.ACTION_DOWN, x, y));
        dial.onTouch(dial, event(MotionEvent.ACTION_UP, x, y));
        // Lets the tap's posted handling run before the sectors are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dial's zones and a tap toggling the day under it. */
    @Test
    public void dialHitTestAndTapTogglesTheDay() {
        PieMenuView dial = new PieMenuView(app);
        // The 200×200 layout gives the hit test its bounds, with the centre at 100,100.
        dial.layout(0, 0, 200, 200);
        assertSame(DayOfWeek.CENTER, dial.sectorAt(event(MotionEvent.ACTION_DOWN, 100, 100)));
        assertSame(DayOfWeek.OUTSIDE, dial.sectorAt(event(MotionEvent.ACTION_DOWN, 0, 0)));
        // The zones are the drawn circles: the centre oval's rim on a diagonal, and just outside
        // the middle circle on an axis.
        assertSame(DayOfWeek.CENTER, dial.sectorAt(event(MotionEvent.ACTION_DOWN, 124, 124)));
        assertSame(DayOfWeek.OUTSIDE, dial.sectorAt(event(MotionEvent.ACTION_DOWN, 100, 3)));
        // Just right of the top is the last sector counter-clockwise, the first day; just left is
        // the seventh.
        assertSame(DayOfWeek.FIRST, dial.sectorAt(event(MotionEvent.ACTION_DOWN, 110, 40)));
        assertSame(DayOfWeek.SEVENTH, dial.sectorAt(event(MotionEvent.ACTION_DOWN, 90, 40)));

        tap(dial, 110, 40);
        assertEquals(Arrays.asList(DayOfWeek.FIRST), new ArrayList<>(dial.getSectors()));
        // Fails on a throw: drawing reads each day's name from the resources and draws the chosen day.
        dial.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 200,
                android.graphics.Bitmap.Config.ARGB_8888)));
        // Taps on the centre and outside leave the chosen days unchanged.
        tap(dial, 100, 100);
        tap(dial, 0, 0);
        assertEquals(1, dial.getSectors().size());
        // A second tap on the same day removes it.
        tap(dial, 110, 40);
        assertTrue(dial.getSectors().isEmpty());
    }

    private static final class Wheels {
        final PickerView month;
        final PickerView year;
        final PickerView day;

        Wheels(Application app, DateDialogHelper helper) {
            month = new PickerView(app);
            year = new PickerView(app);
            day = new PickerView(app);
            // Twelve month entries, so month indexes 0 to 11.
            String[] names = new String[12];
            Arrays.fill(names, "m");
            month.setAdapter(new SelectableStringAdapter(app, names, 0));
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            // Years from this year to this year + 10, so year indexes 0 to 10.
            year.setAdapter(new SelectableResourceAdapter(app, thisYear, thisYear + 10, 0));
            PickerChangeListener listener = new PickerChangeListener(helper, month, year, day);
            month.setOnValueChangeListener(listener);
            year.setOnValueChangeListener(listener);
            // The day wheel is filled before its listener is set, so the first fill notifies
            // nobody.
            helper.refreshDays(app, year, month, day, false);
            day.setOnValueChangeListener(listener);
        }
    }

    private static int yearOffset(boolean leap) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int k = 0;
        // Returns a year-wheel index. Leap years are at most eight years apart, so the index stays
        // within 0 to 10.
        while (new GregorianCalendar().isLeapYear(thisYear + k) != leap) {
            k++;
        }
        return k;
    }

    /** The day wheel lists the days of the chosen month and year; OK stores the date. */
    @Test
    public void dateWheelsListTheDaysOfMonthAndYearAndOkStoresTheDate() {
        DateDialogHelper helper = new DateDialogHelper();
        Wheels w = new Wheels(app, helper);
        // February holds 29 days in a leap year, 28 in a common year, and January holds 31.
        w.year.setValue(yearOffset(true), false, false);
        w.month.setValue(1, false, false);
        assertEquals(29, w.day.getAdapter().getCount());
        w.year.setValue(yearOffset(false), false, false);
        assertEquals(28, w.day.getAdapter().getCount());
        w.month.setValue(0, false, false);
        assertEquals(31, w.day.getAdapter().getCount());
        // Index 30 is the 31st. Switching to February moves it to index 27, the 28th.
        w.day.setValue(30, false, false);
        w.month.setValue(1, false, false);
        assertEquals(28, w.day.getAdapter().getCount());
        assertEquals(27, w.day.getValue());

        Calendar picked = Calendar.getInstance();
        picked.setTime(helper.getSelectedDate());
        assertEquals(Calendar.FEBRUARY, picked.get(Calendar.MONTH));
        // The helper's date follows the wheels: 28 February.
        assertEquals(28, picked.get(Calendar.DAY_OF_MONTH));

        Button button = new Button(app);
        DialogInterface dialog = new AlertDialog.Builder(app).create();
        // OK stores the date as the button's tag and shows it in the default date format.
        new DateSetListener(null, button, helper).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(helper.getSelectedDate(), button.getTag());
        assertEquals(DateFormat.getDateInstance().format(helper.getSelectedDate()), button.getText().toString());
    }

    /** The date button's dialog needs its inflater by a hidden name. */
    @Test
    public void dateButtonStopsAtTheDialogsHiddenServiceName() {
        ReadingsActivity owner = Robolectric.buildActivity(P_C_Act.class).get();
        Button button = new Button(owner);
        try {
            new DatePickerClickListener(owner, R.string.readings_start).onClick(button);
            fail("the date dialog got an inflater without its service name");
        } catch (NullPointerException e) {
            assertTrue(trace(e).contains("DateDialogHelper.createDialog"));
        }
    }

    /** A wheel ignores values outside its items, notifies only real changes, and "today" resets all three. */
    @Test
    public void wheelLimits() {
        DateDialogHelper helper = new DateDialogHelper();
        Wheels w = new Wheels(app, helper);
        List<Integer> heard = new ArrayList<>();
        w.year.setOnValueChangeListener((p, from, to) -> heard.add(to));
        // Notifies once, for 3. Indexes −1 and 11 lie outside 0 to 10 and are ignored.
        w.year.setValue(3, false, false);
        w.year.setValue(-1, false, false);
        w.year.setValue(11, false, false);
        // The value stays 3, since the following setValue(3) is not heard.
        w.year.setDefault(-5);
        w.year.setValue(3, false, false);
        // With the last argument true the value changes to 4 without reaching the listener.
        w.year.setValue(4, false, true);
        assertEquals(4, w.year.getValue());
        assertEquals(Arrays.asList(3), heard);

        // February of a common year lists fewer days than any month's 29th to 31st.
        w.year.setValue(yearOffset(false), false, true);
        w.month.setValue(1, false, false);
        // The "today" click resets the year to index 0 and the month and day to today.
        new PickerClickListener(helper, w.year, w.month, w.day).onClick(new View(app));
        Calendar today = Calendar.getInstance();
        assertEquals(0, w.year.getValue());
        assertEquals(today.get(Calendar.MONTH), w.month.getValue());
        // The day wheel is zero-based, so today's index is its day of month minus 1.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) - 1, w.day.getValue());
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), w.day.getAdapter().getCount());
        Calendar picked = Calendar.getInstance();
        picked.setTime(helper.getSelectedDate());
        assertEquals(today.get(Calendar.DAY_OF_YEAR), picked.get(Calendar.DAY_OF_YEAR));
    }

    /** The delete dialog names the item; Cancel only closes; OK deletes through the session. */
    @Test
    public void deleteDialogFlowDeletesThroughTheSession() {
        ReadingsActivity owner = Robolectric.buildActivity(P_C_Act.class).get();
        ReportData item = new ReportData();
        item.setTitle("Vitamin C");
        View button = new View(owner);
        button.setTag(item);
        new DeleteClickListener(owner).onClick(button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(owner.getString(ResIds.confirmDelete, "Vitamin C"),
                shadowOf(dialog).getMessage().toString());
        // Cancel closes the dialog and leaves the screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(owner.isFinishing());

        // The session the loader sets and the toast the frame makes (the screen stops at hidden
        // text before both).
        HomeListTest.Session session = new HomeListTest.Session(owner);
        session.entries.add(item);
        owner.database = session;
        owner.toast = Toast.makeText(owner, "", Toast.LENGTH_SHORT);
        new DeleteClickListener(owner).onClick(button);
        // OK removes the item from the session, shows the deleted toast, sets RESULT_OK and
        // finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(session.entries.isEmpty());
        assertEquals(owner.getString(ResIds.entryDeleted), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(owner).getResultCode());
        assertTrue(owner.isFinishing());
    }

    /** A click on the camera preview takes the picture, or hands over to the listener. */
    @Test
    public void previewClickTakesThePictureOrCallsTheListener() {
        CameraPreview preview = new CameraPreview(app);
        preview.surfaceCreated(preview.getHolder());
        List<byte[]> pictures = new ArrayList<>();
        preview.setPictureCallback((data, camera) -> pictures.add(data));
        // With no listener, one click reaches the picture callback twice.
        preview.performClick();
        assertEquals(2, pictures.size());

        List<String> actions = new ArrayList<>();
        PreviewListener listener = () -> actions.add("action");
        preview.setListener(listener);
        // With a listener set, the click calls it and hides the preview, and no picture is taken.
        preview.performClick();
        assertEquals(Arrays.asList("action"), actions);
        assertEquals(View.INVISIBLE, preview.getVisibility());
        assertEquals(2, pictures.size());
        // a listener that is gone: the click only hides the preview
        preview.setListener(null);
        preview.performClick();
        assertEquals(Arrays.asList("action"), actions);
        preview.surfaceDestroyed(preview.getHolder());
    }

    /** The editor's chart button starts the chart with the item's id; it stops at its hidden inflater. */
    @Test
    public void chartButtonStartsTheChartWhichStopsAtItsHiddenServiceName() {
        ReadingsActivity owner = Robolectric.buildActivity(P_C_Act.class).get();
        owner.item = new ReportData();
        owner.item.setId(7);
        // showChart() does not use its view argument, so null is passed.
        owner.showChart(null);
        Intent intent = shadowOf(owner).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), intent.getComponent().getClassName());
        // The chart gets a single extra, read through its only key without naming it.
        assertEquals(1, intent.getExtras().size());
        assertEquals(7, intent.getIntExtra(intent.getExtras().keySet().iterator().next(), 0));
        try {
            Robolectric.buildActivity(ChartActivity.class, intent).create();
            fail("the chart got an inflater without its service name");
        } catch (RuntimeException e) {
            assertTrue(trace(e), trace(e).contains("ChartActivity.onCreate"));
        }
    }

    private static Reading reading(int year, int month, int day, int count) {
        Reading r = new Reading();
        r.setDate(new GregorianCalendar(year, month, day).getTime());
        r.setCount(count);
        return r;
    }

    /** The chart's series and bounds from records made here; the first reading seeds the minimums. */
    @Test
    public void chartSeriesAndBoundsFromReadings() throws Exception {
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class).get();
        // buildStats is private, so it is reached by name and parameter types.
        Method build = ChartActivity.class.getDeclaredMethod("buildStats", List.class, ReportData.class);
        build.setAccessible(true);
        ReportData item = new ReportData();
        item.setTitle("Vitamin C");
        // The readings are out of date order. Min and max come from counts and dates: 1 on 3
        // January is the earliest, 3 on 9 January the latest.
        List<Reading> readings = Arrays.asList(reading(2026, 0, 5, 2), reading(2026, 0, 3, 1), reading(2026, 0, 9, 3));
        ChartStats stats = (ChartStats) build.invoke(chart, readings, item);
        assertEquals(1, stats.minValue);
        assertEquals(3, stats.maxValue);
        assertEquals(readings.get(1).getDate().getTime(), stats.minTime);
        assertEquals(readings.get(2).getDate().getTime(), stats.maxTime);
        assertEquals(1, stats.data.series.size());
        assertEquals(3, stats.data.series.get(0).values.size());

        ChartStats empty = (ChartStats) build.invoke(chart, new ArrayList<Reading>(), item);
        // An empty list leaves −1 for the bounds.
        assertEquals(-1, empty.minValue);
        assertEquals(-1, empty.maxTime);
    }
}
