/*
 * Preference screen that hands its setup to a SpeechSettingsHelper built with this activity. It
 * binds preferences before the helper's onCreate and flushes the helper's log before teardown.
 */
package com.quarezo.app.foo;

import android.os.Bundle;

public class SpeechActivity extends PrefsActivity {

    private SpeechSettingsHelper delegate;

    public SpeechActivity() {
        delegate = new SpeechSettingsHelper(this);
    }

    protected void setupDelegate(Bundle savedInstanceState) {
        bindPreferences();
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        delegate.flushLog();
        super.onDestroy();
    }
}
