/*
 * Shows an app-open full-screen ad when the process comes to the foreground, and reloads one while
 * the splash screen is in front. The constructor registers the same object for activity callbacks
 * and process lifecycle events, and onStart and onResume read currentActivity as set by those
 * callbacks. Ad state is shared through AdsContainer.INSTANCE: showAd reads the loaded ad and the
 * showing flag, and the full-screen callback clears the ad, resets the flag and fetches a new one.
 * readyToSub becomes true once an ad is dismissed or fails to show, and the next splash resume
 * then calls goToSub.
 */
package com.gardera.mods.subscriptionapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.gardera.mods.subscriptionapp.splash.SplashActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * currentActivity holds the last started or resumed activity; its destruction sets it to null.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String LOG_TAG = "AppOpenManager";
    private Activity currentActivity;
    private final MyAppl myApplication;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Starts false, so a resumed splash screen does not call goToSub until an ad has been
     * dismissed or has failed to show.
     */
    private boolean readyToSub = false;

    public AppOpenManager(MyAppl myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    private void showAd() {
        // Returns early when an ad is already on screen or none is available; getAppOpenAd is only
        // dereferenced after both checks pass.
        if (AdsContainer.INSTANCE.isShowingAd()) {
            return;
        }
        if (!AdsContainer.INSTANCE.isOpenAvailable()) {
            return;
        }
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The used ad is cleared and the showing flag reset before fetchAd requests a
                // replacement.
                AdsContainer.INSTANCE.setAppOpenAd(null);
                AdsContainer.INSTANCE.setShowingAd(false);
                AppOpenManager.this.readyToSub = true;
                AppOpenManager.this.fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AppOpenManager.this.readyToSub = true;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdsContainer.INSTANCE.setShowingAd(true);
            }
        };
        AdsContainer.INSTANCE.getAppOpenAd().setFullScreenContentCallback(fullScreenContentCallback);
        // Shows on currentActivity, which is the activity set by the latest start or resume.
        AdsContainer.INSTANCE.getAppOpenAd().show(this.currentActivity);
    }

    public void fetchAd() {
        Log.d("KEK", LOG_TAG + " fetchAd");
        // currentActivity must be non-null here; when it is the splash screen, its own loadAds
        // runs before the app-open load.
        if (this.currentActivity.getClass() == SplashActivity.class) {
            ((SplashActivity) this.currentActivity).loadAds();
        }
        AdsContainer.INSTANCE.loadOpenAd(this.myApplication, this.myApplication.getApplicationContext().getResources().getString(R.string.app_open_ad_id));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "created: " + activity.toString());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
        // Exact class comparison, so a subclass of SplashActivity does not trigger goToSub.
        if (activity.getClass() == SplashActivity.class && this.readyToSub) {
            Log.d("KEK", "AppOpenManager onActivityResumed");
            ((SplashActivity) this.currentActivity).goToSub();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(LOG_TAG, "started: " + activity.toString());
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Fetches only while the splash screen is current and its getSub returns false.
        if (this.currentActivity.getClass() == SplashActivity.class && !((SplashActivity) this.currentActivity).getSub()) {
            fetchAd();
            Log.d("KEK", "fetchiind ad in " + this.currentActivity.getClass().toString());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // No ad is shown on the splash screen or when getSubStatus is true.
        if (this.currentActivity.getClass() != SplashActivity.class && !MyAppl.Companion.getSubStatus()) {
            showAd();
        }
    }
}
