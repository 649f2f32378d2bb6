/*
 * Runs the launch screen: it decides whether the user has an active subscription and then routes
 * them onward, showing ads first for non-subscribers. onCreate reads a cached flag from
 * SharedPreferences, inflates the layout and opens a BillingClient connection. A purchased
 * subscription leads to withSub, which navigates straight to the main screen. Any other billing
 * outcome leads to noSub, which runs the consent check; that check ends in setupAds, which records
 * the consent status in ConsentInformation. The ad loaders then fill the shared AdsContainer and
 * call showAdAndNavigate, which shows an app-open or interstitial ad and finishes in goToSub.
 */
package com.gardera.mods.subscriptionapp.splash

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.gardera.mods.subscriptionapp.AdsContainer
import com.gardera.mods.subscriptionapp.MyAppl
import com.gardera.mods.subscriptionapp.R
import com.gardera.mods.subscriptionapp.databinding.ActivitySplashBinding
import com.gardera.mods.subscriptionapp.main.MainActivityArgs
import com.gardera.mods.subscriptionapp.sub.SubscriptionActivityArgs

import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Arrays

/**
 * Same values as the private copies in SubscriptionActivity.kt; change both together.
 */
private const val APP_PREFERENCES_SUB = "subscription"
/**
 * Name of the SharedPreferences file; APP_PREFERENCES_SUB is the boolean key stored inside it.
 */
private const val APP_PREFERENCES = "subscription_prefs"

/**
 * Implements PurchasesUpdatedListener because BillingClient.Builder.setListener requires one, even
 * though purchase updates are not handled here.
 */
class SplashActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Current subscription decision: checkSub seeds it from the cache, the billing result then
     * overwrites it, and goToSub reads it to pick the navigation argument.
     */
    var sub: Boolean = false
    private var mInterstitialAd: InterstitialAd? = null
    private lateinit var sharedPrefs: SharedPreferences
    /**
     * Assigned in displayConsentForm before load() is called, so onConsentFormLoaded can show it;
     * reading it before that assignment would throw UninitializedPropertyAccessException.
     */
    private lateinit var consentForm: ConsentForm
    /**
     * Created in setupBilling; the setup callback uses this same instance to query purchases.
     */
    private lateinit var billingClient: BillingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before checkSub, which reads this lateinit field.
        sharedPrefs = applicationContext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)

        // Publishes the cached status to MyAppl right away, so it has a value before the
        // asynchronous billing check answers.
        checkSub()

        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs after setContentView because withSub looks up the NavHostFragment R.id.fragment in
        // the inflated layout.
        setupBilling()
    }

    private fun checkSub() {
        // When the key was never written, sub stays false and MyAppl is not updated here.
        if (sharedPrefs.contains(APP_PREFERENCES_SUB)) {
            sub = sharedPrefs.getBoolean(APP_PREFERENCES_SUB, false)
            MyAppl.setSubStatus(sub)
        }
    }

    //setupBilling
    //setup client
    //startConnection
    //onBillingSetupFinished -> No   -> noSub
    //                          Ok ->   queryPurchases(SUBS) has PURCHASED ? withSub : noSub

    private fun setupBilling() {
        Log.d("Billing", "setup client")
        // The Billing library requires enablePendingPurchases before build; passing this as
        // listener routes purchase updates to the empty onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        Log.d("Billing", "starting connection")
        billingClient.startConnection(object : BillingClientStateListener {

            // A lost connection is handled like a failed lookup: the user is treated as not
            // subscribed and the consent and ad flow starts.
            override fun onBillingServiceDisconnected() {
                Log.d("Kek", "connection setup error")
                noSub()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val resultMsg = billingResult.debugMessage
                Log.d("Billing", "connection setup finished with $resultMsg")

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("Billing", "connection ok with response $billingResult")
                    // queryPurchases returns the Play Store's cached purchases synchronously; the
                    // INAPP result below is only logged and never affects the decision.
                    val resultSubs = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                    val resultInapp = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
                    Log.d(
                        "Bil", "results inapp: ${resultInapp.billingResult}" +
                                " ${resultInapp.purchasesList}" +
                                " ${resultInapp.billingResult.responseCode}"
                    )
                    Log.d(
                        "INAPP", "results subs: ${resultSubs.billingResult} " +
                                "${resultSubs.purchasesList} " +
                                "${resultSubs.billingResult.responseCode}"
                    )
                    // Keeps only PURCHASED entries, so a list holding just one PENDING
                    // subscription filters to empty and leads to noSub; a null list gives null,
                    // which isNullOrEmpty also treats as no subscription.
                    val purchasedSubs = resultSubs.purchasesList?.filter {
                        it.purchaseState == Purchase.PurchaseState.PURCHASED
                    }
                    if (purchasedSubs.isNullOrEmpty()) {
                        noSub()
                    } else {
                        withSub()
                    }
                } else {
                    noSub()
                }
            }
        })
    }

    /**
     * Only this path writes the cache key, and it always writes false; withSub does not persist
     * true.
     */
    private fun noSub() {
        sub = false
        MyAppl.setSubStatus(sub)
        // apply() writes to disk asynchronously, so the call does not block the splash screen.
        sharedPrefs.edit().apply { putBoolean(APP_PREFERENCES_SUB, sub) }.apply()
        checkConsentAndSetupAds()
    }

    private fun withSub() {
        sub = true
        MyAppl.setSubStatus(sub)
        val bundle = MainActivityArgs(true).toBundle()
        // The cast throws ClassCastException if R.id.fragment is missing or is not a
        // NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        navHostFragment.navController.navigate(R.id.action_splashFragment_to_mainActivity2, bundle)
    }

    /**
     * Asks the consent SDK for the user's status for the publisher id in resources; every branch
     * that finishes ends in setupAds or in the consent form.
     */
    private fun checkConsentAndSetupAds() {
        val consentInformation = ConsentInformation.getInstance(this);
        val publisherIds = arrayOf(resources.getString(R.string.publisher_id))
        val consentInfoUpdateListener = object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // With UNKNOWN status, a form is shown only for requests located in the EEA or at
                // an unknown location; elsewhere personalized ads are recorded. Any other status
                // value does nothing.
                when (consentStatus) {
                    ConsentStatus.UNKNOWN -> {
                        if (consentInformation.loadConsentData().isRequestLocationInEeaOrUnknown) {
                            displayConsentForm()
                        } else {
                            setupAds(true)
                        }
                    }
                    ConsentStatus.NON_PERSONALIZED -> setupAds(false)
                    ConsentStatus.PERSONALIZED -> setupAds(true)
                    else -> {
                    }
                }
            }

            // When the lookup fails, non-personalized is recorded here and then recorded again by
            // setupAds(false).
            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                ConsentInformation.getInstance(baseContext).setConsentStatus(
                    ConsentStatus.NON_PERSONALIZED, "programmatic"
                )
                setupAds(false)
            }
        }
        // Only logs; in the else branch the hashed id printed is the value to pass to
        // addTestDevice.
        if (consentInformation.isTestDevice) {
            Log.i("ConsentInformation", "This request is sent from a test device.")
        } else {
            val deviceId = consentInformation.hashedDeviceId
            Log.i(
                "ConsentInformation",
                "Use ConsentInformation.getInstance(context).addTestDevice(\"${deviceId}\") to get test ads on this device."
            )
        }
        // The task runs asynchronously; consentInfoUpdateListener receives the outcome once the
        // request completes.
        ConsentInformation.ConsentInfoUpdateTask(
            "https://adservice.google.com/getconfig/pubvendors",
            consentInformation,
            Arrays.asList(*publisherIds),
            consentInfoUpdateListener
        ).execute()
    }

    /**
     * Offers personalized and non-personalized options but no ad-free option, so userPrefersAdFree
     * is never consulted. A closing status of PERSONALIZED records personalized consent;
     * NON_PERSONALIZED, UNKNOWN or null all record non-personalized.
     */
    private fun displayConsentForm() {
        val privacyUrl = getPrivacyUrl()
        val builder = ConsentForm.Builder(this, privacyUrl)
        val consentFormListener: ConsentFormListener = object : ConsentFormListener() {
            override fun onConsentFormLoaded() {
                consentForm.show()
            }

            override fun onConsentFormClosed(status: ConsentStatus?, userPrefersAdFree: Boolean?) {
                if (status == ConsentStatus.PERSONALIZED) {
                    setupAds(true)
                } else {
                    setupAds(false)
                }
            }
        }
        builder.withListener(consentFormListener)
        builder.withPersonalizedAdsOption()
        builder.withNonPersonalizedAdsOption()
        consentForm = builder.build()
        // Loading is asynchronous; the form is shown only from onConsentFormLoaded.
        consentForm.load()
    }

    /**
     * If the privacy_url resource is not a valid URL, the stack trace is printed and the !! then
     * throws NullPointerException, so the resource must hold a well-formed URL.
     */
    private fun getPrivacyUrl(): URL {
        var privacyUrl: URL? = null
        try {
            privacyUrl = URL(resources.getString(R.string.privacy_url))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        return privacyUrl!!
    }

    /**
     * Only stores the consent status; loadInter later reads it back to decide whether its ad
     * request carries the non-personalized extras.
     */
    private fun setupAds(personalized: Boolean) {
        if (personalized) {
            ConsentInformation.getInstance(this).setConsentStatus(
                ConsentStatus.PERSONALIZED, "programmatic"
            )
        } else {
            ConsentInformation.getInstance(this).setConsentStatus(
                ConsentStatus.NON_PERSONALIZED, "programmatic"
            )
        }
    }

    /**
     * Left empty; purchases made while this screen is open have no effect here.
     */
    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {

    }

    /**
     * Stores the delivered native ad only when AdsContainer.nativePost is still null; a later ad
     * is dropped rather than replacing the first.
     */
    private fun loadSingleNative() {
        val adLoader: AdLoader =
            AdLoader.Builder(this, resources.getString(R.string.native_ad))
                .forNativeAd { nativeAd ->
                    if (AdsContainer.nativePost == null) {
                        AdsContainer.nativePost = nativeAd
                    }
                }
                .build()

        adLoader.loadAd(AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .build())
    }

    /**
     * Batch-loads UnifiedNativeAd objects into AdsContainer.nativeListOld. Each delivered ad is
     * appended, and the list is published and navigation started once the loader reports it is no
     * longer loading.
     */
    private fun loadAdDeprecated() {
        val adList = ArrayList<UnifiedNativeAd>()
        var adLoader: AdLoader? = null
        val adId = resources.getString(R.string.native_ad)
        // adLoader is captured by the lambda before it is assigned, but callbacks run only after
        // loadAds below, by which time the var holds the built loader.
        adLoader = AdLoader.Builder(this, adId)
            .forUnifiedNativeAd { unifiedNativeAd ->
                adList.add(unifiedNativeAd)
                Log.d("KEK", "loadNative() loading...")
                if (!adLoader!!.isLoading) {
                    AdsContainer.nativeListOld = adList
                    Log.d("KEK", "loadNative() load finished")
                    showAdAndNavigate()
                }
            }
            .withAdListener(object : AdListener() {
                // A failure keeps any ads already delivered and still moves on through
                // showAdAndNavigate, so the screen does not stall.
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    if (adList.isNotEmpty()) {
                        AdsContainer.nativeListOld = adList
                    }
                    Log.d("KEK", "loadNative() onAdFailedToLoad")
                    showAdAndNavigate()
                }
            })
            .build()
        // requests up to 6 native ads in one batch
        adLoader.loadAds(
            AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build(), 6
        )
    }

    /**
     * Entry point for ad loading; it calls loadInter with navigate left at true, so the screen
     * moves on once the interstitial loads or fails.
     */
    fun loadAds() {
        loadInter()
    }

    private fun getNonPersonalizedAdsBundle(): Bundle {
        val extras = Bundle()
        // The npa=1 extra is AdMob's flag asking for a non-personalized ad.
        extras.putString("npa", "1")
        return extras
    }

    /**
     * Ad priority is app-open, then interstitial, then none, and every branch ends in goToSub. For
     * an app-open ad, navigation waits until it is dismissed or fails to show; for an
     * interstitial, goToSub is called right after show without waiting for dismissal.
     */
    fun showAdAndNavigate() {
        Log.d("KEK", "SplashActivity showAdAndNavigate")
        when {
            AdsContainer.isOpenAvailable() -> {
                Log.d("KEK", "SplashActivity isOpenAvailable")
                // The callback is attached before show so that it receives the dismiss and failure
                // events.
                AdsContainer.appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            AdsContainer.appOpenAd = null
                            AdsContainer.isShowingAd = false
                            // Clears the used ad and starts loading the next app-open ad for later
                            // screens before navigating.
                            AdsContainer.loadOpenAd(
                                this@SplashActivity, getString(R.string.app_open_ad_id)
                            )
                            goToSub()
                        }

                        // If the app-open ad cannot be shown, the code falls back to an available
                        // interstitial, or otherwise navigates directly.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            when {
                                AdsContainer.isInterAvailable() -> {
                                    Log.d("KEK", "SplashActivity isInterAvailable")
                                    AdsContainer.interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {

                                        override fun onAdDismissedFullScreenContent() {
                                            AdsContainer.interstitialAd = null
                                            // navigate is false because goToSub has already been
                                            // called; this only preloads a replacement
                                            // interstitial.
                                            loadInter(navigate = false)
                                        }

                                        override fun onAdFailedToShowFullScreenContent(adError: AdError?) {}

                                        override fun onAdShowedFullScreenContent() {}
                                    }
                                    AdsContainer.interstitialAd!!.show(
                                        this@SplashActivity
                                    )
                                    // Navigates immediately after requesting the interstitial,
                                    // while it is still on screen.
                                    goToSub()
                                }
                                else -> goToSub()
                            }
                        }

                        override fun onAdShowedFullScreenContent() {
                            AdsContainer.isShowingAd = true

                        }
                    }

                AdsContainer.appOpenAd!!.show(this)
            }
            AdsContainer.isInterAvailable() -> {
                Log.d("KEK", "SplashActivity isInterAvailable")
                AdsContainer.interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        AdsContainer.interstitialAd = null
                        // Resets the flag set in onAdShowedFullScreenContent, so AdsContainer
                        // knows no full-screen ad is showing.
                        AdsContainer.isShowingAd = false
                        loadInter(navigate = false)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {}

                    override fun onAdShowedFullScreenContent() {
                        AdsContainer.isShowingAd = true
                    }
                }
                AdsContainer.interstitialAd!!.show(
                    this
                )
                goToSub()
            }
            else -> {
                Log.d("KEK", "SplashActivity else")
                goToSub()
            }
        }
    }

    /**
     * Shows a cached interstitial without attaching a callback and without navigating; with
     * nothing cached, it does nothing.
     */
    fun showInter() {
        Log.d("KEK", "SplashActivity showInter")
        Log.d(
            "KEK",
            "SplashActivity showInter inter available " + AdsContainer.isInterAvailable()
        )
        if (AdsContainer.isInterAvailable()) {
            AdsContainer.interstitialAd!!.show(this)
        }
    }

    /**
     * Both branches go to the same destination and pass the negation of sub: sub true passes
     * SubscriptionActivityArgs(false), and sub false passes true.
     */
    fun goToSub() {
        Log.d("KEK", "SplashActivity goToSub")
        if (sub) {
            val bundle = SubscriptionActivityArgs(false).toBundle()
            findNavController(R.id.fragment).navigate(R.id.action_splashFragment_to_subscriptionActivity, bundle)
        } else {
            val bundle = SubscriptionActivityArgs(true).toBundle()
            findNavController(R.id.fragment).navigate(R.id.action_splashFragment_to_subscriptionActivity, bundle)
        }
    }

    /**
     * Once the ad is loaded or has failed, navigate moves on through showAdAndNavigate; without it
     * the ad is only kept for the next screen.
     */
    fun loadInter(navigate: Boolean = true) {

        // With an interstitial already cached, nothing happens, including no navigation even when
        // navigate is true.
        if (AdsContainer.isInterAvailable()) {
        } else {
            Log.d("KEK", "loadInter() isInterAvailable = false");

            // Reads the status stored by setupAds: NON_PERSONALIZED adds the npa extras, while
            // PERSONALIZED, UNKNOWN or null sends a plain request.
            val consentStatus: ConsentStatus? = ConsentInformation.getInstance(this).consentStatus
            if (consentStatus != ConsentStatus.NON_PERSONALIZED) {
                val adRequest: AdRequest = AdRequest.Builder().build()
                InterstitialAd.load(this,
                    getString(R.string.interstitial_id),
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        // A failed load still advances the screen when navigate is true;
                        // showAdAndNavigate then falls through to any app-open ad or to goToSub.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            Log.d("KEK", "loadInter() onAdFailedToLoad")
                            if (navigate) showAdAndNavigate()
                        }

                        override fun onAdLoaded(ad: InterstitialAd) {
                            // Storing the ad in AdsContainer is what lets isInterAvailable in
                            // showAdAndNavigate find it.
                            AdsContainer.interstitialAd = ad
                            Log.d("KEK", "loadInter() onAdLoaded")
                            if (navigate) showAdAndNavigate()
                        }
                    })
            } else {
                val adRequest: AdRequest = AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, getNonPersonalizedAdsBundle()
                    ).build()
                InterstitialAd.load(this,
                    getString(R.string.interstitial_id),
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            Log.d("KEK", "loadInter() onAdFailedToLoad")
                            if (navigate) showAdAndNavigate()
                        }

                        override fun onAdLoaded(ad: InterstitialAd) {
                            AdsContainer.interstitialAd = ad
                            Log.d("KEK", "loadInter() onAdLoaded")
                            if (navigate) showAdAndNavigate()
                        }
                    })
            }
        }
    }

    /**
     * Runs only while AdsContainer's native list is empty; otherwise it neither loads nor
     * navigates.
     */
    fun loadNative() {
        if (AdsContainer.isNativeListEmpty()) {
            val adList = ArrayList<NativeAd>()
            var adLoader: AdLoader? = null
            val adId = resources.getString(R.string.native_ad)
            adLoader = AdLoader.Builder(this, adId)
                .forNativeAd { nativeAd: NativeAd ->
                    adList.add(nativeAd)
                    // isLoading turns false after the last ad of the batch of up to 6, so only
                    // then is the collected list published and navigation started.
                    if (!adLoader!!.isLoading) {
                        AdsContainer.nativeList = adList
                        showAdAndNavigate()
                    }
                }
                .withAdListener(object : AdListener() {
                    // A failure publishes any partial batch, and only when non-empty, so an
                    // existing list is not replaced with an empty one; navigation proceeds either
                    // way.
                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        if (adList.isNotEmpty()) {
                            AdsContainer.nativeList = adList
                        }
                        Log.d("KEK", "loadNative() onAdFailedToLoad")
                        showAdAndNavigate()
                    }
                })
                .build()
            // requests up to 6 native ads in one batch
            adLoader.loadAds(
                AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build(), 6
            )
        }
    }
}
