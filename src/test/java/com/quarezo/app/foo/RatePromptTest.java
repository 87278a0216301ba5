/*
 * Checks the rate prompt's launch and day thresholds and its opt-out flag by seeding RatePrompt's
 * own SharedPreferences entries before each call. The preference file name and every key come from
 * key(), which picks entries from a class's ENCODED long table and turns them into a string with
 * EncodedString. This gives the tests the same names the code uses without writing them out.
 * prompt() clears the recorded dialogs, asks for 6 launches and 3 days, and returns the dialog
 * only if it is showing. After each call the tests read the stored counts and times back.
 */
package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rate prompt rules (RatePrompt, as BaseActivity2 calls it: 6 launches, 3 days). Its keys are
 * hidden; the tests seed the keys it reads, built from its own tables with the stand-in decoder.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Activity activity;
    private SharedPreferences prefs;

    /**
     * Reads the private static ENCODED table by reflection and passes the entries at the given
     * indexes, in the given order, to EncodedString. An index past the end of the table throws
     * ArrayIndexOutOfBoundsException.
     */
    static String key(Class<?> owner, int... index) throws Exception {
        Field f = owner.getDeclaredField("ENCODED");
        f.setAccessible(true);
        long[] table = (long[]) f.get(null);
        long[] picked = new long[index.length];
        for (int i = 0; i < index.length; i++) {
            picked[i] = table[index[i]];
        }
        return new EncodedString(picked).toString();
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Mode 0 is MODE_PRIVATE; the file name is built from RatePrompt's table, like its keys.
        prefs = activity.getSharedPreferences(key(RatePrompt.class, 19, 22), 0);
    }

    /** Seeds the values under the keys that RatePrompt reads. */
    private void seed(long launches, long firstLaunch, long lastShown) throws Exception {
        // commit writes synchronously, so the seeded values are in place before prompt() runs.
        prefs.edit().putLong(key(RatePrompt.class, 9, 13, 3), launches)
                .putLong(key(RatePrompt.class, 16, 6, 0), firstLaunch)
                .putLong(key(RatePrompt.class, 5, 1, 17), lastShown).commit();
    }

    private AlertDialog prompt() {
        ShadowDialog.reset();
        RatePrompt.showRatePromptForResId(activity, 6, 3, R.string.app_name);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dialog that was created but is not showing counts as no prompt.
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void sixthLaunchAfterThreeDaysPromptsOncePerDayAndRateNowOpensTheListing() throws Exception {
        long now = System.currentTimeMillis();
        // 5 earlier launches, a first launch 4 days ago and a last showing 2 days ago. This call
        // is the sixth launch and more than 3 days have passed, so the prompt appears.
        seed(5, now - 4 * DAY, now - 2 * DAY);
        AlertDialog dialog = prompt();

        assertEquals("Rate Reminder", shadowOf(dialog).getTitle().toString());
        assertEquals(6, prefs.getLong(key(RatePrompt.class, 8, 2, 21), 0));
        // The last-shown time is written when the dialog appears, so it is at or after now.
        assertTrue(prefs.getLong(key(RatePrompt.class, 4, 14, 15), 0) >= now);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertTrue(market.getData().toString().endsWith(activity.getPackageName()));
        assertEquals(key(MarketOpenListener.class, 7, 5, 6, 0, 4), market.getAction());
        assertFalse(dialog.isShowing());

        // With last shown set to now, the same launch and day values give no dialog, which is the
        // once-per-day rule.
        seed(5, now - 4 * DAY, now);
        assertEquals(null, prompt());
    }

    @Test
    public void tooFewLaunchesOrTooFewDaysShowNothing() throws Exception {
        long now = System.currentTimeMillis();
        // 4 earlier launches make this call the fifth, below 6, so nothing shows, yet the stored
        // count still rises to 5.
        seed(4, now - 4 * DAY, 0);
        assertEquals(null, prompt());
        assertEquals(5, prefs.getLong(key(RatePrompt.class, 8, 2, 21), 0));

        // Enough launches, but the first launch was only 2 days ago, below the 3-day span.
        seed(5, now - 2 * DAY, 0);
        assertEquals(null, prompt());
    }

    /**
     * The opt-out flag stops counting; the dialog's checkbox writes it under DontShowAgainListener's
     * own hidden key, which the stand-in keeps apart from RatePrompt's, so ticking it stops nothing.
     */
    @Test
    public void optOutStopsThePromptButTheCheckboxKeyIsAnother() throws Exception {
        long now = System.currentTimeMillis();
        seed(5, now - 4 * DAY, 0);
        AlertDialog dialog = prompt();
        CheckBox box = (CheckBox) shadowOf(dialog).getView();
        box.setChecked(true);
        // Ticking the box writes true under DontShowAgainListener's key at once, with no button
        // press.
        assertTrue(prefs.getBoolean(key(DontShowAgainListener.class, 1, 2, 0), false));

        seed(5, now - 4 * DAY, 0);
        // The prompt still appears, so the checkbox's key is not the flag RatePrompt checks.
        assertTrue(prompt() != null);

        // Setting RatePrompt's own opt-out flag and removing the count shows that an opted-out
        // call neither prompts nor writes the count back.
        prefs.edit().putBoolean(key(RatePrompt.class, 20, 7, 10), true)
                .remove(key(RatePrompt.class, 8, 2, 21)).commit();
        seed(5, now - 4 * DAY, 0);
        assertEquals(null, prompt());
        assertFalse(prefs.contains(key(RatePrompt.class, 8, 2, 21)));
    }
}
