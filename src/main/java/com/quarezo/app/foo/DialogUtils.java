/*
 * Builds a cancelable alert dialog that shows a scrollable message with web URLs turned into
 * links, and reads the app's own version name. createDialog formats the title through the
 * Strings.dialogTitle resource and then hands the result to buildDialog. getVersionName looks up
 * the running package through the PackageManager.
 */
package com.quarezo.app.foo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

public class DialogUtils {

    public static AlertDialog createDialog(final Context context, int iconResId, CharSequence title, CharSequence message) {
        return buildDialog(context, iconResId, context.getString(Strings.dialogTitle, title), title, message);
    }

    public static AlertDialog buildDialog(final Context context, int iconResId, CharSequence dialogTitle, CharSequence title, CharSequence message) {
        TextView view = new TextView(context);
        view.setPadding(5, 5, 5, 5);
        view.setText(message);
        // Linkify runs after setText because it scans the text that is already in the view.
        Linkify.addLinks(view, Linkify.WEB_URLS);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogTitle).setCancelable(true);
        builder.setIcon(iconResId);
        // A null listener means the OK button only closes the dialog.
        builder.setPositiveButton(context.getString(android.R.string.ok), null);
        // Wrapping the TextView in a ScrollView keeps a long message reachable inside the dialog.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(view);
        builder.setView(scroll);
        return builder.create();
    }

    /**
     * getPackageInfo may throw NameNotFoundException, and this method passes it on to the caller.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
        return pInfo.versionName;
    }
}
