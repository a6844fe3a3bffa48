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

import a.b.h.a.C

import c.e.b.b.g.a.B
import c.e.b.b.g.a.Ma
import c.e.b.b.g.a.SZ
import c.e.b.b.g.a.Se
import c.e.b.b.g.a.Ub
import c.e.b.b.g.a.ac
import c.e.b.b.g.a.xZ

import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.internal.ht
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.zensaro.fastjunkclean.smartcleantoolbox.R

import app.ads.AdsConfig

/**
 * Native containers must be set through setNativeContainers, and banner views through showBanner,
 * before loading. Otherwise nothing loads, or loadBanner throws on a null bannerLayout.
 */
class AdLoader(val context: Context, val placement: String) {
    var adLoader: c.e.b.b.a.c_2? = null
    var adsLoading = false
    var bannerAdView: AdView? = null
    var bannerFrame: FrameLayout? = null
    var bannerLayout: RelativeLayout? = null
    var bannerView: View? = null
    var canShowNative: Boolean = true
    private var listener: AdsListener? = null
    var nativeAd: NativeAd? = null
    var nativeAdLayout: NativeAdLayout? = null
    var nativeLayoutRes: Int = R.layout.native_ads_fb_card
    var unifiedLayoutRes: Int = R.layout.native_ads_am_unified_card
    var adMobAdView: c.e.b.b.a.f_2? = null
    var nativeContainer: FrameLayout? = null
    var adContainer: View? = null
    var canShowBanner: Boolean = true
    lateinit var adConfig: AdsConfig
    var tag: String = "kim.hv_MyAdsManager"


    interface AdsListener {
        fun onAdLoaded()
        fun onAdFailed()
    }

    init {
        adConfig = AdsConfig(context)
    }

    /**
     * Needs an active network; if the check throws, it counts as offline. Each native kind loads
     * only when its container is set, and errors are logged, not thrown.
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


    fun loadAdMobNative() {
        try {
            // Loads only for the own package.
            if (!adConfig.isOwnPackage()) return
            val appId = adConfig.appId
            B.a().a(context, appId, null, null)
            val adUnitId =
                adConfig.nativeId
            C.a(context as Any, "context cannot be null" as Any)
            val builder = SZ.a.c_4.a(
                context,
                adUnitId,
                Se()
            )
            // Each builder step has its own catch, so a RemoteException in one still lets the
            // later steps run.
            try {
                builder.a(ac(UnifiedAdLoadedListener(this)))
            } catch (e: RemoteException) {
                C.d("Failed to add google native ad listener", e)
            }
            val optionsBuilder = c.e.b.b.a.k.a_2()
            optionsBuilder.a = true
            val options = c.e.b.b.a.k(optionsBuilder, null)
            val optionsBuilder2 = c.e.b.b.a.b.c_2.a_2()
            optionsBuilder2.d = options
            val adOptions = optionsBuilder2.a()
            try {
                builder.a(Ma(adOptions))
            } catch (e: RemoteException) {
                C.d("Failed to specify native ad options", e)
            }
            try {
                builder.b(xZ(AdMobNativeListener(this)))
            } catch (e: RemoteException) {
                C.d("Failed to set AdListener.", e)
            }
            // On failure adLoader is null, and the next line then throws into the outer catch,
            // which drops it silently.
            adLoader = try {
                c.e.b.b.a.c_2(context, builder.fa())
            } catch (e: RemoteException) {
                C.c("Failed to build AdLoader.", e)
                null
            }
            val requestBuilder = c.e.b.b.a.d_2.a_2()
            requestBuilder.a.d.add(context.getString(com.facebook.R.style.CardView_Light))
            adLoader!!.a(requestBuilder.a())
        } catch (_: Exception) {
        }
    }

    fun loadFacebookNative() {
        // Other packages pass a null id.
        val adsId = if (adConfig.isOwnPackage()) {
            var savedId = adConfig.preferences.getString("ads_utils_fan_native_id", "")
            // Without a stored id the placement id is built from the app id
            if (savedId!!.isEmpty()) {
                // For example, app id "A" and placement "B" give "A_B".
                savedId = "${adConfig.fanAppId}_${adConfig.fanNativePlacementId}"
            }
            savedId
        } else {
            null
        }
        nativeAd = NativeAd(context, adsId)
        (nativeAd!!.a_5 as ht).a(FbNativeAdListener(this), nativeAd)
        (nativeAd!!.a_5 as ht).i()
    }

    /**
     * Every ad is null-checked, so this can run before any load.
     */
    fun destroy() {
        adMobAdView?.a()
        bannerAdView?.destroy()
        nativeAd?.let {
            val impl = it.a_5 as ht
            if (impl.i != null) {
                impl.i?.a(true)
                impl.i = null
            }
        }
    }

