/*
 * Exposes the resource id of the licences string array through a static field.
 */
package com.quarezo.app.foo;

public final class StringIds {
    public static int licences = R.array.licences;
}
