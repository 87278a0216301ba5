/*
 * ValidationException is a checked exception with an optional message and no state beyond
 * Exception.
 */
package com.quarezo.app.foo;

public class ValidationException extends Exception {
    private static final long serialVersionUID = 1L;

    public ValidationException() {
    }

    public ValidationException(String msg) {
        super(msg);
    }
}
