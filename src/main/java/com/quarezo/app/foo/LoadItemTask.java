/*
 * Loads the alarm on a worker thread: doInBackground delegates to loadAlarm. onPostExecute then
 * hands the result to bindAlarm on the UI thread. The task also sets the editor's database field
 * during loading, but only when the intent has extras.
 */
package com.quarezo.app.foo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

/**
 * Loads the alarm named by the intent extras on a worker thread and binds the
 * resulting {@link Alarm} to the editor.
 */
final class LoadItemTask extends
		AsyncTask<Void, Void, Alarm> {

	final ItemEditorActivity activity;
	private final View view;
	public static transient Object sharedMonitor;
	static int instanceCount;

	private static final long[] encodedStrings = { -7897787452219999487L, 251558369205079865L,
			6403911393396069314L, -8400349356128514208L };

	LoadItemTask(final ItemEditorActivity activity,
			final View view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	/**
	 * With no extras, or an ID of 0, this returns a new Alarm with vibrate turned on. Any other
	 * ID, such as 7, is read through getSettings(7).
	 */
	protected Alarm loadAlarm(Void... voids) {
		final Bundle extras = activity.getIntent().getExtras();
		final Alarm result;

		if ((extras != null)) {
			activity.database = ((TrackingApplication) activity.getApplicationContext())
					.getSession();

			final int id = extras.getInt(new PackedStringDecoder(new long[] { encodedStrings[0],
					encodedStrings[2], encodedStrings[3], encodedStrings[1] }).toString());
			if (id == 0) {
				result = new Alarm();
				result.setVibrate(true);
			} else {
				result = activity.database.getSettings(id);
			}
		} else {
			result = new Alarm();
			result.setVibrate(true);
		}

		return result;
	}

	/**
	 * Views are bound before setupBanner, so the updateViews call inside setupBanner finds
	 * enabledCheck already set.
	 */
	protected void bindAlarm(final Alarm result) {
		this.activity.bindAlarm(view, result);
		this.activity.setupBanner();
	}

	@Override
	protected Alarm doInBackground(Void... params) {
		return loadAlarm(params);
	}

	@Override
	protected void onPostExecute(Alarm result) {
		this.bindAlarm(result);
	}
}
