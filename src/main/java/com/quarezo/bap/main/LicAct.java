package com.quarezo.bap.main;

import com.quarezo.app.foo.TextActivity;

/**
 * Shows one licence text.
 */
public class LicAct extends TextActivity {
}
