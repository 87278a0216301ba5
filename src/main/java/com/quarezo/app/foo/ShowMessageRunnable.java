/*
 * Shows the detail message in DetailActivity's shared toast, replacing any text that toast held.
 */
package com.quarezo.app.foo;

final class ShowMessageRunnable implements Runnable {
    final DetailActivity owner;

    ShowMessageRunnable(final DetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.toast.setText(ResIds.detailMessage);

        owner.toast.show();
    }
}
