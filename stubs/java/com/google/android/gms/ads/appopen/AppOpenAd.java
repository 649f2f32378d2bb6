// Stand-in for Google's ad SDK, written for this project: there is no ad server, so loads report no fill.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private FullScreenContentCallback callback;
    private boolean shown;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, final AppOpenAdLoadCallback loadCallback) {
        final boolean fill = AdRequest.fillForTests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) loadCallback.onAdLoaded(new AppOpenAd());
            else loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill: there is no ad server.", "com.google.android.gms.ads"));
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    // An ad shows once: showed now, dismissed in a later post. A second show, or no activity, fails in a later post.
    public void show(Activity activity) {
        final FullScreenContentCallback cb = callback;
        Handler handler = new Handler(Looper.getMainLooper());
        if (activity == null || shown) {
            String why = shown ? "The ad has already been shown." : "No activity to show the ad in.";
            if (cb != null) handler.post(() -> cb.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 0, why, "com.google.android.gms.ads")));
            return;
        }
        shown = true;
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            handler.post(cb::onAdDismissedFullScreenContent);
        }
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
