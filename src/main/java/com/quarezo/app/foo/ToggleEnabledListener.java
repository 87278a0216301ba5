/*
 * Inverts the enabled state of the host's toggleView on every check change, whatever isChecked is,
 * so each toggle flips it once.
 */
package com.quarezo.app.foo;

import android.widget.CompoundButton;

final class ToggleEnabledListener implements CompoundButton.OnCheckedChangeListener {

    final BaseActivity host;

    ToggleEnabledListener(final BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        host.toggleView.setEnabled(!host.toggleView.isEnabled());

    }
}
