/*
 * Shows a text in an AlertDialog until the user accepts it, and stores the acceptance as a boolean
 * in private SharedPreferences. showDialog first reads that flag. If the flag is unset, it loads
 * the text from an asset or a raw resource through readStream and shows it in a WebView or as
 * HTML. Accept goes to SaveOnClickListener, which calls markShown; decline or cancel goes to
 * FinishOnDismiss, which calls finishActivity. The preference key, the file names and the WebView
 * arguments are decoded at run time from packedStrings.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads a text from raw resources or assets and shows it in an AlertDialog
 * until the user accepts it. Supports HTML.
 */
public class DialogHelper {

  private static final String blankTitle = "";
  private static final String blankBody = "";
  private static final String blankFooter = "";
  /**
   * Each call site passes PackedStringDecoder entries by index, in order: for example, the key
   * prefix is built from entries 3, 9 and 10. Reordering or inserting entries therefore changes
   * every string decoded from this array.
   */
  private static final long[] packedStrings = {6745248486433528234L, -8888843344948570482L, -4060541464301973454L,
      7218260857714136934L, -1515315499400099375L, 3089620112012249370L, -1407456184672162351L,
      3091101635776131307L, 951474968039136577L, -4193025127201717119L, -3391590688062421234L,
      -8887505815564265963L, 9181141451205540570L, 5483481804818468350L, -5916937683460752412L,
      -8050316851627143315L, 8667094381192958926L, -6321374995574472344L};

  /**
   * Also used by TextActivity. readStream closes the stream. An id that names no raw resource
   * makes openRawResource throw instead of returning the fallback text.
   */
  public static CharSequence readRawText(Activity activity, int rawResId) {
    return readStream(activity.getResources().openRawResource(rawResId));
  }

  private static CharSequence readAssetText(Activity activity, String urlEncodedFileName) {
    CharSequence text = null;
    try {
      text = readStream(activity.getAssets().open(urlEncodedFileName));
    } catch (IOException e) {
      // Only a failure to open the asset lands here. A failure while reading is absorbed in
      // readStream, which returns its own default.
      text = new PackedStringDecoder(new long[] {packedStrings[1]}).toString();
    }
    return text;
  }

  private static CharSequence readStream(InputStream is) {
    // Returned when is is null or when reading fails partway. Any partial content is discarded,
    // because out is assigned only after the loop finishes.
    CharSequence out = new PackedStringDecoder(new long[] {packedStrings[5]}).toString();

    if (is != null) {
      BufferedReader reader = null;
      try {
        // No charset is given, so bytes are decoded with the platform default charset.
        reader = new BufferedReader(new InputStreamReader(is));
        String line = null;

        StringBuilder b = new StringBuilder();
        while ((line = reader.readLine()) != null) {
          // readLine strips "\n" and "\r\n", and every line then gets "\n". So "a\r\nb" comes back
          // as "a\nb\n", with a trailing newline even when the source has none.
          b.append(line).append('\n');
        }
        out = b.toString();

      } catch (IOException e) {
        // keep the default text
      } finally {
        // Runs on success and on failure. Closing the reader also closes the wrapped stream.
        closeQuietly(reader);
      }
    }
    return out;
  }

  /**
   * Safe to call with null. It swallows the close error so that cleanup cannot replace the text
   * already read.
   */
  private static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Shows the text of the given raw resource once per version code.
   */
  public static boolean showOnce(Activity activity, int dialogTextRawResId,
      Integer versionCode) {
    // The version code becomes the key suffix, so each code needs its own acceptance: accepting
    // for version 3 still shows the dialog for version 4.
    return showDialog(activity, false, false, dialogTextRawResId,
        versionCode);
  }

