package com.quarezo.app.foo;

import java.util.ArrayList;
import java.util.List;

/**
 * The items picked on the home list, in the order they were picked.
 */
final class ItemSelection {

    private final List<ReportData> items = new ArrayList<ReportData>();

    List<ReportData> getSelectedItems() {
        // Returns the live list, not a copy; changes made by callers change the selection.
        return items;
    }

    /**
     * Picks the item, or drops it when it is already picked; returns whether it is picked now.
     */
    boolean toggle(final ReportData item) {
        // remove uses equals; add runs only when nothing was removed, so duplicates never build
        // up.
        if (items.remove(item)) {
            return false;
        }
        items.add(item);
        return true;
    }
}
