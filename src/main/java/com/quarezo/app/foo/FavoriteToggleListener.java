/*
 * Writes a checkbox's checked state into the ReportData stored as the button's tag and persists it
 * through the adapter's data source. It then logs the change to the application's tracker and
 * shows the adapter's shared toast with the outcome.
 */
package com.quarezo.app.foo;

import android.widget.CompoundButton;

final class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener {

    final ScheduleGridAdapter host;

    FavoriteToggleListener(final ScheduleGridAdapter host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        final Object tag = buttonView.getTag();
        if (tag instanceof ReportData) {
            final ReportData item = (ReportData) tag;
            // Acting only when the stored flag differs means a setChecked call that matches the
            // item's own value saves, logs and toasts nothing.
            if (item.isEnabled() != isChecked) {
                item.setEnabled(isChecked);
                // The toast text comes from the data source's toggleItem answer after the flag is
                // set, not from isChecked.
                if (host.dataSource.toggleItem(item)) {
                    host.toast.setText(ResIds.favoriteUpdated);

                } else {
                    host.toast.setText(ResIds.favoriteNotUpdated);

                }
                ((TrackingApplication) host.context.getApplicationContext()).getTracker()
                        .logObject(isChecked, new PackedStringDecoder(new long[] {
                                6036786840309788177L, 8160542321837742481L }).toString(),
                                new PackedStringDecoder(new long[] { 5039273094778414674L,
                                        -2523587707713945506L }).toString());
                host.toast.show();
            }
        }

    }
}