  /**
   * Shows the default raw text or the HTML asset once.
   */
  public static boolean showOnce(Activity activity, boolean htmlAsset,
      boolean showAsWebView) {
    // A null counter gives one shared key, used whether htmlAsset is true or false. The terms
    // resource is only read when htmlAsset is false.
    return showDialog(activity, htmlAsset, showAsWebView, ResourceIdsA.terms,
        null);
  }

  /**
   * Shows the dialog unless it was accepted before; returns whether it had
   * been accepted.
   */
  public static boolean showDialog(Activity activity, boolean htmlAsset,
      boolean showAsWebView, int dialogTextRawResId, Integer showCounter) {
    final boolean result;
    // The key is the decoded prefix plus either the null suffix or the decoded infix followed by
    // the counter. For example, a counter of 7 yields prefix + infix + "7".
    final String preferenceKey = new PackedStringDecoder(new long[] {packedStrings[3], packedStrings[9], packedStrings[10]}).toString()
        + (showCounter == null ? new PackedStringDecoder(new long[] {packedStrings[11]}).toString()
            : new PackedStringDecoder(new long[] {packedStrings[16], packedStrings[17]}).toString() + showCounter);
    final SharedPreferences preferences = activity.getSharedPreferences(
        new PackedStringDecoder(new long[] {packedStrings[13], packedStrings[8]}).toString(), Context.MODE_PRIVATE);
    // A key that was never written reads as false, meaning not accepted. The method returns this
    // stored flag. When it is false, the method returns while the dialog is still open, and
    // acceptance is recorded later by the listener.
    result = preferences.getBoolean(preferenceKey, false);
    if (!result) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
      dialog.setTitle(StringResources.dialogTitle);

      // Back or an outside tap cancels the dialog, which finishes the activity just like the
      // negative button does.
      dialog.setCancelable(true);
      dialog.setPositiveButton(StringResources.acceptLabel, new SaveOnClickListener(activity,
          preferences, preferenceKey));

      dialog.setNegativeButton(StringResources.declineLabel, new FinishOnDismiss(
          activity));
      dialog.setOnCancelListener(new FinishOnDismiss(activity));
      CharSequence dialogText = new PackedStringDecoder(new long[] {packedStrings[0]}).toString();
      if (htmlAsset) {
        // In this branch dialogTextRawResId is ignored and the asset name comes from entries 12
        // and 14.
        final String fileName = new PackedStringDecoder(new long[] {packedStrings[12], packedStrings[14]}).toString();
        dialogText = readAssetText(activity, fileName);
      } else {
        dialogText = readRawText(activity, dialogTextRawResId);
      }
      if (showAsWebView) {
        WebView webView = new WebView(activity);
        dialog.setView(webView);
        // The mime type and encoding arguments of loadData are decoded from their own entries.
        webView.loadData(dialogText.toString(), new PackedStringDecoder(new long[] {packedStrings[2], packedStrings[4], packedStrings[7]}).toString(),
            new PackedStringDecoder(new long[] {packedStrings[6], packedStrings[15]}).toString());
      } else {
        // Html.fromHtml treats the newlines added by readStream as whitespace, so line breaks
        // survive only as HTML tags.
        dialog.setMessage(Html.fromHtml(dialogText.toString()));
      }
      final AlertDialog alert = dialog.create();
      alert.show();
      // The message view exists only after show(), so this must follow it. It runs only in the
      // non-WebView mode, which set a message; without it, links in the text would not respond to
      // taps.
      if (!showAsWebView) {
        ((TextView) alert.findViewById(android.R.id.message))
            .setMovementMethod(LinkMovementMethod.getInstance());
      }
    }
    return result;
  }

  static void finishActivity(Activity activity) {
    activity.finish();
  }

  /**
   * commit writes synchronously, so the flag is stored before SaveOnClickListener calls onDone.
   */
  static void markShown(SharedPreferences preferences, String preferenceKey) {
    SharedPreferences.Editor editor = preferences.edit();

    editor.putBoolean(preferenceKey, true);

    editor.commit();
  }

}
