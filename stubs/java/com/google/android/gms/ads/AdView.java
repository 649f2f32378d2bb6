// Stand-in for Google's ad SDK, written for this project: a plain view; there is no ad server, so a banner never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("Set the ad size and the ad unit id before loadAd.");
        }
    }

    // No refresh runs here, so there is nothing to pause, resume or destroy.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
