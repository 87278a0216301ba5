package com.quarezo.app.foo;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Callback of the application's speech engine: applies the saved pitch and rate once it runs.
 */
final class SpeechStarter extends SpeechHandler {
    private final Context context;

    SpeechStarter(TrackingApplication app) {
        super(app.getLogger(), app.getLicenseChecker());
        // Keeps the application rather than an activity, so the engine callback does not hold a
        // screen.
        this.context = app;
    }

    @Override
    protected void onEngineStarted(TextToSpeech engine) {
        SpeechSettingsHelper.applySavedSettings(context, engine);
    }

    @Override
    protected void onEngineStopped(TextToSpeech engine) {
    }
}
