package com.quarezo.bap.main;

import com.quarezo.app.foo.FinishActivity;

/**
 * Opened by tapping the receiver's status notification; it closes at once.
 */
public class NoNot extends FinishActivity {
}
