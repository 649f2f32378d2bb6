/*
 * Base for Robolectric tests that share process-wide singletons. Before each test it resets the
 * ad, billing and consent libraries' test switches and empties the ad and more-apps containers and
 * the subscription flag. After each test it closes the controllers start created, idles one
 * second, and detaches every AppOpenManager from ProcessLifecycleOwner. Subclasses move time with
 * idle, which advances the paused main looper's clock, or with waitFor, which also sleeps so other
 * threads can progress.
 */
package com.gardera.mods.subscriptionapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.android.billingclient.api.BillingClient;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdRequest;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Base of the app's tests: clears the process-wide state before each test and ends what it started. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Only controllers created through start; subclasses that build activities themselves must
     * close those.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void clearProcessState() {
        // Clears the libraries' test switches, such as AdRequest.fillForTests, so no setting
        // carries into the next test.
        AdRequest.resetForTests();
        BillingClient.resetForTests();
        ConsentInformation.resetForTests();
        // These objects outlive each test's Application, so their state is emptied here.
        AdsContainer.INSTANCE.setAppOpenAd(null);
        AdsContainer.INSTANCE.setInterstitialAd(null);
        AdsContainer.INSTANCE.setShowingAd(false);
        AdsContainer.INSTANCE.setNativeList(Collections.emptyList());
        ModsContainer.INSTANCE.setAppsList(Collections.emptyList());
        MyAppl.Companion.setSubStatus(false);
    }

    @After
    public void endActivities() {
        for (ActivityController<?> controller : started) controller.close();
        // Lets delayed work queued before or during closing run out, such as the process
        // lifecycle's delayed stop, before observers are removed.
        idle(1000);
        // This test's AppOpenManager would outlive its Application as an observer of the process-wide lifecycle.
        try {
            Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            callbacks.setAccessible(true);
            for (Object callback : ((List<?>) callbacks.get(RuntimeEnvironment.getApplication())).toArray()) {
                if (callback instanceof AppOpenManager) ProcessLifecycleOwner.get().getLifecycle().removeObserver((AppOpenManager) callback);
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure here ends the test with an unchecked exception instead of
            // leaving observers attached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * setup runs create, start, postCreate, resume and visible; the controller is kept so
     * endActivities closes it.
     */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Advances the looper clock by millis and runs every task due by then. No real time passes, so
     * work on other threads is not awaited.
     */
    protected static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, letting real time pass for worker threads, until done holds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // done is checked before each round, so a condition that already holds returns at once.
        // After 500 rounds, about 5 s of real sleep and 25 s of looper time, the wait fails.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out waiting", i < 500);
            Thread.sleep(10);
            idle(50);
        }
    }

    protected static Intent nextActivity() throws InterruptedException {
        // The one-element array lets the lambda keep the intent it popped; getNextStartedActivity
        // removes it, so it cannot be read again.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
