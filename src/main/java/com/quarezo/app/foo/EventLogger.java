/*
 * Declares a logging contract whose methods each take a code string and variable args, paired with
 * an optional payload such as an object, text, flag or throwable.
 */
package com.quarezo.app.foo;

public interface EventLogger {

    public void logObject(Object object, String code, String... args);

    public void logText(String text, String code, String... args);

    public void logLine(String code, String... args);

    public void logThrowable(Throwable throwable, String code, String... args);

    public void logFlag(boolean flag, String code, String... args);

    public void logFlagThrowable(boolean flag, Throwable throwable, String code, String... args);

    public void logError(Throwable throwable, String code, String... args);

}
