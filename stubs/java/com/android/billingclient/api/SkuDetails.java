// Stand-in for the Play Billing library's SkuDetails, written for this project.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku, title, price, freeTrialPeriod, description;
    final String type;

    /**
     * Takes the fields directly, where Play Billing parses SkuDetails from JSON; type has no
     * getType() here.
     */
    SkuDetails(String sku, String type, String title, String price, String freeTrialPeriod, String description) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.price = price;
        this.freeTrialPeriod = freeTrialPeriod;
        this.description = description;
    }

    public String getSku() { return sku; }

    public String getTitle() { return title; }

    public String getPrice() { return price; }

    public String getFreeTrialPeriod() { return freeTrialPeriod; }

    public String getDescription() { return description; }

    @Override
    public String toString() { return "SkuDetails(" + sku + ", " + type + ", " + price + ")"; }
}
