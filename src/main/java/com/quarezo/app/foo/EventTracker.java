package com.quarezo.app.foo;

import android.content.Context;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The app's tracker (LicenseApplication's licence checker, TrackingApplication.getTracker()).
 * Every logged event is recorded into the stats tree under its code, with its arguments as the
 * path. SyncTask saves the tree through EncryptedPrefsStore; FlushTask, SendOnceTask and
 * ScheduledReport hand it to the report collector daily, at once, or for a submitted report.
 */
public class EventTracker implements EventLogger {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY = 86400000L;

    final Context context;
    final EncryptedPrefsStore statsStore;
    final StatsCollector sender;
    /**
     * A single thread, so sync, send and report tasks run one at a time in the order queued.
     */
    final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    final Runnable flushRunnable = new FlushTask(this);
    Runnable reportTask;
    boolean syncing;
    Logger logger;

    /**
     * Guarded by this: written through record and read by collectStats, both under the same lock.
     */
    private final StatsNode stats = new StatsNode();
    /**
     * Set only by markPending and cleared only by startBackground.
     */
    private boolean errorPending;

    public EventTracker(Context context, String publicKey, String version, String packageName, String key,
            String salt, String signature) {
        this.context = context;
        this.statsStore = new EncryptedPrefsStore(key);
        this.sender = new StatsCollector(stats);
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
        stats.attachLogger(logger);
        statsStore.setLogger(logger);
    }

    /**
     * Synchronized with sendOnce's collect, so a send never sees a half-updated tree.
     */
    private synchronized void record(boolean keep, Node node, String code, String... args) {
        stats.updateEntry(keep, node, code, args);
    }

    @Override
    public void logObject(Object object, String code, String... args) {
        record(false, new StringNode(String.valueOf(object)), code, args);
    }

    @Override
    public void logText(String text, String code, String... args) {
        record(true, new StringNode(text), code, args);
    }

    @Override
    public void logLine(String code, String... args) {
        record(false, new StampValue(), code, args);
    }

    @Override
    public void logThrowable(Throwable throwable, String code, String... args) {
        record(false, new StampedError(throwable), code, args);
    }

    @Override
    public void logFlag(boolean flag, String code, String... args) {
        record(false, new StampedBoolean(flag), code, args);
    }

    @Override
    public void logFlagThrowable(boolean flag, Throwable throwable, String code, String... args) {
        // Here flag is passed as keep, unlike logFlag where it is the recorded value.
        record(flag, new StampedError(throwable), code, args);
    }

    @Override
    public void logError(Throwable throwable, String code, String... args) {
        record(true, new StampedError(throwable), code, args);
    }

    public void trackEvent(Object object, String code, String... args) {
        logObject(object, code, args);
    }

    public void trackEvent(boolean flag, String code, String... args) {
        logFlag(flag, code, args);
    }

    public void trackEvent(String code, String... args) {
        logLine(code, args);
    }

    /** The crash report's entries are recorded under code and sent by a ScheduledReport. */
    public synchronized void submitReport(Map<String, String> report, String code) {
        for (Map.Entry<String, String> e : report.entrySet()) {
            logText(e.getValue(), code, e.getKey());
        }
        // While reportTask is set, later reports only add their entries to the tree.
        if (reportTask == null && !scheduler.isShutdown()) {
            reportTask = new ScheduledReport(this, new Date());
            scheduler.execute(reportTask);
        }
    }

    void sendReport(Date created, Map<String, String> extra, String code) {
        // The creation time is recorded and kept before the extra entries are added.
        record(true, new StampValue(created.getTime()), code);
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                logText(e.getValue(), code, e.getKey());
            }
        }
        sendOnce();
    }

    void sendOnce() {
        final StatsNode report;
        synchronized (this) {
            // Only collecting holds the lock; the send runs outside it, so logging is not blocked
            // while sending.
            report = sender.collectStats();
        }
        sender.send(report);
    }

    /** Sends once a day has passed since the stored timestamp, then starts a new day there. */
    void sendDaily() {
        // Example: stored 1000, now 86401000 gives 86400000, exactly one day, so it sends.
        if (System.currentTimeMillis() - statsStore.getStoredTimestamp(context) >= DAY) {
            sendOnce();
            // Reset after the send, so the next day is counted from now.
            statsStore.reset(context, new Date());
        }
    }

    /** Saves the stats in the background, then sends the day's stats unless the save failed. */
    public void startBackground() {
        if (!scheduler.isShutdown()) {
            // Cleared first so a flag left from an earlier run is gone before the new sync.
            errorPending = false;
            scheduler.execute(new SyncTask(this));
            // Queued after SyncTask on the single thread, so it starts only once the save has
            // finished.
            scheduler.execute(new ExecutionTask(this));
        }
    }

    /** Saves and sends the stats now, on the calling thread. */
    public void flush() {
        new SyncTask(this).run();
        new SendOnceTask(this).run();
    }

    public void shutdown() {
        // Flushed first because shutdownNow drops queued tasks and interrupts the running one.
        flush();
        scheduler.shutdownNow();
    }

    boolean isEnabled() {
        return !scheduler.isShutdown();
    }

    void markPending() {
        errorPending = true;
    }

    boolean isErrorPending() {
        return errorPending;
    }

    void dispatch(boolean keep, boolean log, Throwable throwable, String code, String... args) {
        if (log) {
            // setLogger must have been called before any call with log set to true.
            logger.warn(code, throwable);
        }
        // keep reaches logFlagThrowable as its flag.
        logFlagThrowable(keep, throwable, code, args);
    }
}
