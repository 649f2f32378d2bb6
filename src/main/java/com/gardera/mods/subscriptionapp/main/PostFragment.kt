/*
 * Shows one post passed in through navigation arguments and runs its download, timed install
 * progress, open and rating steps, with interstitial and banner ads for users whose activity's sub
 * flag is false. A click on a file or on the download button opens a download dialog. A finished
 * download turns that dialog's button into Close, which leads (after an ad for non-subscribers) to
 * an install dialog whose bar advances on timers. That dialog then offers Open, which either asks
 * for a rating or goes straight to the prompt that hands the saved file to another app. The dialog
 * fields are shared by all these dialogs, so every callback touches whichever dialog was built
 * last, while the interstitial is shared through AdsContainer and the more-apps list is cached in
 * ModsContainer.
 */
package com.gardera.mods.subscriptionapp.main

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.gardera.mods.subscriptionapp.AdsContainer
import com.gardera.mods.subscriptionapp.FilesRecyclerAdapter
import com.gardera.mods.subscriptionapp.ModsContainer
import com.gardera.mods.subscriptionapp.MoreApps
import com.gardera.mods.subscriptionapp.MoreRecyclerAdapter
import com.gardera.mods.subscriptionapp.R
import com.gardera.mods.subscriptionapp.databinding.DialogDownloadBinding
import com.gardera.mods.subscriptionapp.databinding.DialogInstallBinding
import com.gardera.mods.subscriptionapp.databinding.FragmentPostBinding

import f.a.b_2
import f.a.c_2
import f.a.d_2
import f.a.e_2
import f.a.f_2

import java.io.File
import java.lang.reflect.Type

class PostFragment : Fragment() {
    private lateinit var adView: AdView
    private val args: PostFragmentArgs by navArgs()
    /**
     * The binding is created once per fragment instance. This lets onCreate reach adViewContainer
     * before onCreateView runs, and the same root view is returned every time onCreateView runs.
     */
    private val binding by lazy { FragmentPostBinding.inflate(layoutInflater) }
    private val adViewContainer: FrameLayout by lazy { binding.adViewContainer }
    /**
     * Set by the first global layout pass so the banner loads once; the layout listener is never
     * removed and keeps firing on later passes.
     */
    private var initialLayoutComplete = false
    /**
     * Null until getPostJson fills it from the cache or the network; initView does nothing while
     * it is null.
     */
    private var apps:List<MoreApps>?=null

    private val TAG="KEK"
    /**
     * These four hold the views of the last download or install dialog built. Download, timer and
     * button callbacks read them, so building a new dialog redirects those callbacks to it.
     * Reading them before any dialog exists throws UninitializedPropertyAccessException.
     */
    private lateinit var dialog: AlertDialog
    private lateinit var lineBar: ProgressBar
    private lateinit var downloadButton: Button
    private lateinit var completedText: TextView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Returns the lazily built binding root, so the inflater passed in is not used.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts loading the more-apps list first; the list adapter is set later, from the cache
        // at once or from the network callback.
        getPostJson(getString(R.string.more_apps))
        // Tapping a file opens the download dialog for that file directly, without the storage
        // permission check used by the download button.
        binding.recyclerFiles.adapter = FilesRecyclerAdapter(requireContext(), args.post.meta_box.download_files){file->
            start(file.name,file.url)
        }
        // The placeholder drawable shows until the preview image has loaded.
        val request: RequestCreator = Picasso.get().load(args.post.imagePreview)
        request.placeholder(R.drawable.subscription_background)
        request.into(binding.image, null)
        binding.title.text = args.post.title
        // Post content is HTML and is rendered into styled text here.
        binding.descr.text = Html.fromHtml(args.post.content)

        binding.howTo.setOnClickListener {
            // Subscribers go straight to the how-to screen with the post as its argument. Others
            // see an interstitial first, and showAd(true) navigates once the ad closes, fails, or
            // turns out to be absent.
            if ((activity as MainActivity).args.sub){
                val bundle=HowToFragmentArgs(args.post).toBundle()
                findNavController().navigate(R.id.action_postFragment_to_howToFragment, bundle)
            }else{
               showAd(true)
            }
        }


