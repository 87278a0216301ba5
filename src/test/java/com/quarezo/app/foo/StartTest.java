/*
 * Checks the start path. The manifest's launcher is SplashActivity, which after building starts
 * P_L__Act and finishes itself; StartRunner.nextStarted's polling catches that start. Setup of
 * P_L__Act then throws SQLiteException, yet the controller still holds the partly set-up activity.
 * Its home list adapter and its new and send views already exist at that point, and assigning it
 * to ListActivity2 requires P_L__Act to be one.
 */
package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.widget.ListView;
import com.quarezo.bap.main.P_L__Act;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashFinishesAndOpensHomeListWhichStopsAtTheSessionsHiddenSql() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = StartRunner.nextStarted(app);

        assertEquals(P_L__Act.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<P_L__Act> controller = Robolectric.buildActivity(P_L__Act.class, next);
        assertThrows(SQLiteException.class, controller::setup);
        ListActivity2 home = controller.get();
        // The activity's getAdapter must return the very instance set on the home_list view, not
        // merely an equal one.
        assertSame(home.getAdapter(), ((ListView) home.findViewById(R.id.home_list)).getAdapter());
        assertNotNull(home.findViewById(R.id.home_new));
        assertNotNull(home.findViewById(R.id.home_send));
    }
}
