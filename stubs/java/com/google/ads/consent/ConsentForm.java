// Stand-in for Google's consent SDK, written for this project: there is no consent server, so updates and forms fail.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;
    private final URL privacyUrl;

    private ConsentForm(Builder builder) {
        listener = builder.listener;
        privacyUrl = builder.privacyUrl;
    }

    // There is no form server: loading always ends in onConsentFormError, in a later post.
    public void load() {
        final ConsentFormListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> l.onConsentFormError("The consent form could not be loaded: there is no form server."));
    }

    // Never loaded, so there is nothing to show.
    public void show() {
    }

    public static class Builder {
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
