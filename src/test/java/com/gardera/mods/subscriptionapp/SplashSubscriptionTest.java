/*
 * Checks under Robolectric how the splash screen routes by subscription status and what the
 * subscription screen's buttons do. Billing results are arranged through static fields on
 * BillingClient before an activity starts: owned purchases, the next purchase and an empty store.
 * Acknowledgements are read back from its list of acknowledged tokens, and AdRequest.fillForTests
 * makes ads load. Outcomes are read from the started-activity queue, the subscription flag in
 * subscription_prefs and MyAppl's shared sub status.
 */
package com.gardera.mods.subscriptionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.gardera.mods.subscriptionapp.main.MainActivity;
import com.gardera.mods.subscriptionapp.main.MainActivityArgs;
import com.gardera.mods.subscriptionapp.splash.SplashActivity;
import com.gardera.mods.subscriptionapp.sub.SubscriptionActivity;
import com.gardera.mods.subscriptionapp.sub.SubscriptionActivityArgs;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SplashSubscriptionTest extends AppTest {
    private static final int PURCHASED = Purchase.PurchaseState.PURCHASED;

    @Test
    public void subscriberGoesFromSplashToMainWithSub() {
        BillingClient.ownedForTests.add(new Purchase("sub", PURCHASED, "t", true));
        start(SplashActivity.class, null);
        idle(100);
        Intent first = null;
        for (Intent i; (i = next()) != null; ) first = i; // next() takes the newest: keep the oldest
        assertMain(first, true);
        assertTrue(MyAppl.Companion.getSubStatus());
        // A second start of main with sub set follows after the longer wait.
        idle(4000);
        assertMain(next(), true);
    }

    @Test
    public void newUserIsSavedAsNonSubscriberWithNonPersonalizedAds() {
        start(SplashActivity.class, null);
        idle(100);
        // The default of true makes this pass only if false was actually stored.
        assertFalse(prefs().getBoolean("subscription", true));
        assertFalse(MyAppl.Companion.getSubStatus());
        assertEquals(ConsentStatus.NON_PERSONALIZED,
                ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).getConsentStatus());
    }

    @Test
    public void savedSubscriptionIsReadBeforeBillingAnswers() {
        // commit writes synchronously, so create already sees the saved value.
        prefs().edit().putBoolean("subscription", true).commit();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        // Only create has run, so the sub flag comes from preferences before billing replies.
        assertTrue(splash.get().getSub());
        assertTrue(MyAppl.Companion.getSubStatus());
        idle(100);
        // Billing owns no purchase in this test, so once it answers the saved flag is overwritten
        // with false.
        assertFalse(prefs().getBoolean("subscription", true));
        splash.destroy();
    }

    @Test
    public void subscriptionScreenShowsTheOffer() {
        Activity a = offer(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.whole_view).getVisibility());
        assertEquals("Premium", text(a, R.id.title));
        assertEquals("Download mods with no ads for $2.99", text(a, R.id.sub_download_no_ad));
        assertEquals("Free for 3 days, then $2.99. Cancel at any time in Google Play.", text(a, R.id.sub_info));
    }

    @Test
    public void continueBuysTheSubscriptionAndOpensMainWithSub() throws Exception {
        Activity a = offer(false);
        // The purchase the billing client will report for the next flow.
        BillingClient.nextPurchaseForTests = new Purchase("sub", PURCHASED, "tok", false);
        a.findViewById(R.id.continuee).performClick();
        assertMain(nextActivity(), true);
        assertTrue(prefs().getBoolean("subscription", false));
        assertTrue(MyAppl.Companion.getSubStatus());
        // The token is acknowledged asynchronously, so the test polls before comparing.
        waitFor(() -> !BillingClient.acknowledgedForTests.isEmpty());
        assertEquals(Collections.singletonList("tok"), BillingClient.acknowledgedForTests);
    }

    @Test
    public void unpaidOtherSkuOrPendingPurchaseChangesNothing() {
        Activity a = offer(false);
        // No purchase, a purchase of another product and a pending one must each leave the screen
        // open and the flag false.
        for (Purchase p : new Purchase[] {null, new Purchase("other", PURCHASED, "o", false),
                new Purchase("sub", Purchase.PurchaseState.PENDING, "p", false)}) {
            BillingClient.nextPurchaseForTests = p;
            a.findViewById(R.id.continuee).performClick();
            idle(100);
            assertNull(next());
            assertFalse(prefs().getBoolean("subscription", true));
            assertFalse(MyAppl.Companion.getSubStatus());
        }
    }

    @Test
    public void noThanksOpensMainWithoutSub() {
        // With fillForTests unset, no-thanks opens main without sub whether or not the
        // interstitial flag is set.
        offer(false).findViewById(R.id.sub_no).performClick();
        assertMain(next(), false);
        offer(true).findViewById(R.id.sub_no).performClick();
        assertMain(next(), false);
    }

    @Test
    public void noThanksShowsALoadedInterstitialBeforeLeaving() {
        AdRequest.fillForTests = true;
        // The first no-thanks leaves at once; the idle afterwards lets an interstitial load.
        offer(true).findViewById(R.id.sub_no).performClick();
        assertMain(next(), false);
        idle(100);
        assertTrue(AdsContainer.INSTANCE.isInterAvailable());
        // With an ad loaded, no-thanks shows it and starts main only during the idle that follows.
        offer(true).findViewById(R.id.sub_no).performClick();
        assertTrue(AdsContainer.INSTANCE.isShowingAd());
        assertNull(next());
        idle(100);
        assertMain(next(), false);
        assertFalse(AdsContainer.INSTANCE.isShowingAd());
    }

    @Test
    public void noSkuDetailsIsReportedAndContinueLaunchesNoFlow() {
        BillingClient.storeEmptyForTests = true;
        Activity a = offer(true);
        assertEquals(View.GONE, a.findViewById(R.id.whole_view).getVisibility());
        Purchase p = new Purchase("sub", PURCHASED, "t", false);
        BillingClient.nextPurchaseForTests = p;
        a.findViewById(R.id.continuee).performClick();
        idle(100);
        // The purchase is still in the field, so no billing flow took it.
        assertSame(p, BillingClient.nextPurchaseForTests);
        assertNull(next());
        assertFalse(prefs().getBoolean("subscription", true));
    }

    /**
     * Idles after the start so billing and ad callbacks have run before the test reads the screen.
     */
    private Activity offer(boolean needInter) {
        Activity a = start(SubscriptionActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class)
                .putExtras(new SubscriptionActivityArgs(needInter).toBundle()));
        idle(100);
        return a;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file name has to match the one the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("subscription_prefs", 0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The last activity started and not yet taken. */
    private static Intent next() {
        // Robolectric removes the intent it returns and gives null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertMain(Intent intent, boolean sub) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(sub, MainActivityArgs.fromBundle(intent.getExtras()).getSub());
    }
}
