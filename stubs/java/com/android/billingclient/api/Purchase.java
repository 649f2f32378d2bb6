// Stand-in for the Play Billing library's Purchase, written for this project (tests build their own).
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    public interface PurchaseState { int UNSPECIFIED_STATE = 0; int PURCHASED = 1; int PENDING = 2; }

    private final String sku, purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;

    /**
     * Takes the fields directly, where Play Billing builds a Purchase from the purchase JSON and
     * its signature.
     */
    public Purchase(String sku, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public String getSku() { return sku; }

    public int getPurchaseState() { return purchaseState; }

    public String getPurchaseToken() { return purchaseToken; }

    public boolean isAcknowledged() { return acknowledged; }

    @Override
    public String toString() { return "Purchase(" + sku + ", state " + purchaseState + ", " + purchaseToken + ")"; }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() { return billingResult; }

        public List<Purchase> getPurchasesList() { return purchasesList; }
    }
}
