/*
 * Runs the purchase of the single subscription SKU "sub" through Google Play Billing. onCreate
 * registers the SKU and connects the client; once setup succeeds the activity checks owned
 * subscriptions, then loads the SKU's details into skuDO and subscriptionInfo and pushes the texts
 * into the SubscriptionFragment shown in the fragment3 nav host. A tap on the fragment's subscribe
 * button reaches onShowSubscription, which launches the billing flow only once skuDO is set; the
 * library then calls onPurchasesUpdated, and handlePurchase acknowledges the purchase, records it
 * in shared preferences and MyAppl, and navigates to the main activity.
 */
package com.gardera.mods.subscriptionapp.sub

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.navigation.Navigation
import androidx.navigation.navArgs

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.gardera.mods.subscriptionapp.MyAppl
import com.gardera.mods.subscriptionapp.OnSubscribeClick
import com.gardera.mods.subscriptionapp.R
import com.gardera.mods.subscriptionapp.main.MainActivityArgs
import com.yandex.metrica.YandexMetrica

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * Key of the boolean subscription flag inside the APP_PREFERENCES file; true is written after a
 * completed purchase, false when no owned subscription is found.
 */
private const val APP_PREFERENCES_SUB = "subscription"
private const val APP_PREFERENCES = "subscription_prefs"

class SubscriptionActivity : AppCompatActivity(), OnSubscribeClick, PurchasesUpdatedListener {

    /**
     * Display data copied from the matching SkuDetails; period holds the free-trial period string,
     * which SubscriptionFragment.updateView reads by character index.
     */
    data class SubModel(val title: String, val period: String, val price: String, val description: String) : Serializable

