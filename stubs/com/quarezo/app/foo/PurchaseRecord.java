// Billing stand-in (the in-app billing service is not rebuilt): one locally stored transaction.
package com.quarezo.app.foo;

public class PurchaseRecord {
    public final String productId;
    public final PurchaseState state;
    public final long purchaseTime;
    public final String token;

    public PurchaseRecord(String productId, PurchaseState state, long purchaseTime, String token) {
        this.productId = productId;
        this.state = state;
        this.purchaseTime = purchaseTime;
        this.token = token;
    }

    public boolean isPurchased() {
        return state == PurchaseState.PURCHASED;
    }

    @Override
    public String toString() {
        return productId + " " + state + " " + purchaseTime;
    }
}
