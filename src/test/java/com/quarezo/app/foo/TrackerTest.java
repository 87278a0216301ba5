package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tracker's events and its stats tree. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void eventsAreRecordedSavedAndSent() throws Exception {
        EventTracker tracker = ((App) RuntimeEnvironment.getApplication()).getTracker();
        // This is a snapshot before any event, so the next check proves the events reached the
        // stats.
        StatsNode empty = tracker.sender.collectStats();
        tracker.logLine("open", "list");
        tracker.logFlag(true, "alarm", "enabled");
        tracker.logObject(3, "count");
        assertNotEquals(empty, tracker.sender.collectStats());

        // Without a key the save writes plain text, and the load parses what it reads back (under
        // hidden names it finds none, so it starts over): no error, so the day's stats are sent.
        tracker.startBackground();
        // Waiting on an empty task lets the work queued before it finish.
        tracker.scheduler.submit(() -> { }).get();
        // the save's follow-up queued the flush behind this first wait
        tracker.scheduler.submit(() -> { }).get();
        assertFalse(tracker.isErrorPending());
        // Exactly one send, holding the stats as they stand now.
        assertEquals(1, tracker.sender.sent.size());
        assertEquals(tracker.sender.collectStats(), tracker.sender.sent.get(0));
    }

    /** A counted text is found again in a hashed set by an equal text with the same count. */
    @Test
    public void equalCountedTextsHashAlike() {
        // StringBuffer compares by identity, so this passes only if CountedValue compares and
        // hashes the text content.
        Set<CountedValue> set = new HashSet<>(Arrays.asList(new CountedValue(new StringBuffer("a"), 2)));
        assertTrue(set.contains(new CountedValue(new StringBuffer("a"), 2)));
    }

    @Test
    public void updateEntryPrunesEntriesWithinASecondUnlessKept() {
        // The 1000 entry is dropped once 1500 arrives 500 ms later. 1500 survives 2600, which is
        // 1100 ms later. 1600 was added with true. "g" is a separate path, so it prunes nothing
        // under "f".
        StatsNode stats = new StatsNode();
        stats.updateEntry(false, new StampValue(1000), "f");
        stats.updateEntry(false, new StampValue(1500), "f");
        stats.updateEntry(true, new StampValue(1600), "f");
        stats.updateEntry(false, new StampValue(2600), "f");
        stats.updateEntry(false, new StampValue(2700), "g");
        // Every entry here is added with true, so this tree just lists the survivors.
        StatsNode expected = new StatsNode();
        expected.updateEntry(true, new StampValue(1500), "f");
        expected.updateEntry(true, new StampValue(1600), "f");
        expected.updateEntry(true, new StampValue(2600), "f");
        expected.updateEntry(true, new StampValue(2700), "g");
        assertEquals(expected, stats);
    }

    /** Every kind of node, flat and under a path, is written as XML and read back equal. */
    @Test
    public void statsTreeReadsBackAsWritten() throws Exception {
        StatsNode stats = new StatsNode();
        stats.updateEntry(true, new StampValue(1000), "f");
        // Angle brackets, an ampersand and quotes must be escaped when written and restored when
        // read.
        stats.updateEntry(true, new StringNode("a <b> & \"c\""), "f");
        stats.updateEntry(true, new StampedBoolean(true), "f", "x");
        // An error with a cause, under a three-level path.
        stats.updateEntry(true, new StampedError(new IllegalStateException("e", new RuntimeException())), "g", "x", "y");
        // A null message must also survive the round trip.
        stats.updateEntry(true, new StampedError((String) null), "g");
        StringWriter xml = new StringWriter();
        SharedSerializer.getInstance().write(stats, xml);
        StatsNode read = SharedSerializer.getInstance().read(StatsNode.class, new StringReader(xml.toString()));
        assertEquals(stats, read);
    }
}
