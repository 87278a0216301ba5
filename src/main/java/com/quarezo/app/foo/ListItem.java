/*
 * Pairs a display label with a code and kind; toString returns the label, which ArrayAdapter shows
 * as the row text.
 */
package com.quarezo.app.foo;

class ListItem {
    private static final long[] emptyLongs = new long[0];
    private final String text;
    final int code;
    final ItemKind kind;

    ListItem(final String text, final int code, final ItemKind kind) {
        this.text = text;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
