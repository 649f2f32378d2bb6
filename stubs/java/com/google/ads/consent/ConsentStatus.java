// Stand-in for Google's consent SDK, written for this project: there is no consent server, so updates and forms fail.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
