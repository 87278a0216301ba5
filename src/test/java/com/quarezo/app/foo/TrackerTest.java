package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tracker's events and its stats tree. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void eventsAreRecordedSavedAndSent() throws Exception {
        EventTracker tracker = ((App) RuntimeEnvironment.getApplication()).getSettings();
        StatsNode empty = tracker.sender.collectStats();
        tracker.logLine("open", "list");
        tracker.logFlag(true, "alarm", "enabled");
        tracker.logObject(3, "count");
        assertNotEquals(empty, tracker.sender.collectStats());

        // The save reads the stats back under hidden chunk keys and without a key: it fails, so
        // the error is pending and the send after it is skipped.
        tracker.startBackground();
        tracker.scheduler.submit(() -> { }).get();
        assertTrue(tracker.isErrorPending());
        assertTrue(tracker.sender.sent.isEmpty());

        tracker.flushRunnable.run();
        assertEquals(1, tracker.sender.sent.size());
        assertEquals(tracker.sender.collectStats(), tracker.sender.sent.get(0));
    }

    @Test
    public void updateEntryPrunesEntriesWithinASecondUnlessKept() {
        StatsNode stats = new StatsNode();
        stats.updateEntry(false, new StampValue(1000), "f");
        stats.updateEntry(false, new StampValue(1500), "f");
        stats.updateEntry(true, new StampValue(1600), "f");
        stats.updateEntry(false, new StampValue(2600), "f");
        stats.updateEntry(false, new StampValue(2700), "g");
        StatsNode expected = new StatsNode();
        expected.updateEntry(true, new StampValue(1500), "f");
        expected.updateEntry(true, new StampValue(1600), "f");
        expected.updateEntry(true, new StampValue(2600), "f");
        expected.updateEntry(true, new StampValue(2700), "g");
        assertEquals(expected, stats);
    }
}
