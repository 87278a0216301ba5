/*
 * Starts the app's real activities under Robolectric and checks what their frame does. The home
 * list is started with the same intent the app uses; its start is expected to fail with
 * SQLiteException, after which the terms dialog, banner slot, menu and refresh behaviour are
 * inspected. Reflection reads and writes private fields of LicenseApplication, both to force the
 * licence status and to see which activities are registered. Dialogs and started activities are
 * read through Robolectric shadows, and the main looper is idled by hand so posted work runs.
 */
package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.quarezo.bap.main.P_L__Act;
import com.quarezo.bap.main.Rec;
import com.quarezo.bap.main.Screen;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screen frame: the home list (BaseActivity2) and the item editor (BaseActivity), opened as the
 * app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {
    /**
     * The instance RuntimeEnvironment set up for this run, cast to App so its refresh, state and
     * private fields can be reached.
     */
    private App app;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the home list with the intent the splash sends. Its frame (terms, rate prompt, licence
     * registration) runs; then the list's table SQL, which is hidden text, stops the start.
     */
    private P_L__Act home(Intent intent) {
        ActivityController<P_L__Act> start = Robolectric.buildActivity(P_L__Act.class, intent);
        // setup throws partway through, but start.get() still returns the activity that was
        // created, so the test can inspect what ran before the failure.
        assertThrows(SQLiteException.class, start::setup);
        return start.get();
    }

    private P_L__Act home() {
        return home(new Intent(app, P_L__Act.class));
    }

    private static AlertDialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that is no longer showing counts as none, so a null result also covers a dialog
        // that was shown and then dismissed. The cast assumes the latest dialog is an AlertDialog.
        return d != null && d.isShowing() ? (AlertDialog) d : null;
    }

    private static void idle() {
        // Runs everything queued on the main looper; button handlers and refresh work only take
        // effect after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the licence status to the value getLicenseFlag() answers FALSE (banner shown) for: the
     * unlicensed side only, so the licence check stays in force. The licence check sets other
     * hidden values, which the stand-in keeps apart: that is where the real flag stops, so the
     * banner otherwise stays as the layout has it.
     */
    private void unlicensedFlag() throws Exception {
        Field table = LicenseApplication.class.getDeclaredField("ENCODED");
        table.setAccessible(true);
        long[] e = (long[]) table.get(null);
        Field status = LicenseApplication.class.getDeclaredField("status");
        status.setAccessible(true);
        // status is an instance field, so it is set on app. Its text is assembled from two entries
        // of the class's ENCODED table, read by reflection above.
        status.set(app, new EncodedString(new long[]{e[205], e[122]}).toString());
    }

    @Test
    public void homeFromTheLauncherShowsTheTermsOnceAndKeepsTheBannerSlot() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The home list opens with the intent the splash itself started, so it sees exactly what a
        // launcher start would give it.
        Intent next = StartRunner.nextStarted(app);
        Activity home = home(next);

        AlertDialog terms = shownDialog();
        assertEquals("Reminder", shadowOf(terms).getTitle().toString());
        assertEquals("rawRes3", shadowOf(terms).getMessage().toString().trim());
        // Without the licence flag set, the slot keeps the plain view from the layout and stays
        // visible, and no ad state has been recorded.
        View slot = home.findViewById(R.id.banner);
        assertFalse(slot instanceof BannerView);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(null, app.getAdState());

        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(home.isFinishing());
        // Clearing the recorded dialogs means the check below sees only what the second start
        // shows. No terms dialog then proves the acceptance carried over to a new activity
        // instance.
        ShadowDialog.reset();
        home();
        assertEquals(null, shownDialog());
    }

    @Test
    public void declineOrCancelOfTheTermsClosesTheScreen() {
        Activity home = home();
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());

        // A fresh start still shows the terms dialog, because declining did not accept them; this
        // time cancelling must close the screen as well.
        home = home();
        shownDialog().cancel();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutOpensTheSettingsForAResultAndHelpShowsTheHelp() {
        P_L__Act home = home();
        RoboMenu menu = new RoboMenu(home);
        // The menu is filled into a RoboMenu only to confirm the item exists; clickMenuItem then
        // routes the click through the activity.
        home.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menuAbout));

        assertTrue(shadowOf(home).clickMenuItem(R.id.menuAbout));
        ShadowActivity.IntentForResult about = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Screen.class.getName(), about.intent.getComponent().getClassName());
        // The settings screen is opened for a result, and that result comes back with request code
        // 100.
        assertEquals(100, about.requestCode);

        assertTrue(shadowOf(home).clickMenuItem(R.id.menuHelp));
        assertEquals("Reminder help", shadowOf(shownDialog()).getTitle().toString());
    }

    @Test
    public void applicationRefreshSetsTheHomeBannerFromTheLicenceFlag() throws Exception {
        P_L__Act home = home();

        unlicensedFlag();
        app.refreshAll();
        idle();
        View banner = home.findViewById(R.id.banner);
        assertTrue(banner instanceof BannerView);
        // After the refresh, the slot is replaced by a BannerView placed as the first child of its
        // parent.
        assertSame(banner, ((ViewGroup) banner.getParent()).getChildAt(0));
        assertEquals(View.VISIBLE, banner.getVisibility());

        app.refreshAll();
        idle();
        // A second refresh keeps the same view in place instead of adding another banner.
        assertSame(banner, home.findViewById(R.id.banner));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    private boolean registered(Activity activity) throws Exception {
        Field refs = LicenseApplication.class.getDeclaredField("activityRefs");
        refs.setAccessible(true);
        for (Object ref : (List<?>) refs.get(app)) {
            // References compare by identity; a cleared weak reference returns null, which never
            // equals the activity.
            if (((WeakReference<?>) ref).get() == activity) {
                return true;
            }
        }
        return false;
    }

    /** The reminder popup (BaseActivity), opened from the alarm's notification as Rec posts it. */
    @Test
    public void reminderPopupRegistersWithTheLicenceCheckUntilDestroyed() throws Exception {
        Alarm alarm = new Alarm();
        alarm.setVibrate(true);
        // The notification posted by remind holds the popup's intent. Reading it back from the
        // content intent starts the popup with exactly the extras a tap would deliver.
        new Rec().remind(app, alarm, false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(nm).getNotification(ReminderFilter.NOTIFICATION_ID).contentIntent)
                .getSavedIntent();
        ActivityController<TicketInfoActivity> start = Robolectric.buildActivity(TicketInfoActivity.class, open)
                .setup();
        TicketInfoActivity popup = start.get();
        assertTrue(registered(popup));
        assertNotNull(popup.handler);

        idle();
        app.refreshAll();
        // The looper is no longer idle right after refreshAll, so the refresh posts its work for
        // later instead of running it inline.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        idle();

        start.pause().stop().destroy();
        // After a full teardown, the popup must be gone from the application's list of registered
        // activities.
        assertFalse(registered(popup));
    }
}
