// Stand-in for Google's ad SDK, written for this project: there is no ad server, so loads report no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
