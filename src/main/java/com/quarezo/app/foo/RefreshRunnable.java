/*
 * Calls ReadingsActivity.prepareArgs when run and discards its return value.
 */
package com.quarezo.app.foo;

final class RefreshRunnable implements Runnable {

    final ReadingsActivity host;

    RefreshRunnable(final ReadingsActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.prepareArgs();

    }

}
