package com.quarezo.app.foo;

/**
 * Posts a call to prepareArgs; the returned value is dropped.
 */
final class RefreshRunnable implements Runnable {

    final BaseActivity host;

    RefreshRunnable(final BaseActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.prepareArgs();

    }

}
