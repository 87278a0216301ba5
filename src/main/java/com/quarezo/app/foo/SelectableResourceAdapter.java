package com.quarezo.app.foo;

import android.content.Context;

/**
 * Wheel items for the numbers min to max; the resource id is the first number.
 */
class SelectableResourceAdapter extends SelectableStringAdapter {
    private final int min;

    SelectableResourceAdapter(final Context context, final int min, final int max, final int currentIndex) {
        super(context, numbers(min, max), currentIndex);
        this.min = min;
    }

    private static String[] numbers(final int min, final int max) {
        // The range is inclusive: min 1 and max 12 give 12 items, and max equal to min minus 1
        // gives none. A smaller max makes the size negative, and creating the array throws.
        final String[] result = new String[max - min + 1];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.toString(min + i);
        }
        return result;
    }

    int getResourceId() {
        return min;
    }
}
