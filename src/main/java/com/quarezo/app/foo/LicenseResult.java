package com.quarezo.app.foo;

/**
 * Outcome of a licence check, handed to LicenseApplication.applyResult.
 */
public enum LicenseResult {
    VALID, INVALID
}
