package com.quarezo.bap.main;

import com.quarezo.app.foo.SpeechActivity;

/**
 * The settings screen.
 */
public class Screen extends SpeechActivity {
}
