package com.quarezo.app.foo;

/**
 * Tag of a slot view in a schedule row: the row's item and the 1-based slot that was tapped.
 */
final class SlotTag {

    final ReportData item;
    /**
     * 1-based, so the first slot is 1, not 0.
     */
    final int slot;

    SlotTag(final ReportData item, final int slot) {
        this.item = item;
        this.slot = slot;
    }
}