    /**
     * Set only when the details query returns an item whose sku equals sku; until then
     * onShowSubscription reports an event instead of starting a purchase.
     */
    private var skuDO: SkuDetails? = null
    private var subscriptionInfo: SubModel? = null
    private lateinit var billingClient: BillingClient
    private val skuList: MutableList<String> = ArrayList()
    private var sku: String = "sub"
    /**
     * Resolved lazily from the intent extras on first access, which SubscriptionFragment makes
     * when the decline button is tapped; a missing needInter extra makes that access throw.
     */
    val args: SubscriptionActivityArgs by navArgs()
    private var isUserHasSubscription: Boolean = false
    private lateinit var sharedPrefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)

        sharedPrefs = this.applicationContext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)

        // Must be added before setupBilling, because loadAllSkus builds its query from this list.
        skuList.add(sku) //our single sub
        setupBilling()
    }

    private fun setupBilling() {
        Log.d("Billing", "setup client")
        // The activity is its own purchase listener, so every result of launchBillingFlow arrives
        // in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        Log.d("Billing", "starting connection")
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Log.d("Kek", "connection setup error")
            }

            override fun onBillingSetupFinished(p0: BillingResult) {
                Log.d("Billing", "connection setup finished with ${p0.debugMessage}")
                if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("Billing", "connection ok with response $p0")
                    // These calls return the purchases cached by the Play Store client without a
                    // network round trip; the in-app result is only logged.
                    val subResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                    val inAppResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)

                    Log.d(
                        "Bil",
                        "results inapp: ${inAppResult.billingResult} ${inAppResult.purchasesList} ${inAppResult.billingResult.responseCode}"
                    )
                    Log.d(
                        "INAPP",
                        "results subs: ${subResult.billingResult} ${subResult.purchasesList} ${subResult.billingResult.responseCode}"
                    )

                    // Only the no-subscription case writes state here; when subscriptions are
                    // found, the stored flag and MyAppl are left as they were.
                    if (subResult.purchasesList == null || subResult.purchasesList!!.isEmpty()) { //we don't have subscription
                        isUserHasSubscription = false

                        MyAppl.setSubStatus(isUserHasSubscription)
                        sharedPrefs.edit {
                            putBoolean(APP_PREFERENCES_SUB, false)
                        }
                    }
                    // Loading the SKU details is chained to this history query, so it runs only
                    // when the history call returns OK with a non-null list, even an empty one.
                    billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { p0, p1 ->
                        if (p0.responseCode == BillingClient.BillingResponseCode.OK && p1 != null) {
                            Log.d("Billing", "purchase list")
                            loadAllSkus()
                        }
                    }
                }
            }
        })
    }

    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
        Log.d("Billing", "on purchase updated")
        // Non-OK results, such as a user cancel, and a null list are ignored, leaving the screen
        // and the stored state unchanged.
        if (p0.responseCode == BillingClient.BillingResponseCode.OK && p1 != null) {
            for (purchase in p1) {
                handlePurchase(purchase)
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        if (purchase.sku == sku) {
            Log.d("Billing", "done purchase")
            // Pending purchases stop here, so the flag is saved and navigation happens only once
            // the state is PURCHASED.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                Log.d("Billing", "purchase not completed, state = ${purchase.purchaseState}")
                return
            }
            // Google Play refunds purchases that stay unacknowledged for three days, so any
            // purchase not yet acknowledged gets acknowledged here.
            if (!purchase.isAcknowledged) {
                Log.d("Billing", "confirming")
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                // The acknowledgement runs in GlobalScope and is not awaited, so the next log line
                // and the navigation below happen before its result is known.
                GlobalScope.launch {
                    val billingResult = billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                    Log.d("Billing", "purchase confirmed with ${billingResult.responseCode}")
                }
                Log.d("Billing", "purchase confirmed")
            }

            Log.d("Billing", "saving purchase state in shared prefs")
            sharedPrefs.edit {
                putBoolean(APP_PREFERENCES_SUB, true)
            }
            isUserHasSubscription = true
            MyAppl.setSubStatus(isUserHasSubscription)
            val bundle = MainActivityArgs(isUserHasSubscription).toBundle()
            // Navigates from the nav host with id fragment3 and passes MainActivityArgs(true) as
            // the destination's arguments.
            Navigation.findNavController(this, R.id.fragment3)
                .navigate(R.id.action_subscriptionFragment_to_mainActivity, bundle)
        } else Log.d("Billing", "not my sku")
    }

    private fun loadAllSkus() {
        Log.d("Billing", "loading skus")
        // When the client is not ready the method does nothing, so skuDO and subscriptionInfo stay
        // as they were.
        if (billingClient.isReady) {
            Log.d("Billing", "sku list = $skuList")
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(ArrayList(skuList))
                .setType(BillingClient.SkuType.SUBS)
                .build()

            Log.v("Billing", "pip = $params")
            billingClient.querySkuDetailsAsync(params) { p0, p1 ->
                Log.d("Billing", "onSkuDetailsResponse response: ${p0.responseCode} ${p0.debugMessage}")
                if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("Billing", "onSkuDetailsResponse response: success")
                    Log.d("Billing", "onSkuDetailsResponse response: p1 is $p1")
                    // An OK response without items is reported to YandexMetrica, recording whether
                    // the list was null or else its size; skuDO stays null in this case.
                    if (p1 == null || p1.isEmpty()) {
                        Log.d("Billing", "empty list")

                        val errorExtra: MutableMap<String, Any> = HashMap()
                        if (p1 == null) {
                            errorExtra["p1"] = "null"
                        } else {
                            errorExtra["p1"] = "not null"
                            errorExtra["p1.size"] = p1.size
                        }
                        YandexMetrica.reportEvent("onSkuDetailsResponse p1 is empty or null", errorExtra)
                    } else {
                        for (item in p1) {
                            // Only the item for sku is used; the fragment is updated before skuDO
                            // is assigned, and both happen in the same callback.
                            if (item.sku == sku) {
                                Log.d("Billing", "sku obj = $item")
                                val title = item.title
                                val period = item.freeTrialPeriod
                                val price = item.price
                                val desc = item.description
                                subscriptionInfo = SubModel(title, period, price, desc)

                                updateFragmentView()

                                Log.d("Billing", "skuDO init")
                                skuDO = item
                            }
                        }
                    }
                } else Log.d("Billing", "response not ok")
            }
        }
    }

    private fun updateFragmentView() {
        if (subscriptionInfo != null) {
            // The first child fragment of the nav host must be a SubscriptionFragment whose view
            // already exists, because the cast is unconditional and updateView writes to its
            // binding.
            val navHost = supportFragmentManager.findFragmentById(R.id.fragment3)
            val innerFragment = navHost?.childFragmentManager?.fragments?.firstOrNull()
            (innerFragment as SubscriptionFragment).updateView(subscriptionInfo!!)
        }
    }

    override fun onShowSubscription() {
        Log.d("Billing", "onShowSubscription skuDO required")
        if (skuDO != null) {
            launchBillingFlow(skuDO!!)
        } else {
            // With no details loaded, the tap only reports an event that carries subscriptionInfo,
            // or "null" when that is missing too.
            val errorExtra: MutableMap<String, Any> = HashMap()
            errorExtra["skuDO"] = "null"
            if (subscriptionInfo == null) {
                errorExtra["subscriptionInfo"] = "null"
            } else {
                errorExtra["subscriptionInfo"] = subscriptionInfo!!
            }
            YandexMetrica.reportEvent("skuDO is null", errorExtra)
        }
    }

    private fun launchBillingFlow(skuDetails: SkuDetails) {
        Log.d("KSUB", "click buy")
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        Log.d("KSUB", "launch flow with params: $flowParams")
        billingClient.launchBillingFlow(this, flowParams)
    }
}
