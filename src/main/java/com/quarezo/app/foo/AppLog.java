package com.quarezo.app.foo;

/**
 * The purchase screen's logger: the application's.
 */
final class AppLog {
    static Logger logger = App.LOG;

    private AppLog() {
    }
}
