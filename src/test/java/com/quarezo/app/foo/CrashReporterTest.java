/*
 * Tests crash capture under Robolectric. Before each test the process-wide default
 * uncaught-exception handler is replaced by one that only records what it receives, and after each
 * test the earlier handler is put back. One test checks how many causes the report text keeps.
 * Another checks the saved file and the tracker's send, and that no offer is shown on the next
 * start. The last builds a reporter with a null context.
 */
package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** Crash capture: the report text, its file, the tracker and the offer on the next start. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    /**
     * The handler that was in place before the test. The default handler is global, so leaving the
     * recording one installed would leak into later tests.
     */
    private Thread.UncaughtExceptionHandler original;
    private final List<Throwable> passedOn = new ArrayList<Throwable>();

    @Before
    public void installRecordingHandler() {
        original = Thread.getDefaultUncaughtExceptionHandler();
        // Records instead of rethrowing or exiting, so whatever a reporter passes on can be
        // asserted through passedOn.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void reportHoldsTraceAndCausesUpToSeventeenLevels() {
        Throwable t = new IllegalStateException("level0");
        Throwable top = t;
        // Chains 20 throwables, level0 to level19, each made the cause of the one before it.
        for (int i = 1; i < 20; i++) {
            Throwable next = new RuntimeException("level" + i);
            t.initCause(next);
            t = next;
        }
        String report = CrashReporter.buildReport(top);
        assertTrue(report.contains(top.toString()));
        assertTrue(report.contains(top.getStackTrace()[0].toString()));
        // level0 is the top, so level16 is the seventeenth entry and level17 is the first one
        // dropped.
        assertTrue(report.contains("level16"));
        assertFalse(report.contains("level17"));
    }

    @Test
    public void crashIsSavedHandedToTrackerAndPassedOn() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> filesBefore = Arrays.asList(app.fileList());
        CrashReporter reporter = new CrashReporter(screen, app.getTracker());
        // The constructor installs the reporter itself. The crash reaching passedOn afterwards
        // shows that it hands crashes on to the recording handler it replaced.
        assertSame(reporter, Thread.getDefaultUncaughtExceptionHandler());

        Throwable crash = new IllegalArgumentException("boom");
        reporter.uncaughtException(Thread.currentThread(), crash);

        assertEquals(Arrays.asList(crash), passedOn);
        List<String> files = new ArrayList<String>(Arrays.asList(app.fileList()));
        // Keeps only the files the crash created, and exactly one is expected.
        files.removeAll(filesBefore);
        assertEquals(1, files.size());
        String saved = new String(Files.readAllBytes(new File(app.getFilesDir(), files.get(0)).toPath()));
        assertEquals(CrashReporter.buildReport(crash), saved);
        // The tracker schedules one report send with the crash text recorded.
        app.getTracker().scheduler.submit(() -> { }).get();
        assertEquals(1, app.getTracker().sender.sent.size());
        assertNull(app.getTracker().reportTask);

        // Next start: the saved file is looked up under another hidden name, so no offer is made.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // Removes the first reporter before the second one is built.
        Thread.setDefaultUncaughtExceptionHandler(null);
        new CrashReporter(next);
        // Lets main-looper work posted within one second run before checking that no dialog
        // appeared.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** With its weakly held context gone, a crash still reaches the tracker and the previous handler. */
    @Test
    public void crashWithoutContextStillReachesTrackerAndIsPassedOn() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        CrashReporter reporter = new CrashReporter(null, app.getTracker(), false, true);
        Throwable crash = new IllegalArgumentException("boom");
        reporter.uncaughtException(Thread.currentThread(), crash);
        assertEquals(Arrays.asList(crash), passedOn);
        app.getTracker().scheduler.submit(() -> { }).get();
        assertEquals(1, app.getTracker().sender.sent.size());
    }
}