    /**
     * Zero keeps the current layout.
     */
    fun setLayoutIds(nativeLayout: Int, unifiedLayout: Int) {
        if (nativeLayout != 0) nativeLayoutRes = nativeLayout
        if (unifiedLayout != 0) unifiedLayoutRes = unifiedLayout
    }

    fun setListener(listener: AdsListener?) {
        this.listener = listener
    }

    fun setNativeContainers(container: View?, adLayout: View?, containerView: View?) {
        // Null passes the casts; any other view type throws ClassCastException.
        this.nativeContainer = container as FrameLayout?
        this.nativeAdLayout = adLayout as NativeAdLayout?
        this.adContainer = containerView
    }

    /**
     * Offline calls return before storing the views, so earlier views stay.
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

    fun loadBanner() {
        val bannerAdId = if (adConfig.isOwnPackage()) {
            var savedId = adConfig.preferences.getString("ads_utils_fan_banner_id", "")
            if (savedId!!.isEmpty()) {
                savedId = "${adConfig.fanAppId}_${adConfig.fanBannerPlacementId}"
            }
            savedId
        } else {
            null
        }
        bannerAdView = AdView(context, bannerAdId, AdSize.b)

        // bannerLayout is only set by showBanner; calling this first throws.
        bannerLayout!!.addView(bannerAdView)
        bannerAdView?.apply {
            setAdListener(FbBannerListener(this@AdLoader))
            a()
        }
    }

    /**
     * Every asset view must exist in the layout. A missing optional asset is hidden: INVISIBLE
     * keeps its space, while the icon uses GONE.
     */
    fun populateUnifiedAd(nativeAd: c.e.b.b.a.b.j, adView: UnifiedNativeAdView) {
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

            (adView.headlineView as TextView).text = nativeAd.d()

            if (nativeAd.b() == null) {
                adView.bodyView.visibility = View.INVISIBLE
            } else {
                adView.bodyView.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.b()
            }

            if (nativeAd.c() == null) {
                adView.callToActionView.visibility = View.INVISIBLE
            } else {
                adView.callToActionView.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.c()
            }

            if ((nativeAd as Ub).c_4 == null) {
                adView.iconView.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable((nativeAd as Ub).c_4.b)
                adView.iconView.visibility = View.VISIBLE
            }

            if (nativeAd.e() == null) {
                adView.priceView.visibility = View.INVISIBLE
            } else {
                adView.priceView.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.e()
            }

            if (nativeAd.g() == null) {
                adView.storeView.visibility = View.INVISIBLE
            } else {
                adView.storeView.visibility = View.VISIBLE
                (adView.storeView as TextView).text = nativeAd.g()
            }

            if (nativeAd.f() == null) {
                adView.starRatingView.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = nativeAd.f().toFloat()
                adView.starRatingView.visibility = View.VISIBLE
            }

            if (nativeAd.a() == null) {
                adView.advertiserView.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.a()
                adView.advertiserView.visibility = View.VISIBLE
            }


            // A null or empty price or store collapses to GONE. This overrides the INVISIBLE or
            // VISIBLE set above, so an empty string leaves no blank gap.
            if (nativeAd.e() == null || (nativeAd.e() != null && nativeAd.e().isEmpty())) {
                adView.priceView.visibility = View.GONE
            }
            if (nativeAd.g() == null || (nativeAd.g() != null && nativeAd.g().isEmpty())) {
                adView.storeView.visibility = View.GONE
            }

            // Called after all asset views are assigned and filled.
            adView.setNativeAd(nativeAd)

            val videoController = nativeAd.h()
            if (videoController.a()) {
                videoController.a(VideoEventAdapter(this))
            }
        } catch (e: Exception) {
            // A failure midway leaves the view partly filled; the error is only printed.
            e.printStackTrace()
        }
    }

    companion object {
        // Loads a banner once both ad kinds are off, unless the native container is showing
        fun reloadBannerIfHidden(adLoader: AdLoader) {
            // Skipped while the native container is visible.
            if (!adLoader.canShowBanner && !adLoader.canShowNative && adLoader.bannerView != null) {
                if (adLoader.adContainer?.visibility == View.VISIBLE) return
                adLoader.loadBanner()
            }
        }
    }
}