       binding.download.setOnClickListener {
           // Every click goes through the permission check, which then opens the download dialog
           // for the first file of the post.
           if ((activity as MainActivity).args.sub)
               startInstallFlow()
           else
               startInstallFlow()
        }
    }

    /**
     * Builds the download dialog and points the shared dialog fields at its views. The download
     * begins only when its button is pressed, and progress from downloadFile is drawn on this
     * dialog's bar.
     */
    private fun buildAndShowDownloadDialog(name: String, link: String) {
        val builder = AlertDialog.Builder(requireContext())
        val dialogBinding = DialogDownloadBinding.inflate(layoutInflater)
        lineBar = dialogBinding.alertProgress
        downloadButton = dialogBinding.alertButton
        completedText = dialogBinding.alertComplete
        downloadButton.setOnClickListener {
            lineBar.visibility=View.VISIBLE
            downloadFile(link)
        }
        dialogBinding.close.setOnClickListener {
            dialog.dismiss()
        }

        builder.setView(dialogBinding.root)
        dialog = builder.create()
        dialog.show()

    }

    /**
     * Requests both storage permissions under request code 321 when either is missing; otherwise
     * opens the download dialog for the first file. The file list must hold at least one entry,
     * since first() throws NoSuchElementException on an empty list.
     */
    private fun checkPermissions() {
        val context = requireContext()
        val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (!hasPermissions(context, *permissions)) {
            requestPermissions(permissions, 321)
        } else {
            start(args.post.meta_box.download_files.first().name, args.post.meta_box.download_files.first().url)
        }
    }

    /**
     * Returns true only when every listed permission is granted; after a miss the loop keeps
     * checking, but the result is already false. With no permissions given it returns true.
     */
    private fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        var hasAllPermissions = true
        for (permission in permissions) {
            val res = ContextCompat.checkSelfPermission(context, permission)
            if (res != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false
            }
        }
        return hasAllPermissions
    }


    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        // 321 matches the code sent by checkPermissions. Only the first result, the write
        // permission, decides whether the download dialog for the first file opens; a denial shows
        // a toast instead.
        if (requestCode == 321) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                start(args.post.meta_box.download_files.first().name, args.post.meta_box.download_files.first().url)
            } else
                Toast.makeText(requireContext(), "We cant", Toast.LENGTH_LONG).show()
        }
    }

    private fun initView() {
        // Runs only once apps is set. Each item click opens that app's url with ACTION_VIEW.
        apps?.let { list ->
            binding.recycler.adapter = MoreRecyclerAdapter(binding.root.context, list) {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse((it.url)))
                startActivity(i)
            }
            val dividerItemDecoration = DividerItemDecoration(binding.root.context, DividerItemDecoration.VERTICAL)
            // The binding outlives a view recreated on return, and keeps its divider.
            if (binding.recycler.itemDecorationCount == 0) binding.recycler.addItemDecoration(dividerItemDecoration)
        }

    }

    /**
     * Uses the list cached in ModsContainer when it has entries, so the network is hit only until
     * one request has succeeded. Otherwise a Volley GET parses the JSON array, caches it and fills
     * the list. On error it only logs, leaving apps null and the list empty.
     */
    private fun getPostJson(url: String) {
        if (ModsContainer.isMoreAppsNotEmpty()) {
            Log.d(TAG,"moreApps got local")
            apps=ModsContainer.getAppsList()
            initView()
            return
        }

        val jsonArrayRequest: JsonArrayRequest =
                object : JsonArrayRequest(Request.Method.GET, url, null, Response.Listener { result ->
                    val gson = Gson()
                    // The TypeToken carries the generic element type, which Gson cannot read from
                    // ArrayList at runtime because of type erasure.
                    val type: Type = object : TypeToken<ArrayList<MoreApps>>() {}.type
                    val appsList: ArrayList<MoreApps> = gson.fromJson(result.toString(), type)
                    apps = appsList.toList()
                    ModsContainer.setAppsList(apps!!)
                    initView()
                }, Response.ErrorListener { error ->
                    Log.i("[JSON Response]", "some error")
                    error.printStackTrace()
                }) {

                }
        // A new request queue is created on each call.
        Volley.newRequestQueue(requireContext()).add(jsonArrayRequest)

    }


    /**
     * Shows the shared interstitial if one is ready, then continues with navigation when isNav is
     * true or with the install flow otherwise. The continuation runs after dismissal, after a
     * failed show, or at once when no ad is ready, so the user's action always goes on.
     */
    private fun showAd(isNav:Boolean) {
        if (AdsContainer.isInterAvailable()) {
            AdsContainer.interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    AdsContainer.interstitialAd = null
                    AdsContainer.isShowingAd = false
                    // Clearing the used ad above lets loadInter, which returns early while an ad
                    // is cached, fetch a replacement.
                    loadInter()
                    if (isNav){
                        val bundle=HowToFragmentArgs(args.post).toBundle()
                        findNavController().navigate(R.id.action_postFragment_to_howToFragment, bundle)
                    }else{
                        startInstallFlow()
                    }
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    AdsContainer.isShowingAd = false

                    if (isNav){
                        val bundle=HowToFragmentArgs(args.post).toBundle()
                        findNavController().navigate(R.id.action_postFragment_to_howToFragment, bundle)
                    }else{
                        startInstallFlow()
                    }

                }

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    AdsContainer.isShowingAd = true
                }


            })

            AdsContainer.interstitialAd!!.show(requireActivity())
        } else {
            // No ad is ready: request one for next time and continue immediately.
            loadInter()
            if (isNav){
                val bundle=HowToFragmentArgs(args.post).toBundle()
                findNavController().navigate(R.id.action_postFragment_to_howToFragment, bundle)
            }else{
                startInstallFlow()
            }
        }

    }

    /**
     * Works like showAd, but the continuation is always the install dialog for the given link.
     */
    private fun showAdInAlerts(link: String) {
        if (AdsContainer.isInterAvailable()) {
            AdsContainer.interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    AdsContainer.interstitialAd = null
                    AdsContainer.isShowingAd = false
                    loadInter()
                    startInstall(link)
                }

                // Here the ad stays in AdsContainer, so the next call tries to show it again.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    startInstall(link)

                }

                override fun onAdShowedFullScreenContent() {
                    AdsContainer.isShowingAd = true
                }


            })

            AdsContainer.interstitialAd!!.show(requireActivity())
        } else {
            loadInter()
            startInstall(link)
        }

    }

    /**
     * Entry point for the download button; the dialog itself opens from checkPermissions or from
     * the permission result.
     */
    private fun startInstallFlow(){
        Log.d(TAG,"start install")
        checkPermissions()
    }

    private fun start(name: String, url: String) {
        Log.d(TAG,name)
        buildAndShowDownloadDialog(name, url)
    }

    /**
     * Converts the container's width from pixels to dp for an anchored adaptive banner. Before
     * layout that width is 0, so the screen width is used instead. For example, 1080 px at density
     * 2.625 gives 411 dp.
     */
    private fun getAdSize(): AdSize {
        val display = requireActivity().windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adViewWidthPixels = adViewContainer.width.toFloat()

        if (adViewWidthPixels == 0f) {
            adViewWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adViewWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)
    }

    override fun onPause() {
        // The banner only exists for users without a subscription
        if (::adView.isInitialized) adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the pause in onPause; subscribers have no banner to resume.
        if (::adView.isInitialized) adView.resume()
    }

    override fun onDestroy() {
        // The banner is destroyed with the fragment, not the view, matching the binding and its
        // container, which live as long as the fragment.
        if (::adView.isInitialized) adView.destroy()
        super.onDestroy()
    }

    /**
     * Requires adView to exist, so it is called only from the layout listener set up in onCreate
     * for non-subscribers. The size is computed at that point, when the container has a width.
     */
    private fun loadBanner() {
        adView.setAdUnitId(getString(R.string.banner_id))
        adView.setAdSize(getAdSize())
        val adRequest = AdRequest.Builder().build()
        Log.d(TAG, "loadBanner")
        adView.loadAd(adRequest)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only non-subscribers get a banner. For subscribers adView stays uninitialized, which is
        // why the lifecycle methods test isInitialized.
        if (!(activity as MainActivity).args.sub){
            adView = AdView(requireContext())
            adViewContainer.addView(adView)
            Log.d(TAG, "PostFragment onCreate")
            // Waits for layout so getAdSize can read the container's real width.
            adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    Log.d(TAG, "adViewContainer OnGlobalLayoutListener")
                    initialLayoutComplete = true
                    loadBanner()
                }
            }

        }

    }

    /**
     * Builds the install dialog. Pressing its button shows a bar that reaches 3, 5, 7 and 10 out
     * of 10 at 0.5, 1.5, 2 and 4 seconds, and at 6 seconds delayedViewUpdate switches the dialog
     * to its Open state. Closing the dialog shows an interstitial to non-subscribers, and when
     * that ad closes or fails, a fresh install dialog for the same link opens.
     */
    private fun startInstall(link:String){
        val builder = AlertDialog.Builder(requireContext())
        val dialogBinding = DialogInstallBinding.inflate(layoutInflater)
        lineBar = dialogBinding.alertProgress
        downloadButton = dialogBinding.alertButton
        completedText = dialogBinding.alertComplete
        downloadButton.setOnClickListener {
            lineBar.visibility=View.VISIBLE
            lineBar.max=10
            // Each step is posted on the main looper because it touches views; every delay counts
            // from the click, not from the previous step.
            Handler(Looper.getMainLooper()).postDelayed({
                lineBar.progress=3
            }, 500)
            Handler(Looper.getMainLooper()).postDelayed({
                lineBar.progress=5
            }, 1500)
            Handler(Looper.getMainLooper()).postDelayed({
               lineBar.progress=7
            }, 2000)
            Handler(Looper.getMainLooper()).postDelayed({
                lineBar.progress=10
            }, 4000)
            Handler(Looper.getMainLooper()).postDelayed({
                delayedViewUpdate(link)
            }, 6000)
        }
        dialogBinding.close.setOnClickListener {
            dialog.dismiss()
            // Subscribers just close. A non-subscriber with no ad ready also just closes, while a
            // new ad is requested.
            if (!(activity as MainActivity).args.sub) {

                if (AdsContainer.isInterAvailable()) {
                    AdsContainer.interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            AdsContainer.interstitialAd = null
                            AdsContainer.isShowingAd = false
                            loadInter()
                            startInstall(link)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when ad fails to show.
                            startInstall(link)

                        }

                        override fun onAdShowedFullScreenContent() {
                            AdsContainer.isShowingAd = true
                        }


                    })

                    AdsContainer.interstitialAd!!.show(requireActivity())
                } else {
                    loadInter()
                }

            }
        }

        builder.setView(dialogBinding.root)
        dialog = builder.create()
        dialog.show()

    }

    /**
     * Byte counts from the downloader are narrowed to Int and used directly as max and position,
     * so 500000 of 2000000 bytes fills a quarter of the bar.
     */
    private fun updateProgress(progress: Progress) {
        lineBar.max = progress.totalBytes.toInt()
        lineBar.progress = progress.currentBytes.toInt()
    }

    /**
     * Final state of the install dialog: the button becomes Open. Until the saved_rate preference
     * is true, which only a rating of 4 or more sets, each Open shows the rating dialog;
     * afterwards it goes straight to the open prompt. Either way the install dialog closes.
     */
    private fun delayedViewUpdate(link :String) {
        lineBar.visibility=View.GONE
        completedText.visibility=View.VISIBLE
        downloadButton.setText(R.string.open)
        downloadButton.setOnClickListener {
            if (!requireActivity().getPreferences(Context.MODE_PRIVATE).getBoolean(getString(R.string.saved_rate),false))
                rating(link)
             else
                startOpen(link)
            dialog.dismiss()
        }
    }

    /**
     * Final state of the download dialog once the file is saved: the button becomes Close, which
     * leads to the install dialog, through an interstitial for non-subscribers.
     */
    private fun updateView(link: String) {
        lineBar.visibility=View.INVISIBLE
        completedText.visibility=View.VISIBLE
        downloadButton.setText(R.string.close)
        downloadButton.setOnClickListener {
            dialog.dismiss()
            if ((activity as MainActivity).args.sub){
                startInstall(link)
            }else{
                showAdInAlerts(link)
            }
        }
    }

    /**
     * Does nothing while an ad is cached. Otherwise it loads an interstitial according to the
     * consent status: NON_PERSONALIZED adds the non-personalized extras, while PERSONALIZED and
     * any other status use a plain request. A loaded ad is stored in AdsContainer for showAd and
     * the dialogs; a failed load is ignored, so a later call tries again.
     */
    fun loadInter(){
        if (AdsContainer.isInterAvailable()) return
        Log.d(TAG, "loadInter")
        val consentInfo: ConsentInformation = ConsentInformation.getInstance(requireContext())
        var isPersonalize = false
        when(consentInfo.consentStatus){
            ConsentStatus.PERSONALIZED -> {
                Log.d(TAG,"ConsentStatus PERSONALIZED")
                isPersonalize = true
            }
            ConsentStatus.NON_PERSONALIZED -> {
                Log.d(TAG,"ConsentStatus NON_PERSONALIZED")
                isPersonalize = false
            }
            else -> {
                isPersonalize = true
            }
        }
        if (isPersonalize){
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                requireContext(),
                getString(R.string.interstitial_id),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        AdsContainer.interstitialAd = ad

                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    }
                })
        } else {
            val adRequestNonP = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, getNonPersonalizedAdsBundle())
                .build()
            InterstitialAd.load(
                requireContext(),
                getString(R.string.interstitial_id),
                adRequestNonP,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        AdsContainer.interstitialAd = ad

                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    }
                })
        }

    }

    /**
     * Carries the AdMob extra "npa" set to "1", which marks the request as non-personalized.
     */
    private fun getNonPersonalizedAdsBundle(): Bundle? {
        val extras = Bundle()
        extras.putString("npa", "1")
        return extras
    }

    /**
     * Shows a non-cancelable star-rating dialog in the app's colour and records the time of asking
     * under SP_KEY_LAST_ASK_TIME in the SP_RATE_LIBRARY preferences. Star and button behaviour
     * come from the b_2, c_2, d_2 and e_2 listeners, and onComplete is handed to the OK button's
     * listener.
     */
    private fun rating(link: String){
        val activity=requireActivity()

        var title: String =getString(R.string.rate_title)
        var content: String = getString(R.string.rate_content)
        var taps: String = getString(R.string.rate_continue)
        var predicate: String = getString(R.string.g_p_text)
        var click: String = getString(R.string.click_here)
        var cancel: String = getString(R.string.rate_cancel)
        var thank: String = getString(R.string.rate_thank)
        val color = Color.parseColor("#70AE6E")
        // Called with the chosen star count once the user confirms the rating
        val onComplete = { rating: Int ->
            if (rating >= 4) {
                try {
                    // Tries the market scheme first; the web page is the fallback when no app
                    // handles that scheme.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this@PostFragment.activity?.packageName)))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this@PostFragment.activity?.packageName)))
                }
                val sharedPref = requireActivity().getPreferences(Context.MODE_PRIVATE)
                with (sharedPref.edit()) {
                    putBoolean(getString(R.string.saved_rate), true)
                    apply()
                }
            }
            startOpen(link)
        }

        // Empty resource strings are replaced by these English defaults.
        if (title == null || title.equals("")) {
            title = "Rate Us"
        }
        if (content == null || content.equals("")) {
            content = "Tell others what you think about this app"
        }
        if (taps == null || taps.equals("")) {
            taps = "Continue"
        }
        if (predicate == null || predicate.equals("")) {
            predicate = "Please take a moment and rate us on Google Play"
        }
        if (click == null || click.equals("")) {
            click = "click here"
        }
        if (cancel == null || cancel.equals("")) {
            cancel = "Cancel"
        }
        if (thank == null || thank.equals(""))
            thank = "Thanks for the feedback"
        f_2.b = false
        val now = System.currentTimeMillis()
        val sp = activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putLong("SP_KEY_LAST_ASK_TIME", now)
        editor.apply()
        val dlgAlert = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val alertView: View = inflater.inflate(R.layout.dialog_rate, null)
        dlgAlert.setView(alertView)
        val alertDialog: AlertDialog = dlgAlert.create()
        // Back presses and outside taps cannot close the dialog; only its buttons can.
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        //ALERT DIALOG ELEMENTS
        val layBack: RelativeLayout = alertView.findViewById(R.id.alert_LAY_back)
        val btOk: AppCompatButton = alertView.findViewById(R.id.alert_BTN_ok)
        val btLate: Button = alertView.findViewById(R.id.alert_BTN_later)
        val btStop: Button = alertView.findViewById(R.id.alert_BTN_stop)
        val txtTitle: TextView = alertView.findViewById(R.id.alert_LBL_title)
        val txtContent: TextView = alertView.findViewById(R.id.alert_LBL_content)
        val txtGoogle: TextView = alertView.findViewById(R.id.alert_LBL_google)
        val layStars: View = alertView.findViewById(R.id.alert_LAY_stars)
        val imgGoogle: ImageView = alertView.findViewById(R.id.alert_IMG_google)
        val btStar1: ImageButton = alertView.findViewById(R.id.alert_BTN_star_1)
        val btStar2: ImageButton = alertView.findViewById(R.id.alert_BTN_star_2)
        val btStar3: ImageButton = alertView.findViewById(R.id.alert_BTN_star_3)
        val btStar4: ImageButton = alertView.findViewById(R.id.alert_BTN_star_4)
        val btStar5: ImageButton = alertView.findViewById(R.id.alert_BTN_star_5)
        val arBtStars = arrayOf(btStar1, btStar2, btStar3, btStar4, btStar5)
        txtGoogle.visibility=View.GONE
        imgGoogle.visibility=View.GONE
        layBack.setBackgroundColor(color)
        btOk.background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        txtTitle.setTextColor(color)
        txtContent.setTextColor(color)
        // Masks off the alpha byte so the format yields exactly six hex digits: 0xFF70AE6E becomes
        // 0x70AE6E and then "#70AE6E".
        val rgb=color and 0x00ffffff
        btLate.setTextColor(Color.parseColor(f_2.a(String.format("#%06X", rgb), -33)))
        btStop.setTextColor(Color.parseColor(f_2.a(String.format("#%06X", rgb), -33)))
        val onClickStars = b_2(
            arBtStars,
            R.drawable.ic_star_active,
            R.drawable.ic_star_deactive,
            btOk,
            taps
        )
        // All five stars share one listener, which is also given the OK button and its label.
        for (btStar in arBtStars) btStar.setOnClickListener(onClickStars)
        txtTitle.text=title
        txtContent.text=content
        if (!taps.equals("")) {
            btOk.text=taps
            // This second assignment replaces the first, so the button reads "?/5" above the
            // continue label.
            btOk.text="?/5\n$taps"
            val onClickOkBt = c_2(
                -1,
                activity,
                thank,
                alertDialog,
                txtTitle,
                txtContent,
                layStars,
                btStop,
                txtGoogle,
                imgGoogle,
                predicate,
                btOk,
                click,
                btLate,
                cancel,
                onComplete
            )
            btOk.setOnClickListener(onClickOkBt)
        }else btOk.visibility=View.INVISIBLE
        // OK starts disabled; the stars' listener is the one that holds the button.
        btOk.isEnabled=false
        btLate.text="Ask me later"
        btLate.setOnClickListener(d_2(alertDialog))
        btStop.text="Never ask again"
        btStop.setOnClickListener(e_2(activity, alertDialog))
        // The later button ends up with the cancel label and the stop button is hidden, so only
        // two of the three actions stay visible.
        btLate.setText(cancel)
        btStop.setVisibility(View.GONE)
        alertDialog.show()
    }

    /**
     * Asks before opening. The positive button opens the file named by the link's last path
     * segment, the same name downloadFile saved it under.
     */
    private fun startOpen(link: String){
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.open_title)
        builder.setMessage(R.string.open_descr)
        // Add the buttons
        builder.setPositiveButton(R.string.open_positive) { di: DialogInterface, _: Int ->
            di.cancel()
            openFile(link.substringAfterLast("/"))

        }
        builder.create()
        builder.create().show()
    }

    /**
     * Builds a FileProvider URI for the file in the first external files directory; the authority
     * string must match a provider this app declares, or getUriForFile throws
     * IllegalArgumentException. The MIME type comes from the URI's extension and falls back to
     * text/plain when the map knows none. The intent is limited to one target package before the
     * chooser opens.
     */
    private fun openFile(fileName: String){
        val intent = Intent(Intent.ACTION_VIEW)
        val realPath = String.format(
            "%s/%s",
             requireContext().getExternalFilesDirs(null)[0].absolutePath,
            fileName
        )
        val realFile= File(realPath)
        val uri = FileProvider.getUriForFile(requireContext(),"mcpe.mods.edition.provider", realFile)
        // Overwritten by the setDataAndType call below.
        intent.setType(".mcpack")
        // Lets the receiving app read the content URI without holding a storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION )
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        var type : String? = "text/plain"

        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        val mimeTypeMap = MimeTypeMap.getSingleton()
        type =  mimeTypeMap.getMimeTypeFromExtension(fileExtension) ?: type

        intent.setDataAndType(uri,type)
        intent.setPackage("com.mojang.minecraftpe")
        requireContext().startActivity(Intent.createChooser(intent, "Open with"))
    }

    /**
     * Saves into the first external files directory under the link's last path segment, so a link
     * ending in "/pack.mcpack" is saved as "pack.mcpack". Progress goes to the shared bar, and
     * completion switches the dialog to its Close state. An error only hides the bar and leaves
     * the button as it is.
     */
    private fun downloadFile(link:String){
        val fileName = link.substringAfterLast("/")

        val request = PRDownloader.download(link, requireContext().getExternalFilesDirs(null)[0].absolutePath, fileName)
        val downloadRequest = request.build()
        downloadRequest.setOnProgressListener { progress -> updateProgress(progress) }
        downloadRequest.start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                updateView(link)
            }

            override fun onError(error: Error?) {
                Log.d("KEK", "download error " + error?.a)
                lineBar.visibility=View.GONE
            }

        })
    }

}
