/*
 * Static fields holding the string resource ids for the frame dialog title and the rating dialog's
 * title, message and three choices.
 */
package com.quarezo.app.foo;

public final class Strings {
    public static int dialogTitle = R.string.frame_dialog_title;
    public static int rateTitle = R.string.rate_title;
    public static int rateMessage = R.string.rate_message;
    public static int rateNow = R.string.rate_now;
    public static int notNow = R.string.not_now;
    public static int dontShowAgain = R.string.dont_show_again;
}
