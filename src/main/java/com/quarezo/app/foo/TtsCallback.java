/*
 * Receives TextToSpeechManager's setup result, which is null when no engine existed.
 */
package com.quarezo.app.foo;

public interface TtsCallback {
    void onSession(TtsSession session);
}
