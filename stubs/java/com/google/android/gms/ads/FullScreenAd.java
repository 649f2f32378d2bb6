// Stand-in for Google's ad SDK, written for this project: what its full-screen ads share.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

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
            final int code = shown ? 1 : 0;
            if (cb != null) handler.post(() -> cb.onAdFailedToShowFullScreenContent(new AdError(code, why, "com.google.android.gms.ads")));
            return;
        }
        shown = true;
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            handler.post(cb::onAdDismissedFullScreenContent);
        }
    }
}
