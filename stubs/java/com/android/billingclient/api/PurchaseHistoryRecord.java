// Stand-in for the Play Billing library's PurchaseHistoryRecord, written for this project.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String sku, purchaseToken;

    PurchaseHistoryRecord(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() { return sku; }

    public String getPurchaseToken() { return purchaseToken; }

    @Override
    public String toString() { return "PurchaseHistoryRecord(" + sku + ", " + purchaseToken + ")"; }
}
