/*
 * Package-private class whose only member is an empty private long array.
 */
package com.quarezo.app.foo;

class EmptyStringTable{
    private static final long[] encodedStrings={
    };
}
