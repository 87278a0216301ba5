package com.quarezo.app.foo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Calendar;

public class RatePrompt {
    private static final String EMPTY = "";
    private static final long[] ENCODED = {-4911591293125420520L, -784158512110391064L, 9132775940320973000L,
            8938254873132663247L, -8346996859430014606L, -5737329811731255697L, -8560236361370824201L,
            -1760241463231348380L, 6905956470739439866L, 2192012131767797648L, 5442825802628233696L,
            -7000024994227837055L, -3371370235918210203L, -2727670316534367388L, 7567356404487750202L,
            -1364536517630820754L, -7057467035078299908L, 3745451187671702189L, 7831322253020434447L,
            -2548423637522570315L, -4084385150433026482L, -651828709892194060L, -4372862011517799690L};

    /**
     * shows the rating prompt unless the user has opted out
     *
     * @param context               application context
     * @param minNumberOfLaunches   minimum of launches until the user is being asked
     * @param daysUntilPrompt       days after the first start until the user is being asked
     * @param appRatingPromptMessage message text resource to explain what this app is about and ask for review
     */
    public static void showRatePromptForResId(Context context, int minNumberOfLaunches, int daysUntilPrompt, int appRatingPromptMessage) {
        showRatePrompt(context, minNumberOfLaunches, daysUntilPrompt, context.getString(appRatingPromptMessage), Drawables.appIcon);
    }

    /**
     * shows the rating prompt unless the user has opted out
     *
     * @param context               application context
     * @param minNumberOfLaunches   minimum of launches until the user is being asked
     * @param daysUntilPrompt       days after the first start until the user is being asked
     * @param appRatingPromptMessage message text resource to explain what this app is about and ask for review
     * @param appIcon               icon of the app to be show in the dialog as well
     */
    public static void showRatePromptWithIcon(Context context, int minNumberOfLaunches, int daysUntilPrompt, int appRatingPromptMessage, int appIcon) {
        showRatePrompt(context, minNumberOfLaunches, daysUntilPrompt, context.getString(appRatingPromptMessage), appIcon);
    }

    /**
     * shows the rating prompt unless the user has opted out
     *
     * @param context         application context
     * @param minNumberOfLaunches   minimum of launches until the user is being asked
     * @param daysUntilPrompt       days after the first start until the user is being asked
     * @param appRatingPromptMessage message text
     */
    public static void showRatePromptWithMessage(Context context, int minNumberOfLaunches, int daysUntilPrompt, String appRatingPromptMessage) {
        showRatePrompt(context, minNumberOfLaunches, daysUntilPrompt, appRatingPromptMessage, Drawables.appIcon);
    }

    /**
     * Each call counts as one launch; nothing is shown or counted once the opt-out flag is set.
     */
    public static void showRatePrompt(Context context, int launchesInNumber,
                                      int daysToAskRating, String appRatingPromptMessage, int appIcon) {
        SharedPreferences prefs = context.getSharedPreferences(
                new EncodedString(new long[]{ENCODED[19], ENCODED[22]}).toString(), Context.MODE_PRIVATE);
        if (prefs.getBoolean(new EncodedString(new long[]{ENCODED[20], ENCODED[7], ENCODED[10]}).toString(), false)) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();

        // The count is read under one key and written under another built from different entries,
        // so keep both key strings in step when editing.
        Long launch_count = prefs.getLong(new EncodedString(new long[]{ENCODED[9], ENCODED[13], ENCODED[3]}).toString(), 0) + 1;
        editor.putLong(new EncodedString(new long[]{ENCODED[8], ENCODED[2], ENCODED[21]}).toString(), launch_count);

        Long first_launch = prefs.getLong(new EncodedString(new long[]{ENCODED[16], ENCODED[6], ENCODED[0]}).toString(), 0);

        Long currentTime = System.currentTimeMillis();
        // A stored zero means no first launch was recorded, so the current time becomes the first
        // launch.
        if (first_launch == 0) {
            first_launch = currentTime;
            editor.putLong(new EncodedString(new long[]{ENCODED[11], ENCODED[12], ENCODED[18]}).toString(), first_launch);
        }

        Long date_lastShownRate = prefs.getLong(new EncodedString(new long[]{ENCODED[5], ENCODED[1], ENCODED[17]}).toString(), 0);

        if (launch_count >= launchesInNumber) {
            // The day count is widened to long before multiplying; for example 3 days adds
            // 259200000 ms to the first launch.
            if (currentTime >= first_launch + daysToAskRating * (24 * 60 * 60 * 1000L)) {
                // At most one prompt per calendar day; the show time is recorded before the dialog
                // opens.
                if (isDifferentDay(currentTime, date_lastShownRate)) {
                    editor.putLong(new EncodedString(new long[]{ENCODED[4], ENCODED[14], ENCODED[15]}).toString(), currentTime);
                    showLinkDialog(context, editor, appRatingPromptMessage, appIcon);
                }
            }
        }
        // One commit saves the count, first launch and show time together, even when no dialog was
        // shown.
        editor.commit();
    }

    public static void showLinkDialog(final Context context,
                                      final SharedPreferences.Editor editor, final String appname, int appIcon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(Strings.rateTitle, appname));
        builder.setIcon(appIcon);

        String message = context.getString(Strings.rateMessage, appname);
        final SpannableString s = new SpannableString(message);
        Linkify.addLinks(s, Linkify.ALL);

        builder.setMessage(s);

        CheckBox cb = new CheckBox(context);
        cb.setText(Strings.dontShowAgain);
        cb.setOnCheckedChangeListener(new DontShowAgainListener(editor));

        builder.setView(cb);

        final String packageName = context.getPackageName();
        final MarketOpenListener ok = new MarketOpenListener(packageName, context);

        builder.setPositiveButton(context.getString(Strings.rateNow), ok);
        builder.setNegativeButton(context.getString(Strings.notNow), new RatePromptDismissListener());

        Dialog d = builder.create();
        d.show();
        // Links in the message are clickable only because the movement method is set after show,
        // when the message view exists.
        TextView tv = ((TextView)d.findViewById(android.R.id.message));
        if (tv != null) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Compares only day of year, so the same date in different years counts as the same day; a
     * zero last check means the epoch's day.
     */
    private static boolean isDifferentDay(long now, Long lastCheck) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(now);
        int dayOfYearNow = calNow.get(Calendar.DAY_OF_YEAR);
        Calendar calLastCheck = Calendar.getInstance();
        calLastCheck.setTimeInMillis(lastCheck);
        int dayOfYearLastChecked = calLastCheck.get(Calendar.DAY_OF_YEAR);
        return dayOfYearLastChecked != dayOfYearNow;
    }
}
