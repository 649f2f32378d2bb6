/*
 * Callback interface with one action: show the subscription screen.
 */
package com.gardera.mods.subscriptionapp

interface OnSubscribeClick {
    fun onShowSubscription()
}
