// Stand-in for Google's consent SDK, written for this project: there is no consent server, so updates and forms fail.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus status);

    void onFailedToUpdateConsentInfo(String reason);
}
