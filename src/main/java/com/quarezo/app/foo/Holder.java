/*
 * Declares an empty final class with no fields or methods.
 */
package com.quarezo.app.foo;

public final class Holder {
}
