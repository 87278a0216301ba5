/*
 * Opens the ReportData attached to a tapped view through ListActivity2.openItem, with haptic
 * feedback. The view is disabled only while that synchronous call runs and is re-enabled right
 * after it.
 */
package com.quarezo.app.foo;

import android.view.HapticFeedbackConstants;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    final ListActivity2 host;

    ItemClickListener(final ListActivity2 host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        final Object tag = v.getTag();
        if (tag instanceof ReportData) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            final ReportData item = (ReportData) tag;
            v.setEnabled(false);
            host.openItem(item);
            v.setEnabled(true);
        }

    }

}
