// Stand-in for billing-ktx's suspend acknowledgePurchase, written for this project: waits for the stand-in client's answer.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCancellableCoroutine { cont -> acknowledgePurchase(params) { result -> cont.resume(result) } }
