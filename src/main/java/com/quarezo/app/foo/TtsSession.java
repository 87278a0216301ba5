/*
 * Carries onInit's result: the engine, whether it initialized, and any locale it refused.
 */
package com.quarezo.app.foo;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TtsSession {
    final TextToSpeechManager owner;
    public TextToSpeech tts;
    public Locale locale;
    public boolean ready;

    public TtsSession(TextToSpeechManager owner) {
        this.owner = owner;
    }
}
