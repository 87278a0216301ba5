package com.quarezo.app.foo;

import android.util.Log;

/**
 * The app's log (TrackingApplication.LOG): writes to android.util.Log under one tag. The level
 * checks follow Log.isLoggable for that tag; the debug switches (notifications, forced licence
 * check, clock seed, ...) follow the debug flag given at construction.
 */
public class Logger {
    private final String tag;
    private final boolean debug;

    /**
     * On older platforms isLoggable throws for tags longer than 23 characters, so keep tag short.
     */
    public Logger(String tag, boolean debug) {
        this.tag = tag;
        this.debug = debug;
    }

    private void write(int priority, String msg, Throwable... t) {
        // Only the first throwable is appended; later ones, and a null first one, are ignored.
        if (t != null && t.length > 0 && t[0] != null) {
            msg = msg + '\n' + Log.getStackTraceString(t[0]);
        }
        // String.valueOf writes a null msg as "null" instead of handing null to Log.
        Log.println(priority, tag, String.valueOf(msg));
    }

    /**
     * trace and verbose both write at VERBOSE.
     */
    public void trace(String msg, Throwable... t) {
        write(Log.VERBOSE, msg, t);
    }

    public void verbose(String msg, Throwable... t) {
        trace(msg, t);
    }

    public void debug(String msg, Throwable... t) {
        write(Log.DEBUG, msg, t);
    }

    public void logDebug(String msg, Throwable... t) {
        debug(msg, t);
    }

    public void info(String msg, Throwable... t) {
        write(Log.INFO, msg, t);
    }

    public void log(String msg, Throwable... t) {
        info(msg, t);
    }

    public void logInfo(String msg, Throwable... t) {
        info(msg, t);
    }

    public void warn(String msg, Throwable... t) {
        write(Log.WARN, msg, t);
    }

    public void logWarning(String msg, Throwable... t) {
        warn(msg, t);
    }

    public void error(String msg, Throwable... t) {
        write(Log.ERROR, msg, t);
    }

    public void logError(String msg, Throwable... t) {
        error(msg, t);
    }


    /**
     * These follow the tag's loggable level, not the debug flag; write never checks them, so
     * callers must.
     */
    public boolean isVerboseEnabled() {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    public boolean isDebugEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public boolean isLoggable() {
        return isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return Log.isLoggable(tag, Log.INFO);
    }

    public boolean isErrorEnabled() {
        return Log.isLoggable(tag, Log.ERROR);
    }

    /** Debug switch: toasts of the ad callbacks. */
    public boolean isToastEnabled() {
        // All six switches read the same flag, so none can be turned on apart from the others.
        return debug;
    }

    /** Debug switch: status-bar notifications of the package receiver. */
    public boolean isEnabled() {
        return debug;
    }

    /** Debug switch: test mode of the purchase screen. */
    public boolean isTestMode() {
        return debug;
    }

    /** Debug switch: check the licence on every start. */
    public boolean alwaysCheck() {
        return debug;
    }

    /** Debug switch: database version taken from the clock. */
    public boolean usesClockVersion() {
        return debug;
    }

    /** Debug switch: an alarm set for the current minute still counts as coming. */
    public boolean keepsCurrentMinute() {
        return debug;
    }
}
