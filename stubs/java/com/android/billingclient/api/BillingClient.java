// Stand-in for the Play Billing library's BillingClient (3.x API), written for this project: no store here, it answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    public interface BillingResponseCode { int OK = 0; int USER_CANCELED = 1; }

    public interface SkuType { String SUBS = "subs"; String INAPP = "inapp"; }

    /** Test hooks: only a test's own call fills them. */
    public static final List<Purchase> ownedForTests = new CopyOnWriteArrayList<>();
    public static final List<String> acknowledgedForTests = new CopyOnWriteArrayList<>();
    public static volatile Purchase nextPurchaseForTests;
    public static volatile boolean storeEmptyForTests;

    public static void resetForTests() {
        ownedForTests.clear();
        acknowledgedForTests.clear();
        nextPurchaseForTests = null;
        storeEmptyForTests = false;
    }

    /** The one subscription that this store offers. */
    private static final SkuDetails OFFERED = new SkuDetails("sub", SkuType.SUBS, "Premium",
            "$2.99", "P3D", "All mods, no ads");

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    private static void later(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private static BillingResult ok() { return new BillingResult(BillingResponseCode.OK, ""); }

    /**
     * Always reports OK in a later main-thread post without binding any service, so
     * onBillingServiceDisconnected is never called here.
     */
    public void startConnection(BillingClientStateListener l) {
        later(() -> { ready = true; l.onBillingSetupFinished(ok()); });
    }

    public boolean isReady() { return ready; }

    private static List<Purchase> owned(String skuType) {
        return SkuType.SUBS.equals(skuType) ? new ArrayList<>(ownedForTests) : new ArrayList<>();
    }

    /**
     * Answers only from ownedForTests and only for SUBS, with an OK result, instead of asking the
     * store.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(ok(), owned(skuType));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase p : owned(skuType)) records.add(new PurchaseHistoryRecord(p.getSku(), p.getPurchaseToken()));
        later(() -> l.onPurchaseHistoryResponse(ok(), records));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> found = new ArrayList<>();
        if (!storeEmptyForTests && OFFERED.type.equals(params.getSkuType())
                && params.getSkusList().contains(OFFERED.getSku())) found.add(OFFERED);
        later(() -> l.onSkuDetailsResponse(ok(), found));
    }

    /** Reports USER_CANCELED, or buys nextPurchaseForTests (it then is owned) when a test set one. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase bought = nextPurchaseForTests;
        nextPurchaseForTests = null;
        if (bought != null) ownedForTests.add(bought);
        later(() -> {
            if (listener == null) return;
            if (bought == null) listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "canceled"), null);
            else listener.onPurchasesUpdated(ok(), new ArrayList<>(Collections.singletonList(bought)));
        });
        return ok();
    }

    /**
     * Records the token and answers OK without checking that the purchase exists or was already
     * acknowledged.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        acknowledgedForTests.add(params.getPurchaseToken());
        later(() -> l.onAcknowledgePurchaseResponse(ok()));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder setListener(PurchasesUpdatedListener l) { listener = l; return this; }

        public Builder enablePendingPurchases() { return this; }

        /**
         * Builds without a listener and ignores enablePendingPurchases, where Play Billing's
         * builder throws IllegalArgumentException for either one.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }
}
