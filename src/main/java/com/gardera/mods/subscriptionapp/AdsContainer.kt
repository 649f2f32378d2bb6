/*
 * Holds loaded ads as process-wide singleton state: an app-open ad with its load time, an
 * interstitial, and native ad lists. The app-open ad counts as available only while it is set and
 * under four hours old, and loadOpenAd fills it asynchronously through the load callback.
 */
package com.gardera.mods.subscriptionapp

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import java.util.Date

object AdsContainer {
    var appOpenAd: AppOpenAd? = null
    private var loadTime: Long = 0
    var isShowingAd: Boolean = false

    /**
     * Compares the milliseconds since loadTime with numHours hours; for 4 the limit is 14,400,000
     * ms. While loadTime is still 0 the difference is the whole current epoch time, so the result
     * is false.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    fun isOpenAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    fun loadOpenAd(context: Context, openAdId: String) {
        // Skips a new request while a fresh ad is cached, so a reload happens only when none is
        // held or the held one is stale.
        if (isOpenAvailable()) return
        val requestBuilder = AdRequest.Builder()
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
        val request = requestBuilder.build()
        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                loadTime = Date().time
            }

            override fun onAdFailedToLoad(p0: LoadAdError) {
            }
        }

        AppOpenAd.load(context, openAdId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback)
    }

    fun setShowingOpenAd(isShowingOpenAd: Boolean) {
        isShowingAd = isShowingOpenAd
    }

    var interstitialAd: InterstitialAd? = null
    fun isInterAvailable(): Boolean {
        return interstitialAd != null
    }

    var nativeList: List<NativeAd> = emptyList()
    fun isNativeListEmpty() = nativeList.isEmpty()

    var nativePost: NativeAd? = null


    var nativeListOld: List<UnifiedNativeAd> = emptyList()
    fun isNativeOldListEmpty() = nativeListOld.isEmpty()


}
