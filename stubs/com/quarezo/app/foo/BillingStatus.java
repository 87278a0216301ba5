// Billing stand-in (the in-app billing service is not rebuilt): answer to the "billing supported" check.
package com.quarezo.app.foo;

public enum BillingStatus {
    SUPPORTED, UNSUPPORTED
}
