// Stand-in for the Play Billing library's BillingFlowParams, written for this project.
package com.android.billingclient.api;

public final class BillingFlowParams {
    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) { this.skuDetails = skuDetails; }

    public static Builder newBuilder() { return new Builder(); }

    @Override
    public String toString() { return "BillingFlowParams(" + skuDetails + ")"; }

    public static final class Builder {
        private SkuDetails skuDetails;

        private Builder() {}

        public Builder setSkuDetails(SkuDetails skuDetails) { this.skuDetails = skuDetails; return this; }

        public BillingFlowParams build() { return new BillingFlowParams(skuDetails); }
    }
}
