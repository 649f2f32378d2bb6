// Stand-in for Google's ad SDK, written for this project: there is no ad server, so loads report no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Collections;
import java.util.List;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final AdListener adListener;
    private int pending;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        unifiedListener = builder.unifiedListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    // Each ad (or the one no-fill error) comes in its own post; isLoading() turns false as the last one is delivered.
    public void loadAds(AdRequest request, int count) {
        // The request is ignored: unlike the real loader, which sends it to the ad server, the
        // outcome here depends only on AdRequest.fillForTests as read at this call, so changing
        // the flag afterwards does not affect loads already posted.
        final boolean fill = AdRequest.fillForTests;
        final int n = fill ? Math.max(1, count) : 1;
        pending += n;
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 1; i <= n; i++) {
            final int number = i;
            handler.post(() -> {
                pending--;
                if (!fill) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(new LoadAdError(3, "No fill: there is no ad server.", "com.google.android.gms.ads"));
                    }
                    return;
                }
                if (nativeListener != null) nativeListener.onNativeAdLoaded(nativeAd(number));
                else if (unifiedListener != null) unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd() {});
                if (adListener != null) adListener.onAdLoaded();
            });
        }
    }

    public boolean isLoading() {
        return pending > 0;
    }

    private static NativeAd nativeAd(final int number) {
        final NativeAd.Image icon = new NativeAd.Image() {
            private final Drawable drawable = new ColorDrawable(0xFF3F51B5);

            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
        return new NativeAd() {
            @Override public String getHeadline() { return "Test ad " + number; }
            @Override public String getBody() { return "Stand-in native ad number " + number + "."; }
            @Override public Double getStarRating() { return 4.5; }
            @Override public Image getIcon() { return icon; }
            @Override public List<Image> getImages() { return Collections.singletonList(icon); }
            @Override public String getPrice() { return "Free"; }
            @Override public String getCallToAction() { return "Install"; }
        };
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored in this stub, while the real builder uses them to
         * target the ad unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
