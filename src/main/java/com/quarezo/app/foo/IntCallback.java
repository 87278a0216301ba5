/*
 * Declares a one-method callback that receives an int, so a lambda can implement it.
 */
package com.quarezo.app.foo;

public interface IntCallback {
    void accept(int v);
}
