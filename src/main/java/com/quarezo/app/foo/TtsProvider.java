package com.quarezo.app.foo;

import android.speech.tts.TextToSpeech;

/**
 * Provides access to a TextToSpeech instance and logging.
 */
public interface TtsProvider {
    /**
     * Returns the TextToSpeech instance.
     */
    TextToSpeech getTts();

    /**
     * Returns the logger used for messages.
     */
    Logger getListener();

    /**
     * Returns the logger used for structured events.
     */
    EventTracker getLicenseChecker();
}
