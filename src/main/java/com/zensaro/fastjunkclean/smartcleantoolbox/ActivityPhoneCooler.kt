/*
 * Runs a cooling screen that plays an optimize animation, then replaces it with a done panel
 * holding shortcut buttons, and loads ads when allowed. onCreate reads the kill flag, may set up a
 * native ad loader and two interstitials, and then calls initViews, applyStatusBar and applyFonts
 * in that order. startCloseAnimation zooms out the animation area and hands off to its listener;
 * showDoneView slides in the result panel. The listener classes get this activity and reach its
 * views and flags through the companion accessors. The animating and killAfterExit flags are
 * shared state: one blocks Back, the other hides a button and ends the process on destroy.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox

import android.support.v7.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.airbnb.lottie.LottieAnimationView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAdLayout
import app.ads.AdsConfig
import app.billing.AdLoader
import app.clean.listeners.PhoneCoolerAmAdListener
import app.clean.listeners.PhoneCoolerAnimationListener
import app.clean.listeners.PhoneCoolerCallback
import app.clean.listeners.PhoneCoolerClickListener
import app.clean.listeners.PhoneCoolerCountDownTimer
import app.clean.listeners.PhoneCoolerFbAdListener
import app.clean.listeners.PhoneCoolerTrophyListener
import app.data.CleanerDatabase
import app.monitor.FontManager
import app.optimize.anim.OptimizeAnimator

class ActivityPhoneCooler : AppCompatActivity() {
    internal var optimizeLayout: RelativeLayout? = null
    internal var doneAnimationLayout: RelativeLayout? = null
    internal var thermometerLayout: RelativeLayout? = null
    internal var thermometerPosition: ImageView? = null
    internal var shadowImage: ImageView? = null
    internal var congratulationsAnimation: LottieAnimationView? = null
    internal var coolDownController: OptimizeAnimator? = null
    internal var optimizeText: TextView? = null
    internal var optimizeInfoText: TextView? = null
    internal var coolDownView: FrameLayout? = null
    internal var doneView: LinearLayout? = null
    internal var memoryCleaner: CleanerDatabase? = null
    /**
     * Set true in initViews and cleared only through setAnimatingFlag; while true, onBackPressed
     * ignores the key.
     */
    var animating = false
    var interstitialHelper: com.google.android.gms.ads.InterstitialAd? = null
    var interstitialAd: InterstitialAd? = null
    var appConfig: AdsConfig? = null
    var adManager: AdLoader? = null
    /**
     * Defaults to true, so a launch with no extras ends the whole process when this screen is
     * destroyed.
     */
    var killAfterExit = true
    private val buttonClickListener = PhoneCoolerClickListener(this)
    internal val countdownTimer = PhoneCoolerCountDownTimer(this, 3000, 50)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appConfig = AdsConfig(this)
        setContentView(R.layout.activity_cpu_cooler)
        val bundle = intent.extras
        if (bundle != null) {
            // Bundle.getBoolean returns false for a missing key, so any extras bundle without
            // EXTRA_KILL turns killAfterExit from true to false.
            killAfterExit = bundle.getBoolean("EXTRA_KILL")
        }
        sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        memoryCleaner = CleanerDatabase(applicationContext)
        // Preferences are stored under the package name; a missing show_ads_in_app key counts as
        // true, so ads load unless it was saved as false.
        val sp = applicationContext.getSharedPreferences(
            applicationContext.packageName,
            Context.MODE_PRIVATE
        )
        if (sp.getBoolean("show_ads_in_app", true)) {
            val fbAdsView = findViewById<NativeAdLayout>(R.id.native_ad_fb_container)
            val amAdsView = findViewById<FrameLayout>(R.id.native_ad_am_container)
            val adsView = findViewById<RelativeLayout>(R.id.view_ads)
            // The loader is created and bound before the try block, so it still exists for
            // onDestroy even if a later ad call throws.
            adManager = AdLoader(applicationContext, "ActivityPhoneCooler")
            adManager!!.bindViews(amAdsView, fbAdsView, adsView)
            // An exception from any of the three calls is printed and then skipped, so setup
            // continues without ads; a throw in loadInterstitialAd also skips initAds and loadAds.
            try {
                loadInterstitialAd()
                initAds()
                adManager!!.loadAds()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Must run before applyFonts, which dereferences optimizeText with !!, and initViews is
        // what assigns it.
        initViews()
        applyStatusBar()
        applyFonts()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that the slide and fade replace the default exit
        // transition.
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }

    override fun onDestroy() {
        memoryCleaner = null
        interstitialHelper = null
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
        }
        if (memoryCleaner != null) {
            memoryCleaner!!.closeDatabase()
            memoryCleaner = null
        }
        if (adManager != null) {
            adManager!!.destroy()
        }
        if (coolDownController != null) {
            coolDownController!!.stop()
        }
        // super.onDestroy runs before the process kill so the activity finishes its own teardown
        // first.
        super.onDestroy()
        Runtime.getRuntime().gc()
        // When opened with EXTRA_KILL, the whole process ends with this screen
        if (killAfterExit) {
            Process.killProcess(Process.myPid())
        }
    }

    fun loadInterstitialAd() {
        // appConfig is set at the start of onCreate, so fanFullId comes from it; the ?. gives a
        // null id only if appConfig were null.
        interstitialAd = InterstitialAd(application, appConfig?.fanFullId)
        interstitialAd!!.loadAd()
        val amAdListener = PhoneCoolerFbAdListener(this)
        interstitialAd!!.setAdListener(amAdListener)
    }

    private fun initViews() {
        val btnBack = findViewById<FrameLayout>(R.id.btn_back)
        val btnCleanRam = findViewById<LinearLayout>(R.id.btn_clean_ram)
        val btnCleanJunk = findViewById<LinearLayout>(R.id.btn_clean_junk)
        val btnAppManager = findViewById<LinearLayout>(R.id.btn_app_manager)

        btnBack.setOnClickListener(buttonClickListener)
        btnCleanRam.setOnClickListener(buttonClickListener)
        btnCleanJunk.setOnClickListener(buttonClickListener)
        btnAppManager.setOnClickListener(buttonClickListener)

        // The junk-clean shortcut is offered only when the screen was opened to end the process on
        // exit.
        if (!killAfterExit) {
            btnCleanJunk.visibility = View.GONE
        }

        optimizeInfoText = findViewById<TextView>(R.id.tv_optimize_animation_info)
        optimizeText = findViewById<TextView>(R.id.tv_optimize_animation)
        optimizeText!!.setText(R.string.detecting_cpu)
        coolDownView = findViewById<FrameLayout>(R.id.view_cool_down)
        doneView = findViewById<LinearLayout>(R.id.view_done)
        // Starting state: the cool-down area is shown and the done panel is removed from layout
        // until showDoneView reveals it.
        coolDownView!!.visibility = View.VISIBLE
        doneView!!.visibility = View.GONE
        optimizeLayout = findViewById<RelativeLayout>(R.id.view_optimize_animation)
        doneAnimationLayout = findViewById<RelativeLayout>(R.id.view_done_animation)
        thermometerPosition = findViewById<ImageView>(R.id.img_thermometer_position)
        thermometerLayout = findViewById<RelativeLayout>(R.id.view_thermometer)
        shadowImage = findViewById<ImageView>(R.id.img_shadow)
        congratulationsAnimation = findViewById<LottieAnimationView>(R.id.anim_congratulations)
        // Back stays blocked from this point until the flag is cleared through setAnimatingFlag.
        animating = true

        coolDownController = OptimizeAnimator(this, false)
        // The callback gets this activity and is told when the animator finishes.
        coolDownController!!.setOnFinishListener(PhoneCoolerCallback(this))
    }

    /**
     * Only the zoom-out on optimizeLayout carries a listener, so its events drive the next step;
     * the second fade-out is shared by both text views.
     */
    fun startCloseAnimation() {
        var fadeIn = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.animation_zoom_out
        )
        fadeIn.setAnimationListener(PhoneCoolerAnimationListener(this))
        optimizeLayout!!.startAnimation(fadeIn)

        fadeIn = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.animation_fade_out
        )
        optimizeText!!.startAnimation(fadeIn)
        // A view animation does not change visibility, so hiding the info text first keeps it
        // hidden once the fade ends.
        optimizeInfoText!!.visibility = View.INVISIBLE
        optimizeInfoText!!.startAnimation(fadeIn)
    }

    /**
     * The panel is made visible before the slide-in starts so the animation has something to draw;
     * the trophy listener gets this activity.
     */
    fun showDoneView() {
        val slideIn = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.animation_slide_in_right
        )
        doneView!!.visibility = View.VISIBLE
        doneView!!.startAnimation(slideIn)
        slideIn.setAnimationListener(PhoneCoolerTrophyListener(this))
    }

    override fun onBackPressed() {
        if (animating) {
            return
        } else {
            super.onBackPressed()
        }
    }

    private fun applyFonts() {
        val fontManager = FontManager(applicationContext)
        fontManager.applyProductSansRegular(optimizeText!!)
        fontManager.applyProductSansRegular(optimizeInfoText!!)
        fontManager.applyProductSansBold(findViewById<View>(R.id.title_name) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_cool_down_done_info) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_clean_ram_title) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_clean_ram_des) as TextView)
        fontManager.applyProductSansBold(findViewById<View>(R.id.tv_clean_ram_action) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_clean_junk_title) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_clean_junk_des) as TextView)
        fontManager.applyProductSansBold(findViewById<View>(R.id.tv_clean_junk_action) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_app_manager_title) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_pc_app_manager_des) as TextView)
        fontManager.applyProductSansBold(findViewById<View>(R.id.tv_app_manager_action) as TextView)
    }

    private fun applyStatusBar() {
        val window = window
        val context = applicationContext
        val statusBar = findViewById<View>(R.id.status_bar_background)
        // Translucent status lets content draw under the status bar, where the
        // status_bar_background view is painted white.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBar.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white))
        val backButton = findViewById<View>(R.id.img_btn_back) as ImageView
        // The back icon is tinted blue so it stands out on the white bar.
        backButton.setColorFilter(ContextCompat.getColor(this, R.color.color_blue))
    }

    /**
     * Builds the second interstitial with the unit id from appConfig.fullId and marks the device
     * from the string resource as a test device.
     */
    fun initAds() {
        interstitialHelper = com.google.android.gms.ads.InterstitialAd(this)
        interstitialHelper!!.adUnitId = appConfig?.fullId
        val adRequestBuilder = AdRequest.Builder()
        adRequestBuilder.addTestDevice(getString(R.string.device_test_id))
        val adRequest = adRequestBuilder.build()
        interstitialHelper!!.loadAd(adRequest)
        interstitialHelper!!.adListener = PhoneCoolerAmAdListener(this)
    }

    /**
     * Public entry points that forward to showDoneView and startCloseAnimation.
     */
    fun showResult() = showDoneView()
    fun onOptimizeFinished() = startCloseAnimation()

    companion object {
        @JvmStatic fun getOptimizeLayout(a: ActivityPhoneCooler) = a.optimizeLayout
        @JvmStatic fun getDoneAnimationLayout(a: ActivityPhoneCooler) = a.doneAnimationLayout
        @JvmStatic fun getOptimizeText(a: ActivityPhoneCooler) = a.optimizeText
        @JvmStatic fun getResultLayout(a: ActivityPhoneCooler) = a.thermometerLayout
        @JvmStatic fun getSuccessImage(a: ActivityPhoneCooler) = a.thermometerPosition
        @JvmStatic fun getShadowImage(a: ActivityPhoneCooler) = a.shadowImage
        @JvmStatic fun getCongratulationsAnimation(a: ActivityPhoneCooler) = a.congratulationsAnimation
        // Returns countdownTimer, not coolDownController, despite the accessor name.
        @JvmStatic fun getOptimizeAnimator(a: ActivityPhoneCooler) = a.countdownTimer
        @JvmStatic fun getLoadingLayout(a: ActivityPhoneCooler) = a.coolDownView
        @JvmStatic fun getAmInterstitialAd(a: ActivityPhoneCooler) = a.interstitialHelper
        @JvmStatic fun getFbInterstitialAd(a: ActivityPhoneCooler) = a.interstitialAd
        @JvmStatic fun getExtraKill(a: ActivityPhoneCooler) = a.killAfterExit
        // Writes killAfterExit, the same flag that getExtraKill reads and onDestroy checks.
        @JvmStatic fun setActiveFlag(a: ActivityPhoneCooler, v: Boolean) { a.killAfterExit = v }
        @JvmStatic fun setAnimatingFlag(a: ActivityPhoneCooler, v: Boolean) { a.animating = v }
    }
}
