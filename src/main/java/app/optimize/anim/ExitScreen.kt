/*
 * Runs the exit sequence. Construction binds the goodbye views and applies the font. When a
 * network is present and show_ads_in_app is on, it also starts loading a Facebook interstitial and
 * an AdMob interstitial. showExitAd, also reached through show, shows whichever ad has loaded,
 * Facebook first, and otherwise falls back to playEntranceAnimation. That animation reveals the
 * exit layout and queues the text animation and FinishActivityTask on Handlers.
 */
package app.optimize.anim

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.AdsConfig
import app.monitor.FontManager
import com.google.android.gms.ads.AdRequest
import com.airbnb.lottie.LottieAnimationView
import com.facebook.ads.InterstitialAd
import com.zensaro.fastjunkclean.smartcleantoolbox.R

class ExitScreen(@JvmField val activity: Activity, val adConfig: AdsConfig) {

    @JvmField
    val tag = "BS_ViewExitScreen"
    var rl_exit: RelativeLayout
    var tvGoodBye: TextView
    var tvGoodByeContent: TextView
    var lottieBye: LottieAnimationView

    var bannerAd: com.google.android.gms.ads.InterstitialAd? = null
    var interstitialAd: InterstitialAd? = null

    init {
        rl_exit = activity.findViewById(R.id.view_exit_screen)
        tvGoodBye = activity.findViewById(R.id.tv_goodbye)
        tvGoodByeContent = activity.findViewById(R.id.tv_goodbye_content)
        lottieBye = activity.findViewById(R.id.lottie_bye)
        FontManager(activity).apply {
            applyProductSansRegular(tvGoodBye)
            applyProductSansRegular(tvGoodByeContent)
        }

        // Ad loading is optional: any failure here is only logged, and the views bound above stay
        // usable.
        try {
            // The preference defaults to true, so ads load unless false was stored.
            if (isNetworkAvailable() && activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).getBoolean("show_ads_in_app", true)) {
                loadInterstitialAd()
                loadBannerAd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The names the Java listeners read and call.
    @JvmField val goodbyeText: TextView = tvGoodBye
    /**
     * Kotlin runs initializers in declaration order, so these run after the init block and hold
     * the views it found.
     */
    @JvmField val goodbyeContentText: TextView = tvGoodByeContent
    @JvmField val lottieView: LottieAnimationView = lottieBye
    fun showText(moveRight: Boolean) = playEntranceAnimation(moveRight)

    private fun isNetworkAvailable(): Boolean {
        return try {
            // Any active network counts as available, without checking that it is connected; an
            // exception reads as no network.
            val activeNetworkInfo = (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            return activeNetworkInfo != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun loadBannerAd() {
        // Despite its name, this holds an AdMob interstitial, the second choice in showExitAd.
        bannerAd = com.google.android.gms.ads.InterstitialAd(activity).apply {
            adUnitId = adConfig.fullId
            val adBuilder = AdRequest.Builder()
            adBuilder.addTestDevice(activity.getString(com.zensaro.fastjunkclean.smartcleantoolbox.R.string.device_test_id))
            loadAd(adBuilder.build())
            adListener = LoadFullAdmobListener(this@ExitScreen)
        }
    }

    fun loadInterstitialAd() {
        // Full facebook
        interstitialAd = InterstitialAd(activity, adConfig.fanFullId).apply {
            loadAd()
            setAdListener(LoadFullFacebookListener(this@ExitScreen))
        }
    }

    fun showExitAd() {
        try {
            val showAdsInApp = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).getBoolean("show_ads_in_app", true)
            val fanFullAds = interstitialAd
            val adMobFullAd = bannerAd
            // The preference is read again here, so turning it off after loading keeps a loaded ad
            // from showing.
            if(showAdsInApp && (fanFullAds != null && fanFullAds.isAdLoaded)) {
                fanFullAds.show()
            } else if(showAdsInApp && (adMobFullAd != null && adMobFullAd.isLoaded)) {
                adMobFullAd.show()
            } else {
                // With no loaded ad, the animation runs at once, with the slide-in.
                playEntranceAnimation(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the activity is finished and the goodbye animation is skipped.
            activity.finish()
        }
    }

    fun show() = showExitAd()

    fun playEntranceAnimation(moveRight: Boolean) {
        val slideInLeft = AnimationUtils.loadAnimation(activity, R.anim.animation_slide_in_left)
        val moveUpAnim1 = AnimationUtils.loadAnimation(activity, R.anim.animation_move_up_fade_in)
        val moveUpAnim2 = AnimationUtils.loadAnimation(activity, R.anim.animation_move_up_fade_in)

        rl_exit.visibility = View.VISIBLE
        // The layout becomes visible either way; moveRight only decides whether it slides in.
        if(moveRight) {
            rl_exit.startAnimation(slideInLeft)
        }

        // Animation
        moveUpAnim2.setAnimationListener(ShowAnimationListener(this, moveUpAnim1))
        // Both delays count from this call: the text task runs at 300 ms and FinishActivityTask at
        // 2300 ms, 2 s later.
        Handler().postDelayed(ShowAnimationTask(this, moveUpAnim2), 300)
        Handler().postDelayed(FinishActivityTask(this),2300)
    }
}
