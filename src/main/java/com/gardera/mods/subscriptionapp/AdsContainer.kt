package com.gardera.mods.subscriptionapp

import android.content.Context
import android.os.RemoteException
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.ads.zzyx
import com.google.android.gms.internal.ads.zzzd
import e.e.a.e.a.v.d_2
import e.e.a.e.a.z.a
import e.e.a.e.e.a.es2
import e.e.a.e.e.a.fm2
import e.e.a.e.e.a.i1
import e.e.a.e.e.a.j1
import e.e.a.e.e.a.ms2
import e.e.a.e.e.a.sr2
import e.e.a.e.e.a.u
import e.e.a.e.e.a.xc
import java.util.Date
import java.util.Objects

object AdsContainer {
    var appOpenAd: AppOpenAd? = null
    private var loadTime: Long = 0
    var isShowingAd: Boolean = false

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        // With 4 hours the limit is 3,600,000 × 4 = 14,400,000 ms; an ad older than that counts as
        // unavailable.
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    fun isOpenAvailable(): Boolean {
        // A loadTime of 0 before any load is harmless here, because the check needs a non-null
        // appOpenAd first.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    fun loadOpenAd(context: Context, openAdId: String) {
        // No new request while a fresh ad is held, so repeated calls in the 4-hour window do
        // nothing.
        if (isOpenAvailable()) return
        val requestBuilder = i1()
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
        val request = j1(requestBuilder)
        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                loadTime = Date().time
            }

            // On failure appOpenAd and loadTime keep their old values, so availability still
            // follows the earlier ad.
            override fun onAdFailedToLoad(p0: LoadAdError) {
            }
        }

        // Load the app-open ad through the SDK's remote ad manager
        e.e.a.e.a.w.a.i(context, "Context cannot be null.")
        e.e.a.e.a.w.a.i(openAdId, "adUnitId cannot be null.")
        val adapterCreator = xc()
        val requestConverter = sr2.a
        try {
            val adSize = zzyx.i()
            val clientApi = ms2.a.c
            Objects.requireNonNull(clientApi)
            val adManager = es2(clientApi, context, adSize, openAdId, adapterCreator).d(context, false) as u?
            val orientation = zzzd(1)
            // With a null adManager no request is made and neither callback ever fires.
            if (adManager != null) {
                adManager.d1(orientation)
                // The callback is registered before X sends the request, so a load that finishes
                // at once is still delivered.
                adManager.W1(fm2(loadCallback, openAdId))
                adManager.X(requestConverter.a(context, request))
            }
        } catch (ex: RemoteException) {
            // The failure is only logged, never rethrown; appOpenAd stays unchanged.
            e.e.a.e.a.w.a.O3("#007 Could not call remote method.", ex)
        }
    }

    fun setShowingOpenAd(isShowingOpenAd: Boolean) {
        isShowingAd = isShowingOpenAd
    }

    var interstitialAd: a? = null
    fun isInterAvailable(): Boolean {
        return interstitialAd != null
    }

    var nativeList: List<NativeAd> = emptyList()
    fun isNativeListEmpty() = nativeList.isEmpty()

    var nativePost: NativeAd? = null


    var nativeListOld: List<d_2> = emptyList()
    fun isNativeOldListEmpty() = nativeListOld.isEmpty()


}
