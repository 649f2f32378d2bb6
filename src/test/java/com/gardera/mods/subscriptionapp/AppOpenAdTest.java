/*
 * Robolectric tests of the app-open and interstitial ad flow: which activity AppOpenManager
 * tracks, and when returning to the front shows the cached open ad. They also cover how
 * AdsContainer's four-hour cache and failed loads behave, and how SplashActivity tries the open
 * ad, then an interstitial, then goes to the subscription screen. Whether a load fills is set by
 * AdRequest.fillForTests. Time passes only through idle on the paused main looper, and assertSub
 * reads the next activity the application started.
 */
package com.gardera.mods.subscriptionapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.gardera.mods.subscriptionapp.splash.SplashActivity;
import com.gardera.mods.subscriptionapp.sub.SubscriptionActivity;
import com.gardera.mods.subscriptionapp.sub.SubscriptionActivityArgs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AppOpenAdTest extends AppTest {
    /**
     * Short name for the process-wide ad container; AppTest empties it before each test.
     */
    private static final AdsContainer C = AdsContainer.INSTANCE;
    private final List<ActivityController<?>> mine = new ArrayList<>();

    @After
    public void closeOwn() {
        for (ActivityController<?> c : mine) c.close();
    }

    @Test
    public void managerFollowsActivities() throws Exception {
        // a is the fully set-up subscription screen, the foreground activity for most tests here.
        var a = offer();
        Object manager = null;
        // Scans Application's private callback list for the AppOpenManager. If none is registered,
        // manager stays null and the field reads below fail.
        for (Object c : (List<?>) field(Application.class, "mActivityLifecycleCallbacks").get(app())) if (c instanceof AppOpenManager) manager = c;
        var current = field(AppOpenManager.class, "currentActivity");
        assertSame(a.get(), current.get(manager));
        // b is only created and started, not resumed, yet it becomes the tracked activity.
        var b = Robolectric.buildActivity(SubscriptionActivity.class, args()).create().start();
        assertSame(b.get(), current.get(manager));
        idle(10); // b's billing answers first
        // Creating and destroying an unrelated activity leaves b tracked.
        Robolectric.buildActivity(android.app.Activity.class).create().destroy();
        assertSame(b.get(), current.get(manager));
        b.stop().destroy();
        // Destroying the tracked activity clears the field.
        assertNull(current.get(manager));
        // Resuming a makes it the tracked activity again.
        a.pause().resume();
        assertSame(a.get(), current.get(manager));
    }

    @Test
    public void openAdShownWhenAppComesBackOffSplash() throws Exception {
        var a = offer();
        // Caches a newly loaded open ad before the app goes to the background.
        var ad = fresh();
        // Returning to the front with a cached ad and no subscription makes the manager show it.
        toFront(a);
        assertTrue(C.isShowingAd());
        // 10 ms of looper time lets the shown ad finish. The manager then caches a replacement,
        // hence a different instance.
        idle(10);
        assertFalse(C.isShowingAd());
        assertNotNull(C.getAppOpenAd());
        assertNotSame(ad, C.getAppOpenAd());
        // A splash started now goes to the subscription screen at once, without idling.
        start(SplashActivity.class, null);
        assertSub(true);
    }

    @Test
    public void openAdNotShownWhileShowingOrToSubscriberAndFailureOnlyReadies() throws Exception {
        var a = offer();
        var ad = fresh();
        // While the showing flag is set, returning to the front must not start another ad.
        C.setShowingAd(true);
        toFront(a);
        C.setShowingAd(false);
        // A subscriber gets no ad either. The null content callback checked next shows that
        // neither return handed the ad over to be shown.
        MyAppl.Companion.setSubStatus(true);
        toFront(a);
        assertNull(ad.getFullScreenContentCallback());
        MyAppl.Companion.setSubStatus(false);
        // The ad is shown once here by hand, so the manager's show on the next return is the
        // failing case.
        ad.show(a.get());
        toFront(a);
        idle(10);
        // After that failure the manager has set its callback, keeps the same ad without reloading
        // it, and clears the showing flag.
        assertNotNull(ad.getFullScreenContentCallback());
        assertSame(ad, C.getAppOpenAd());
        assertFalse(C.isShowingAd());
        start(SplashActivity.class, null);
        assertSub(true);
    }

    @Test
    public void splashFetchesAdsWhenAppComesBackForNonSubscriber() throws Exception {
        // The saved preference is set to subscribed, while MyAppl's in-memory status stays false
        // from the reset.
        app().getSharedPreferences("subscription_prefs", 0).edit().putBoolean("subscription", true).commit();
        AdRequest.fillForTests = true;
        var s = Robolectric.buildActivity(SplashActivity.class).setup();
        mine.add(s);
        // Setting up the splash has cached neither ad yet.
        assertNull(C.getAppOpenAd());
        assertNull(C.getInterstitialAd());
        // The return to the front comes before the two loads are checked.
        toFront(s);
        AdRequest.fillForTests = false;
        // runOneTask runs only the next queued task each time, rather than idling; two tasks are
        // enough for both ads to be cached.
        shadowOf(getMainLooper()).runOneTask();
        shadowOf(getMainLooper()).runOneTask();
        assertNotNull(C.getAppOpenAd());
        assertNotNull(C.getInterstitialAd());
        // After 10 ms of looper time the splash goes on to the subscription screen.
        assertSub(false);
    }

    @Test
    public void cacheKeepsOpenAdForFourHours() throws Exception {
        assertFalse(C.isOpenAvailable());
        var ad = fresh();
        assertTrue(C.isOpenAvailable());
        // Loading again while the cached ad is still available keeps the same instance.
        load(true);
        assertSame(ad, C.getAppOpenAd());
        // loadTime is static, hence the null receiver for setLong and getLong.
        var loadTime = field(AdsContainer.class, "loadTime");
        // old is exactly four hours, 14,400,000 ms, before now. One minute later, 3 h 59 min ago,
        // still counts as available.
        long old = new Date().getTime() - 4 * 3600_000L;
        loadTime.setLong(null, old + 60_000);
        assertTrue(C.isOpenAvailable());
        // At four hours, or slightly more by the time the check runs, the ad has expired.
        loadTime.setLong(null, old);
        assertFalse(C.isOpenAvailable());
        // A load that does not fill leaves the expired ad and its load time unchanged.
        load(false);
        assertSame(ad, C.getAppOpenAd());
        assertEquals(old, loadTime.getLong(null));
        // A filled load replaces the expired ad and resets its time, so an ad is available again.
        load(true);
        assertNotSame(ad, C.getAppOpenAd());
        assertTrue(C.isOpenAvailable());
    }

    @Test
    public void splashShowsOpenAdElseInterstitialThenGoesOn() throws Exception {
        var ad = fresh();
        // From here on, loads do not fill unless a step switches fill back on.
        AdRequest.fillForTests = false;
        var s = Robolectric.buildActivity(SplashActivity.class).create().start();
        mine.add(s);
        assertFalse(C.isShowingAd());
        SplashActivity splash = s.get();
        // With a fresh open ad the splash shows it and starts nothing until the ad is dismissed.
        splash.showAdAndNavigate();
        assertTrue(C.isShowingAd());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // After 10 ms the ad is dismissed and the splash starts the subscription screen.
        assertSub(false);
        // Putting back the already shown ad makes the next open-ad show fail, so the splash falls
        // back to the interstitial and sets its callback.
        C.setAppOpenAd(ad);
        InterstitialAd inter = inter();
        splash.showAdAndNavigate();
        assertSub(false);
        assertNotNull(inter.getFullScreenContentCallback());
        splash.showAdAndNavigate(); // the open ad fails again, with no interstitial left
        assertSub(false);
        // With no open ad, a newly loaded interstitial shows while the subscription screen starts
        // at once.
        C.setAppOpenAd(null);
        inter();
        // Fill is on so the interstitial reload that follows the dismissal succeeds.
        AdRequest.fillForTests = true;
        splash.showAdAndNavigate();
        assertTrue(C.isShowingAd());
        assertSub(true);
        idle(10); // dismissed: the next interstitial is only preloaded
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNotNull(C.getInterstitialAd());
        assertFalse(C.isShowingAd());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent args() {
        return new Intent().putExtras(new SubscriptionActivityArgs(false).toBundle());
    }

    /**
     * Fully sets up a subscription screen and records it in mine so closeOwn closes it.
     */
    private ActivityController<?> offer() {
        var c = Robolectric.buildActivity(SubscriptionActivity.class, args()).setup();
        mine.add(c);
        return c;
    }

    /**
     * Simulates leaving the app and coming back. Idling 1000 ms outlasts the delay
     * ProcessLifecycleOwner waits before reporting the process stopped, so the following resume
     * counts as a return to the foreground.
     */
    private static void toFront(ActivityController<?> c) {
        c.pause().stop();
        idle(1000);
        c.restart().resume();
    }

    /**
     * The fill switch is set before loadOpenAd and stays as given while the 10 ms idle lets the
     * load result arrive.
     */
    private static void load(boolean fill) {
        AdRequest.fillForTests = fill;
        C.loadOpenAd(app(), "id");
        idle(10);
    }

    /**
     * Clearing the cache first makes loadOpenAd load: the cache test shows it keeps an ad that is
     * still available.
     */
    private static AppOpenAd fresh() {
        C.setAppOpenAd(null);
        load(true);
        return C.getAppOpenAd();
    }

    /**
     * Loads an interstitial directly and stores it in AdsContainer from onAdLoaded. Fill is
     * switched off before the callback runs, so later loads in the test do not fill unless fill is
     * switched on again.
     */
    private static InterstitialAd inter() {
        AdRequest.fillForTests = true;
        InterstitialAd.load(app(), "id", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                C.setInterstitialAd(ad);
            }
        });
        AdRequest.fillForTests = false;
        idle(10);
        return C.getInterstitialAd();
    }

    /** The app went on to the subscription screen (at once, or after the main looper ran). */
    private static void assertSub(boolean atOnce) {
        // Without atOnce, 10 ms of looper time first lets a showing ad be dismissed and the
        // navigation follow.
        if (!atOnce) idle(10);
        // getNextStartedActivity removes the intent it returns, so each check uses up one start.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Reaches private fields of the app and of Application; setAccessible must come before get or
     * set.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
