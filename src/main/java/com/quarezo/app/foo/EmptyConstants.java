/*
 * Declares a final class with only a public no-argument constructor and no fields or methods.
 */
package com.quarezo.app.foo;

public final class EmptyConstants {
    
    public EmptyConstants() {
    }
}
