/*
 * Loads and shows native and banner ads for one screen through Facebook Audience Network and
 * Google AdMob. The caller first hands over the container views with setNativeContainers or one of
 * its alias methods, then calls loadAds. Which views were set decides which networks are asked,
 * and nothing loads without an active network. The listener objects are built with this loader as
 * their argument. reloadBannerIfHidden falls back to a banner when both ad kinds are off, and
 * destroy releases the ad views.
 */
package app.billing

import android.content.Context
import android.net.ConnectivityManager
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.zensaro.fastjunkclean.smartcleantoolbox.R

import app.ads.AdsConfig

class AdLoader(@JvmField val context: Context, @JvmField val placement: String) {
    /**
     * Holds the AdMob loader built by loadAdMobNative; each call replaces it.
     */
    var adLoader: com.google.android.gms.ads.AdLoader? = null
    @JvmField var adsLoading = false
    var bannerAdView: AdView? = null
    @JvmField var bannerFrame: FrameLayout? = null
    var bannerLayout: RelativeLayout? = null
    @JvmField var bannerView: View? = null
    /**
     * Read by reloadBannerIfHidden. Both this flag and canShowBanner must be false before a
     * fallback banner loads.
     */
    @JvmField var canShowNative: Boolean = true
    @JvmField var listener: AdsListener? = null
    @JvmField var nativeAd: NativeAd? = null
    @JvmField var nativeAdLayout: NativeAdLayout? = null
    /**
     * This layout and unifiedLayoutRes are the defaults that setLayoutIds keeps when it is passed
     * 0.
     */
    @JvmField var nativeLayoutRes: Int = R.layout.native_ads_fb_card
    @JvmField var unifiedLayoutRes: Int = R.layout.native_ads_am_unified_card
    @JvmField var adRequest: com.google.android.gms.ads.AdView? = null
    @JvmField var nativeContainer: FrameLayout? = null
    /**
     * reloadBannerIfHidden checks its visibility before adding a banner.
     */
    @JvmField var adContainer: View? = null
    @JvmField var canShowBanner: Boolean = true
    /**
     * Set in init from the context. Its isOwnPackage result decides whether AdMob loads at all and
     * whether Facebook gets a placement id.
     */
    lateinit var adConfig: AdsConfig
    @JvmField var tag: String = "kim.hv_MyAdsManager"


    interface AdsListener {
        fun onAdLoaded()
        fun onAdFailed()
    }

    interface AdCallback {
        fun onAdShown()
        fun onAdFailedToLoadOrClosed()
    }

    init {
        adConfig = AdsConfig(context)
    }

    /**
     * Any exception from the connectivity lookup counts as offline. When a connection exists,
     * Facebook is asked if nativeAdLayout is set and AdMob if nativeContainer is set. Both may
     * load at once, and none load when neither is set, so setNativeContainers must run first.
     */
    fun loadAds() {
        var isConnected = false
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            isConnected = connectivityManager.activeNetworkInfo != null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!isConnected) return

