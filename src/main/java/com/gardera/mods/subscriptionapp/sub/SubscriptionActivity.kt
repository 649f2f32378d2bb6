package com.gardera.mods.subscriptionapp.sub

/**
 * Same values as the private copies in SplashActivity.kt; change both together.
 */
private const val APP_PREFERENCES_SUB = "subscription"
private const val APP_PREFERENCES = "subscription_prefs"
