/*
 * Background thread that polls the activity's isReady without pausing. When it returns true, the
 * thread finishes the activity and starts its target with an Intent built from the application
 * context.
 */
package com.quarezo.app.foo;

import android.content.Intent;

final class SplashWaiter extends Thread{
    final SplashActivity activity;

    SplashWaiter(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // spin until the activity reports it is ready
        do {
        } while (!activity.isReady());
        activity.finish();
        activity.startActivity(new Intent(activity.getApplicationContext(),
                activity.getTargetActivity()));
    }

    private static final long[] encodedStrings={
    };
    public static transient Object sentinel;
    static int initCount;
}
