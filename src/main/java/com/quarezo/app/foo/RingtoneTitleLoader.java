package com.quarezo.app.foo;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;

/** Async task to load a ringtone's title into the UI. */
final class RingtoneTitleLoader
        extends
        AsyncTask<ButtonRequest, Void, ButtonRequest> {

    /** Packed strings decoded with {@link PackedStringDecoder}. */
    private static final long[] PACKED = {9148876054687079916L, -7043970023059596916L, -1234553336952209577L};

    final AlarmListAdapter owner;

    /** Constructor. */
    RingtoneTitleLoader(final AlarmListAdapter newOwner) {
        super();
        owner = newOwner;
    }

    @Override
    protected ButtonRequest doInBackground(final ButtonRequest... params) {
        // Only the first request is handled; extra params are ignored.
        final ButtonRequest request = params[0];
        final Alarm alarm = request.alarm;
        final Context context = request.context;
        String title = null;
        // Used when the alarm has no ringtone of its own.
        Uri toneUri = Settings.System.DEFAULT_RINGTONE_URI;

        // Select ringtone
        final String ringtone = alarm.getRingtone();
        if (ringtone == null) {
            final Context ownerContext = owner.contextRef.get();
            if (ownerContext != null) {
                // Stays null if the owner context is gone; a ringtone found below still replaces
                // it.
                title = ownerContext.getString(ResIds.defaultRingtoneTitle);
            }
        } else {
            toneUri = Uri.parse(ringtone);
            // Fall back to the ringtone string if no ringtone is found
            title = ringtone;
        }

        // Uses the request's context, not the owner's, so the lookup works even after the owner's
        // context is released.
        final Ringtone tone = RingtoneManager.getRingtone(context, toneUri);
        if (tone != null) {
            title = tone.getTitle(context);
        }

        // Buffer the ringtone title (for UI thread operations)
        request.text = title;

        // Store the title on the alarm
        alarm.setProperty(new PackedStringDecoder(new long[] {PACKED[0], PACKED[2], PACKED[1]}).toString(),
                title);
        // The same request object carries the title to onPostExecute.
        return request;
    }

    @Override
    protected void onPostExecute(final ButtonRequest req) {
        showRingtoneTitle(req);
    }

    /**
     * Shows the ringtone title computed by {@link #doInBackground}.
     * Must be called from the UI tread.
     *
     * @param request
     *            the object that contains the view and data to update
     */
    protected void showRingtoneTitle(final ButtonRequest request) {
        // Runs on the UI thread; a null title clears the button text.
        request.button.setText(request.text);
    }
}
