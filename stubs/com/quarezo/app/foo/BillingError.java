// Billing stand-in (the in-app billing service is not rebuilt): error reported for a purchase request.
package com.quarezo.app.foo;

public enum BillingError {
    SERVICE_UNAVAILABLE
}