        // An exception from either loader is logged and skips the rest of the block. A throw from
        // the Facebook path therefore also keeps AdMob from loading.
        try {
            if (nativeAdLayout != null) {
                loadFacebookNative()
            }
            if (nativeContainer != null) {
                loadAdMobNative()
            }
        } catch (e: Exception) {
            Log.i("kim.hv", "Exception = ${e.message}")
        }
    }


    /**
     * Returns at once unless isOwnPackage holds. It builds a loader for unified native ads with
     * video started muted. Loaded ads go to UnifiedAdLoadedListener and failures to
     * AdMobNativeListener. The device named by the device_test_id string is added as a test
     * device. Any exception, including one from initialize, is swallowed, so the caller gets no
     * failure signal from this path.
     */
    fun loadAdMobNative() {
        try {
            if (!adConfig.isOwnPackage()) return
            val appId = adConfig.appId
            // initialize runs on every load, using the configured app id.
            MobileAds.initialize(context, appId)
            val adUnitId =
                adConfig.nativeId
            val options = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(options).build()
            adLoader = com.google.android.gms.ads.AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(UnifiedAdLoadedListener(this))
                .withNativeAdOptions(adOptions)
                .withAdListener(AdMobNativeListener(this))
                .build()
            val requestBuilder = AdRequest.Builder()
            requestBuilder.addTestDevice(context.getString(R.string.device_test_id))
            adLoader!!.loadAd(requestBuilder.build())
        } catch (_: Exception) {
        }
    }

    /**
     * For the own package, an id stored in prefs wins; otherwise the two fan ids are joined with
     * an underscore, so parts A and B give A_B. For any other package the id is null.
     */
    fun loadFacebookNative() {
        val adsId = if (adConfig.isOwnPackage()) {
            var savedId = adConfig.prefs.getString("ads_utils_fan_native_id", "")
            // Without a stored id the placement id is built from the app id
            if (savedId!!.isEmpty()) {
                savedId = "${adConfig.fanFullPlacementId}_${adConfig.fanNativeId}"
            }
            savedId
        } else {
            null
        }
        nativeAd = NativeAd(context, adsId)
        nativeAd!!.setAdListener(FbNativeAdListener(this))
        nativeAd!!.loadAd()
    }

    /**
     * Each release is null-safe, so this can be called before any load. The AdMob loader and the
     * stored views are left in place.
     */
    fun destroy() {
        adRequest?.destroy()
        bannerAdView?.destroy()
        nativeAd?.destroy()
    }

    /**
     * A 0 argument keeps the current layout, so each layout can be changed on its own. For
     * example, setLayoutIds(0, x) changes only unifiedLayoutRes.
     */
    fun setLayoutIds(nativeLayout: Int, unifiedLayout: Int) {
        if (nativeLayout != 0) nativeLayoutRes = nativeLayout
        if (unifiedLayout != 0) unifiedLayoutRes = unifiedLayout
    }

    fun setListener(listener: AdsListener?) {
        this.listener = listener
    }
    /**
     * setLayouts and the other one-line methods down to setAdmobLayouts only forward to
     * setLayoutIds, setNativeContainers, loadAds or destroy.
     */
    fun setLayouts(nativeLayout: Int, unifiedLayout: Int) = setLayoutIds(nativeLayout, unifiedLayout)
    // An AdCallback hears of a loaded native ad as shown, and of a failed one as failed.
    fun setListener(callback: AdCallback) {
        // The wrapper holds nothing but the callback, and each new call replaces whatever listener
        // was set before.
        this.listener = object : AdsListener {
            override fun onAdLoaded() = callback.onAdShown()
            override fun onAdFailed() = callback.onAdFailedToLoadOrClosed()
        }
    }
    fun setAdContainers(container: View?, adLayout: View?, containerView: View?) = setNativeContainers(container, adLayout, containerView)
    fun setContainers(container: View?, adLayout: View?, containerView: View?) = setNativeContainers(container, adLayout, containerView)
    fun bindViews(container: View?, adLayout: View?, containerView: View?) = setNativeContainers(container, adLayout, containerView)
    fun attachViews(container: View?, adLayout: View?, containerView: View?) = setNativeContainers(container, adLayout, containerView)
    fun setAdViews(container: View?, adLayout: View?, containerView: View?) = setNativeContainers(container, adLayout, containerView)
    fun loadNative() = loadAds()
    fun load() = loadAds()
    fun loadAd() = loadAds()
    fun release() = destroy()
    fun setAdsLayouts(container: View?, adLayout: View?, containerView: View?) = setNativeContainers(container, adLayout, containerView)
    fun setAdmobLayouts(nativeLayout: Int, unifiedLayout: Int) = setLayoutIds(nativeLayout, unifiedLayout)

    // ActivityAppsManager hands its three ad views in with the load call; a Facebook view of
    // another type than NativeAdLayout is left out.
    fun loadAds(container: View?, adLayout: View?, containerView: View?) {
        setNativeContainers(container, adLayout as? NativeAdLayout, containerView)
        loadAds()
    }

    // PrideDexActivity's name for the same call.
    fun showAds(container: View?, adLayout: View?, containerView: View?) = loadAds(container, adLayout, containerView)

    /**
     * These are plain casts. container must be a FrameLayout or null, and adLayout a
     * NativeAdLayout or null, or a ClassCastException is thrown. Passing null clears the slot, and
     * loadAds then skips that network.
     */
    fun setNativeContainers(container: View?, adLayout: View?, containerView: View?) {
        this.nativeContainer = container as FrameLayout?
        this.nativeAdLayout = adLayout as NativeAdLayout?
        this.adContainer = containerView
    }

    /**
     * Uses the same network check as loadAds. When offline, nothing is stored, so
     * reloadBannerIfHidden still sees the earlier banner views. bannerLayout must be a
     * RelativeLayout or null.
     */
    fun showBanner(bannerFrame: FrameLayout?, bannerLayout: View?, bannerView: View?) {
        var isConnected = false
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            isConnected = connectivityManager.activeNetworkInfo != null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isConnected) return
        this.bannerFrame = bannerFrame
        this.bannerLayout = bannerLayout as RelativeLayout?
        this.bannerView = bannerView
        loadBanner()
    }

    /**
     * Chooses the id the same way as loadFacebookNative, but with the banner key and fanBannerId.
     * The 50-dp-high view is added to bannerLayout before loading, so bannerLayout must already be
     * set. Each call adds another AdView to that layout.
     */
    fun loadBanner() {
        val bannerAdId = if (adConfig.isOwnPackage()) {
            var savedId = adConfig.prefs.getString("ads_utils_fan_banner_id", "")
            if (savedId!!.isEmpty()) {
                savedId = "${adConfig.fanFullPlacementId}_${adConfig.fanBannerId}"
            }
            savedId
        } else {
            null
        }
        bannerAdView = AdView(context, bannerAdId, AdSize.BANNER_HEIGHT_50)

        bannerLayout!!.addView(bannerAdView)
        bannerAdView?.apply {
            setAdListener(FbBannerListener(this@AdLoader))
            loadAd()
        }
    }

    /**
     * Wires adView's child views to their ad roles by id, then fills each from nativeAd. A missing
     * text field becomes INVISIBLE so the layout keeps its space, and a missing icon becomes GONE.
     * If a view is missing or has a different type than its cast, the exception is printed and the
     * remaining steps are skipped.
     */
    fun populateUnifiedAd(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        try {
            adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
            adView.headlineView = adView.findViewById<View>(R.id.ad_headline)
            adView.bodyView = adView.findViewById<View>(R.id.ad_body)
            adView.callToActionView = adView.findViewById<View>(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById<View>(R.id.ad_app_icon)
            adView.priceView = adView.findViewById<View>(R.id.ad_price)
            adView.starRatingView = adView.findViewById<View>(R.id.ad_stars)
            adView.storeView = adView.findViewById<View>(R.id.ad_store)
            adView.advertiserView = adView.findViewById<View>(R.id.ad_advertiser)

            (adView.headlineView as TextView).text = nativeAd.headline

            if (nativeAd.body == null) {
                adView.bodyView.visibility = View.INVISIBLE
            } else {
                adView.bodyView.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }

            if (nativeAd.callToAction == null) {
                adView.callToActionView.visibility = View.INVISIBLE
            } else {
                adView.callToActionView.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                adView.iconView.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
                adView.iconView.visibility = View.VISIBLE
            }

            if (nativeAd.price == null) {
                adView.priceView.visibility = View.INVISIBLE
            } else {
                adView.priceView.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.price
            }

            if (nativeAd.store == null) {
                adView.storeView.visibility = View.INVISIBLE
            } else {
                adView.storeView.visibility = View.VISIBLE
                (adView.storeView as TextView).text = nativeAd.store
            }

            if (nativeAd.starRating == null) {
                adView.starRatingView.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
                adView.starRatingView.visibility = View.VISIBLE
            }

            if (nativeAd.advertiser == null) {
                adView.advertiserView.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView.visibility = View.VISIBLE
            }


            // Price and store are checked a second time. GONE here overrides the earlier state and
            // also catches empty strings: an empty price is first made VISIBLE with no text, then
            // GONE.
            if (nativeAd.price == null || (nativeAd.price != null && nativeAd.price.isEmpty())) {
                adView.priceView.visibility = View.GONE
            }
            if (nativeAd.store == null || (nativeAd.store != null && nativeAd.store.isEmpty())) {
                adView.storeView.visibility = View.GONE
            }

            // The ad is registered with the view only after all asset views are assigned and
            // filled.
            adView.setNativeAd(nativeAd)

            val videoController = nativeAd.videoController
            // Video lifecycle callbacks are attached only for ads that carry video content.
            if (videoController.hasVideoContent()) {
                videoController.setVideoLifecycleCallbacks(VideoEventAdapter(this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        // Loads a banner once both ad kinds are off, unless the native container is showing
        @JvmStatic
        fun reloadBannerIfHidden(adLoader: AdLoader) {
            if (!adLoader.canShowBanner && !adLoader.canShowNative && adLoader.bannerView != null) {
                // A visible adContainer means the native area is on screen, so no banner is added.
                // A null adContainer does not block the load.
                if (adLoader.adContainer?.visibility == View.VISIBLE) return
                adLoader.loadBanner()
            }
        }
    }
}
