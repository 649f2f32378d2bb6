/*
 * Shows the subscription offer and handles its two buttons. Subscribe hands control to the host
 * through OnSubscribeClick; decline goes to the main activity with MainActivityArgs(false), first
 * showing an interstitial when the host's needInter argument is true. The interstitial lives in
 * the shared AdsContainer, where loadInter stores a freshly loaded ad and showInter consumes it
 * and starts the next load. updateView, called by the host once the SKU details arrive, reveals
 * the layout and fills it with the model's title, price and trial period.
 */
package com.gardera.mods.subscriptionapp.sub

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.gardera.mods.subscriptionapp.AdsContainer
import com.gardera.mods.subscriptionapp.OnSubscribeClick
import com.gardera.mods.subscriptionapp.R
import com.gardera.mods.subscriptionapp.databinding.FragmentSubscriptionBinding
import com.gardera.mods.subscriptionapp.main.MainActivityArgs

class SubscriptionFragment : Fragment() {

    private lateinit var binding: FragmentSubscriptionBinding

    /**
     * The "npa" extra set to "1" asks AdMob for non-personalized ads.
     */
    private fun getNonPersonalizedAdsBundle(): Bundle {
        return bundleOf("npa" to "1")
    }

    /**
     * Every path ends by navigating to the main activity: after the ad is dismissed, when it fails
     * to show, or at once when no ad is cached.
     */
    private fun showInter() {
        if (AdsContainer.isInterAvailable()) {
            AdsContainer.interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // A shown interstitial cannot be shown again, so it is cleared and a new load
                    // is started before leaving.
                    AdsContainer.interstitialAd = null
                    AdsContainer.isShowingAd = false
                    loadInter()
                    findNavController().navigate(
                        R.id.action_subscriptionFragment_to_mainActivity,
                        MainActivityArgs(false).toBundle()
                    )
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    findNavController().navigate(
                        R.id.action_subscriptionFragment_to_mainActivity,
                        MainActivityArgs(false).toBundle()
                    )
                }

                override fun onAdShowedFullScreenContent() {
                    AdsContainer.isShowingAd = true
                }
            })
            AdsContainer.interstitialAd!!.show(requireActivity())
        } else {
            // The load started here completes in the background and only serves a later showInter
            // call.
            loadInter()
            findNavController().navigate(
                R.id.action_subscriptionFragment_to_mainActivity,
                MainActivityArgs(false).toBundle()
            )
        }


    }

    /**
     * Returns early while an ad is cached, so a loaded interstitial is never replaced.
     */
    fun loadInter() {
        if (AdsContainer.isInterAvailable()) {
            return
        }
        // Only an explicit non-personalized consent switches to non-personalized ads
        val personalized = when (ConsentInformation.getInstance(requireContext()).consentStatus) {
            ConsentStatus.PERSONALIZED -> true
            ConsentStatus.NON_PERSONALIZED -> false
            else -> true
        }
        // Both branches store a successful load in AdsContainer and ignore failures; they differ
        // only in the non-personalized extras bundle.
        if (personalized) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                requireContext(),
                getString(R.string.interstitial_id),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d("KEK", "loadInter() onAdFailedToLoad")
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        AdsContainer.interstitialAd = ad
                        Log.d("KEK", "loadInter() onAdLoaded")
                    }
                }
            )
        } else {
            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, getNonPersonalizedAdsBundle())
                .build()
            InterstitialAd.load(
                requireContext(),
                getString(R.string.interstitial_id),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        AdsContainer.interstitialAd = ad
                    }
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned only here, so a call to updateView before the view exists fails
        // on the uninitialized lateinit.
        binding = FragmentSubscriptionBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.subNo.setOnClickListener {
            // The cast requires the host to be SubscriptionActivity, and reading args there
            // requires its needInter extra.
            if ((activity as SubscriptionActivity).args.needInter) {
                showInter()
            } else {
                findNavController().navigate(
                    R.id.action_subscriptionFragment_to_mainActivity,
                    MainActivityArgs(false).toBundle()
                )
            }
        }

        binding.continuee.setOnClickListener {
            Log.d("KSUB", "subscribe button click")
            (activity as OnSubscribeClick).onShowSubscription()
        }
    }

    fun updateView(model: SubscriptionActivity.SubModel) {
        binding.wholeView.visibility = View.VISIBLE
        binding.title.text = model.title
        binding.subDownloadNoAd.text =
            getString(R.string.sub_download_no_ad, model.price);
        // Takes the second character of the period, so a trial period of "P3D" contributes "3" to
        // the info text.
        binding.subInfo.text = getString(
            R.string.sub_info,
            model.period[1].toString(),
            model.price
        )
    }

}
