package com.quarezo.app.foo;

/**
 * Text of a counted value: the value followed by its count.
 */
final class ValueFormatter {

    private ValueFormatter() {
    }

    static String format(final String value, final int count) {
        // For example, ("a", 3) gives "a (3)", and a null value prints as "null".
        return value + " (" + count + ")";
    }
}
