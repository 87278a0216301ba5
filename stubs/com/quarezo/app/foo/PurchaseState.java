// Billing stand-in (the in-app billing service is not rebuilt): state of one stored transaction.
package com.quarezo.app.foo;

public enum PurchaseState {
    PURCHASED, CANCELED, REFUNDED
}
