/*
 * Starts SplashActivity with no extras, then checks that the next activity it launches is
 * SubscriptionActivity and that its navigation arguments carry a true needInter flag.
 */
package com.gardera.mods.subscriptionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.gardera.mods.subscriptionapp.splash.SplashActivity;
import com.gardera.mods.subscriptionapp.sub.SubscriptionActivity;
import com.gardera.mods.subscriptionapp.sub.SubscriptionActivityArgs;
import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void newUserGoesFromSplashToSubscriptionWithInterstitial() throws Exception {
        start(SplashActivity.class, null);
        Intent next = nextActivity();
        // The intent names its target by class name, so the check compares names and not classes.
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SubscriptionActivityArgs.fromBundle(next.getExtras()).getNeedInter());
    }
}
