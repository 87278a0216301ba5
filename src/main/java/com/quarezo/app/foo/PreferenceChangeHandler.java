/*
 * Listens for changes to the one preference whose key is given at construction. Each non-null new
 * value is logged through the helper's tracker with a decoded label and that key. Every change is
 * accepted.
 */
package com.quarezo.app.foo;

import android.preference.Preference;

final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
	private static final long[] encodedStrings = { 3823511393521208719L, -1777970517822322914L };
	final SpeechSettingsHelper manager;
	private final String preferenceKey;

	PreferenceChangeHandler(final SpeechSettingsHelper manager, final String key) {
		this.manager = manager;
		this.preferenceKey = key;
	}

	@Override
	public boolean onPreferenceChange(final Preference preference,
			final Object newValue) {
		if (newValue != null) {
			manager.getTracker()
					.logObject(
							newValue,
							new PackedStringDecoder(new long[] { encodedStrings[1], encodedStrings[0] }).toString(),
							new String[] { preferenceKey });
		}

		// All good, so we allow to update the preference.
		return true;
	}
}
