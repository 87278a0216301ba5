/*
 * Static fields mapping the dialog title, accept and decline labels, licence message and three
 * speech-rate labels to their string resource ids.
 */
package com.quarezo.app.foo;

public final class StringResources {
    public static int dialogTitle = R.string.app_name;
    public static int acceptLabel = R.string.terms_accept;
    public static int declineLabel = R.string.terms_decline;
    public static int dialogMessage = R.string.licence_message;
    public static int speechRateNormal = R.string.speechRateNormal;
    public static int speechRateSlower = R.string.speechRateSlower;
    public static int speechRateFaster = R.string.speechRateFaster;
}
