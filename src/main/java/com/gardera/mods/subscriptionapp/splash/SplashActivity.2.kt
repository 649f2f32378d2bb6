package com.gardera.mods.subscriptionapp.splash

/**
 * Same values as the private copies in SubscriptionActivity.kt; change both together.
 */
private const val APP_PREFERENCES_SUB = "subscription"
private const val APP_PREFERENCES = "subscription_prefs"
