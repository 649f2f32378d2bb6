// Stand-in for Google's consent SDK, written for this project: there is no consent server, so updates and forms fail.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ConsentInformation {
    private static ConsentInformation instance;
    // The status the app set, kept for the life of the process.
    private static ConsentStatus status = ConsentStatus.UNKNOWN;

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ConsentInformation(app != null ? app : context);
        }
        return instance;
    }

    // For tests only: forgets the kept status (back to UNKNOWN).
    public static synchronized void resetForTests() {
        status = ConsentStatus.UNKNOWN;
        instance = null;
    }

    public ConsentStatus getConsentStatus() {
        synchronized (ConsentInformation.class) {
            return status;
        }
    }

    public void setConsentStatus(ConsentStatus consentStatus, String source) {
        synchronized (ConsentInformation.class) {
            status = consentStatus;
        }
    }

    public boolean isTestDevice() {
        return false;
    }

    // MD5 of the Android ID (of "emulator" when there is none), as 32 upper-case hex digits.
    public String getHashedDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) id = "emulator";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // No server ever said otherwise, so the request counts as possibly from the EEA.
    public ConsentData loadConsentData() {
        return new ConsentData();
    }

    public static class ConsentData {
        public boolean isRequestLocationInEeaOrUnknown() {
            return true;
        }
    }

    public static class ConsentInfoUpdateTask {
        private final String url;
        private final ConsentInfoUpdateListener listener;

        public ConsentInfoUpdateTask(String url, ConsentInformation info, List<String> publisherIds, ConsentInfoUpdateListener listener) {
            this.url = url;
            this.listener = listener;
        }

        // The consent server cannot be reached: the failure comes in a later post.
        public void execute() {
            final ConsentInfoUpdateListener l = listener;
            if (l == null) return;
            new Handler(Looper.getMainLooper()).post(() -> l.onFailedToUpdateConsentInfo("Could not reach the consent server at " + url + "."));
        }
    }
}
