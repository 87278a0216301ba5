package com.quarezo.app.foo;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Preference screen of the app's settings. It starts the speech engine check, which the
 * application then holds, and hands its result on.
 */
public abstract class PrefsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingApplication app = (TrackingApplication) getApplication();
        // The manager is created once per process. Later screens reuse the one the application
        // holds, so the check's result always reaches that same object.
        if (app.speech == null) {
            app.speech = new TextToSpeechManager(this, TextToSpeechManager.REQUEST_CODE,
                    new SpeechStarter(app), app.getLogger(), app.getLicenseChecker());
        }
        // Subclasses build their screen here, after the speech manager is known to exist.
        setupDelegate(savedInstanceState);
    }

    protected abstract void setupDelegate(Bundle savedInstanceState);

    /** Loads the preference screen. */
    @SuppressWarnings("deprecation")
    protected void bindPreferences() {
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the speech check's result goes to the application's manager; every other result
        // gets the default handling.
        if (requestCode == TextToSpeechManager.REQUEST_CODE) {
            ((TrackingApplication) getApplication()).speech.handleActivityResult(this, requestCode, resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
