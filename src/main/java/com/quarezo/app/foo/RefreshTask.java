package com.quarezo.app.foo;

/**
 * Posted after the purchase screen's panel was rebuilt: binds its buttons again.
 */
final class RefreshTask implements Runnable {
    final TermsActivity activity;

    RefreshTask(final TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bindButtons();
    }
}
