package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start-up of the Application class and the licence check that hangs on it. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    /**
     * Counts refresh() calls so a test can tell whether a licence verdict reached this screen; it
     * must stay public static for Robolectric to build it.
     */
    public static class RefreshedActivity extends Activity implements Refreshable2 {
        int refreshed;

        @Override
        public void refresh() {
            refreshed++;
        }
    }

    /**
     * The cast holds only while the manifest's application class is App, since Robolectric builds
     * the application from the manifest.
     */
    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    @Test
    public void manifestAppStartsTrackerWithTheSharedLog() {
        App app = app();
        assertSame(TrackingApplication.LOG, app.getLogger());
        assertNotNull(app.getTracker());
        // The licence checker and the tracker are one object, not two instances.
        assertSame(app.getLicenseChecker(), app.getTracker());
        // No check has applied a status yet: the ad state is unknown, receivers still work.
        assertNull(app.getAdState());
        assertTrue(app.getStatus());
    }

    @Test
    public void licenceCheckStopsAtHiddenCharsetAndVerdictRefreshesScreens() {
        App app = app();
        RefreshedActivity screen = Robolectric.buildActivity(RefreshedActivity.class).setup().get();
        // No stored result yet counts as licensed: the screen is registered.
        assertTrue(app.registerActivity(screen));
        LicenseCheckTask task = new LicenseCheckTask(app);
        task.packageName = app.getPackageName();
        // CryptoUtils.encryptToString needs a hidden charset name: verifyLicense stops there.
        assertThrows(NullPointerException.class, task::run);

        // The first verdict refreshes the registered screen once; the second, after unregistering,
        // must leave the count at 1.
        app.applyResult(LicenseResult.INVALID);
        assertEquals(1, screen.refreshed);
        assertTrue(app.unregisterActivity(screen));
        app.applyResult(LicenseResult.INVALID);
        assertEquals(1, screen.refreshed);
    }

    @Test
    public void negativeResultBlocksEveryScreenWithTheLicenceDialog() {
        App app = app();
        // storeResult keeps the verdict before it stores it under a key made with the (absent) key.
        assertThrows(NullPointerException.class, () -> app.storeResult(
                app.getSharedPreferences("licence", Context.MODE_PRIVATE), false, null));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Snapshot taken before registering, so the later inequality shows that the block itself
        // was tracked.
        StatsNode before = app.getTracker().sender.collectStats();

        assertFalse(app.registerActivity(screen));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog can't be dismissed with back, so the blocked screen stays covered.
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
        assertNotEquals(before, app.getTracker().sender.collectStats());
    }
}
