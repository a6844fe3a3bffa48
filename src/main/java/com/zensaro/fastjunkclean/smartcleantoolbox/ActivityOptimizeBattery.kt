/*
 * Runs a battery-optimizing screen that plays an optimizing animation and then shows a "done"
 * panel offering further cleaning actions. onCreate inflates the layout, reads the exit flag and
 * opens CleanerDatabase. When the preference allows ads, it also sets up native ads and
 * interstitials from Google Mobile Ads and Facebook Audience Network. It then calls initViews,
 * setupStatusBar and applyFonts in that order. Listener objects built with this activity drive the
 * animation steps and reach its private state through the companion accessors, and onDestroy can
 * end the whole process.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox

import android.support.v7.app.AppCompatActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.View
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
import app.clean.listeners.AnimationCountDownTimer
import app.clean.listeners.BatteryAnimListener
import app.clean.listeners.BatteryDialogCallback
import app.clean.listeners.BatteryOptimizeClickListener
import app.clean.listeners.CoolerAdListener
import app.clean.listeners.FullAdListener
import app.clean.listeners.TrophyAnimationListener
import app.data.CleanerDatabase
import app.monitor.AppConstants
import app.monitor.FontManager
import app.optimize.anim.OptimizeAnimator

class ActivityOptimizeBattery : AppCompatActivity() {

    /**
     * Set to true in initViews and cleared only through setAnimating; while it is true,
     * onBackPressed does nothing.
     */
    private var isAnimating = false
    private var appPrefs: CleanerDatabase? = null

    private var optimizingView: FrameLayout? = null
    private var doneView: LinearLayout? = null
    private var congratulationsAnimation: LottieAnimationView? = null
    private var optimizeText: TextView? = null
    private var optimizeAnimationView: RelativeLayout? = null
    private var optimizeInfoText: TextView? = null
    private var doneAnimationView: RelativeLayout? = null
    private var batteryPosition1: ImageView? = null
    private var batteryPosition2: ImageView? = null
    private var batteryView: RelativeLayout? = null
    private var shadowImage: ImageView? = null

    /**
     * Starts true and is overwritten from EXTRA_KILL in onCreate. Without extras it stays true;
     * with extras that lack the key, getBoolean gives false.
     */
    private var killProcessOnExit = true
    /**
     * Interstitial from Google Mobile Ads; interstitialAd below is the Facebook Audience Network
     * one.
     */
    private var interstitialLoader: com.google.android.gms.ads.InterstitialAd? = null
    private var interstitialAd: InterstitialAd? = null
    private var adConfig: AdsConfig? = null
    private var nativeAdManager: AdLoader? = null
    private var optimizeManager: OptimizeAnimator? = null

    /**
     * One listener instance is shared by the back button and all three action buttons in
     * initViews.
     */
    private var clickListener: View.OnClickListener = BatteryOptimizeClickListener(this)

    /**
     * Built when the activity object is constructed, so it exists before onCreate and is reachable
     * through getOptimizeTimer.
     */
    private val optimizeTimer = AnimationCountDownTimer(this, 3000, 50)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery_optimize)
        adConfig = AdsConfig(this)

        val extras = intent.extras
        if (extras != null) {
            killProcessOnExit = extras.getBoolean("EXTRA_KILL")
        }
        // Asks the system to close open system dialogs, such as the notification shade, so this
        // screen is in front.
        sendBroadcast(Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"))

        appPrefs = CleanerDatabase(applicationContext)

        // The flag is read from the preferences file named after the package, and a missing key
        // counts as true, so ads load by default. When it is false, nativeAdManager and both
        // interstitials stay null, which the safe calls in onDestroy allow.
        val isRemoveAds = applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE).getBoolean("show_ads_in_app", true)
        if (isRemoveAds) {
            val fanContainer = findViewById<NativeAdLayout>(R.id.native_ad_fb_container)
            val amContainer = findViewById<FrameLayout>(R.id.native_ad_am_container)
            val adsView = findViewById<RelativeLayout>(R.id.view_ads)
            nativeAdManager = AdLoader(applicationContext, "ActivityOptimizeBattery")
            nativeAdManager?.bindViews(amContainer, fanContainer, adsView)
            // If one call throws, the rest of the block is skipped and only the message is logged.
            // For example, an exception in createInterstitialAd leaves the Google interstitial and
            // the native ad unloaded.
            try {
                createInterstitialAd()
                loadInterstitialAd()
                nativeAdManager?.load()
            } catch (e: Exception) {
                Log.i("dev.log", "Exception = " + e.message)
            }
        }

        // initViews must run first, because applyFonts dereferences optimizeText and
        // optimizeInfoText with !! and would throw if they were unset.
        initViews()
        setupStatusBar()
        applyFonts()
    }

    override fun onDestroy() {
        appPrefs = null
        interstitialLoader = null
        // Ads and the animator are released before super.onDestroy; each call is safe-called, so
        // it is skipped when that object was never created.
        interstitialAd?.destroy()
        appPrefs?.closeDatabase()
        appPrefs = null
        nativeAdManager?.destroy()
        optimizeManager?.stop()
        super.onDestroy()
        Runtime.getRuntime().gc()

        // Killing this pid ends the whole app process, including any other activities or services
        // running in it.
        if (killProcessOnExit) {
            val myPid = Process.myPid()
            Process.killProcess(myPid)
        }
    }

    /**
     * Back is ignored while animating. Otherwise it returns RESULT_OK with RESULT_MODE 0, sets
     * AppConstants.scanning and stores the current time under COLUMN_TIME_OPTIMIZE. appPrefs is
     * set in onCreate, so the !! holds until onDestroy.
     */
    override fun onBackPressed() {
        if (!isAnimating) {
            val resultIntent = Intent()
            resultIntent.putExtra("RESULT_MODE", 0)
            setResult(Activity.RESULT_OK, resultIntent)
            AppConstants.scanning = true
            appPrefs!!.saveLongValueCallback("COLUMN_TIME_OPTIMIZE", System.currentTimeMillis())
            super.onBackPressed()
            overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
        }
    }

    /**
     * Gives exits through finish the same slide-out transition that back navigation uses.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }

    /**
     * Shows the optimizing panel, hides the done panel and marks the screen as animating. It
     * creates OptimizeAnimator with BatteryDialogCallback as its finish listener. The view fields
     * it assigns are the ones later dereferenced with !!.
     */
    fun initViews() {
        val backButton = findViewById<FrameLayout>(R.id.btn_back)
        val cleanRamButton = findViewById<LinearLayout>(R.id.btn_clean_ram)
        val coolDownButton = findViewById<LinearLayout>(R.id.btn_cool_down)
        val appManagerButton = findViewById<LinearLayout>(R.id.btn_app_manager)

        backButton.setOnClickListener(clickListener)
        cleanRamButton.setOnClickListener(clickListener)
        coolDownButton.setOnClickListener(clickListener)
        appManagerButton.setOnClickListener(clickListener)

        optimizeInfoText = findViewById(R.id.tv_optimize_animation_info)
        optimizeText = findViewById<TextView>(R.id.tv_optimize_animation).apply {
            setText(R.string.auto_optimizing)
        }
        optimizeAnimationView = findViewById(R.id.view_optimize_animation)
        doneAnimationView = findViewById(R.id.view_done_animation)
        batteryPosition1 = findViewById(R.id.img_battery_position_1)
        batteryPosition2 = findViewById(R.id.img_battery_position_2)
        batteryView = findViewById(R.id.view_battery)
        shadowImage = findViewById(R.id.img_shadow)
        congratulationsAnimation = findViewById(R.id.anim_congratulations)
        optimizingView = findViewById(R.id.view_optimizing)
        doneView = findViewById(R.id.view_done)

        optimizingView!!.visibility = View.VISIBLE
        doneView!!.visibility = View.GONE
        isAnimating = true
        optimizeManager = OptimizeAnimator(this, false)
        optimizeManager?.onFinishListener = BatteryDialogCallback(this)
    }

    /**
     * Zooms out the animation area with BatteryAnimListener attached and fades out both texts. One
     * fade Animation instance is started on two views, and the info text is made invisible first,
     * so it stays hidden after the fade.
     */
    fun playZoomOutAnimation() {
        val zoomOutAnim = AnimationUtils.loadAnimation(this.applicationContext, R.anim.animation_zoom_out)
        zoomOutAnim.setAnimationListener(BatteryAnimListener(this))
        optimizeAnimationView!!.startAnimation(zoomOutAnim)

        val fadeOutAnim = AnimationUtils.loadAnimation(this.applicationContext, R.anim.animation_fade_out)
        optimizeText!!.startAnimation(fadeOutAnim)

        optimizeInfoText!!.visibility = View.INVISIBLE
        optimizeInfoText!!.startAnimation(fadeOutAnim)
    }

    /**
     * Unit id comes from adConfig.fullId, so it is null when adConfig is null. The request is
     * tagged with the test device id from resources, and the listener is attached after loadAd is
     * called.
     */
    fun loadInterstitialAd() {
        interstitialLoader = com.google.android.gms.ads.InterstitialAd(this).apply {
            adUnitId = adConfig?.fullId
            val adRequest = AdRequest.Builder().run {
                addTestDevice(getString(R.string.device_test_id))
                build()
            }
            loadAd(adRequest)
            adListener = CoolerAdListener(this@ActivityOptimizeBattery)
        }
    }

    /**
     * Uses adConfig.fanFullId and starts loading before CoolerAdListener's counterpart,
     * FullAdListener, is attached.
     */
    fun createInterstitialAd() {
        interstitialAd = InterstitialAd(application, adConfig?.fanFullId).apply {
            loadAd()
            setAdListener(FullAdListener(this@ActivityOptimizeBattery))
        }
    }

    /**
     * findViewById results are passed without null checks, so every listed id must exist in
     * activity_battery_optimize.
     */
    fun applyFonts() {
        FontManager(applicationContext).apply {
            applyProductSansRegular(optimizeText!!)
            applyProductSansRegular(optimizeInfoText!!)
            applyProductSansBold(findViewById(R.id.title_name))
            applyProductSansRegular(findViewById(R.id.tv_optimized_info))
            applyProductSansRegular(findViewById(R.id.tv_clean_ram_title))
            applyProductSansRegular(findViewById(R.id.tv_clean_ram_des))
            applyProductSansBold(findViewById(R.id.tv_clean_ram_action))
            applyProductSansRegular(findViewById(R.id.tv_cool_down_title))
            applyProductSansRegular(findViewById(R.id.tv_cool_down_des))
            applyProductSansBold(findViewById(R.id.tv_cool_down_action))
            applyProductSansRegular(findViewById(R.id.tv_app_manager_title))
            applyProductSansRegular(findViewById(R.id.tv_pc_app_manager_des))
            applyProductSansBold(findViewById(R.id.tv_app_manager_action))
        }
    }

    /**
     * Paints the status bar background white, then tints the back icon blue; the helper returns
     * the icon so the second step can use it.
     */
    fun setupStatusBar() {
        val result = window.findColorView(applicationContext, 
            findViewById(R.id.status_bar_background), 
            R.color.color_white, 
            findViewById<ImageView>(R.id.img_btn_back))
        window.setStatusBarColor(this, R.color.color_blue, result)
    }

    /**
     * Passes the receiver window to StatusBarHelper along with the resolved colour, and returns
     * backIcon unchanged.
     */
    private fun android.view.Window.findColorView(context: android.content.Context, statusBar: View, colorRes: Int, backIcon: ImageView): ImageView {
        app.monitor.StatusBarHelper.applyStatusBarColor(this, context, statusBar, android.support.v4.content.ContextCompat.getColor(context, colorRes))
        return backIcon
    }
    /**
     * The Window receiver is not used; only the icon receives the colour filter.
     */
    private fun android.view.Window.setStatusBarColor(context: android.content.Context, colorRes: Int, icon: ImageView) =
        icon.setColorFilter(android.support.v4.content.ContextCompat.getColor(context, colorRes))
    /**
     * The slide-in starts before TrophyAnimationListener is attached to it.
     */
    fun showDoneView() {
        val slideInAnim = AnimationUtils.loadAnimation(this.applicationContext, R.anim.animation_slide_in_right)
        doneView!!.visibility = View.VISIBLE
        doneView!!.startAnimation(slideInAnim)
        slideInAnim.setAnimationListener(TrophyAnimationListener(this))
    }

    /**
     * Static accessors let code outside the class read the private views, ads and timer and change
     * two flags.
     */
    companion object {
        @JvmStatic fun getOptimizingView(a: ActivityOptimizeBattery) = a.optimizingView
        @JvmStatic fun getInterstitialLoader(a: ActivityOptimizeBattery) = a.interstitialLoader
        @JvmStatic fun getInterstitialAd(a: ActivityOptimizeBattery) = a.interstitialAd
        @JvmStatic fun getOptimizeAnimationView(a: ActivityOptimizeBattery) = a.optimizeAnimationView
        @JvmStatic fun getDoneAnimationView(a: ActivityOptimizeBattery) = a.doneAnimationView
        @JvmStatic fun getOptimizeText(a: ActivityOptimizeBattery) = a.optimizeText
        @JvmStatic fun getBatteryView(a: ActivityOptimizeBattery) = a.batteryView
        @JvmStatic fun getBatteryPosition1(a: ActivityOptimizeBattery) = a.batteryPosition1
        @JvmStatic fun getBatteryPosition2(a: ActivityOptimizeBattery) = a.batteryPosition2
        @JvmStatic fun getShadowImage(a: ActivityOptimizeBattery) = a.shadowImage
        @JvmStatic fun getCongratulationsAnimation(a: ActivityOptimizeBattery) = a.congratulationsAnimation
        @JvmStatic fun getOptimizeTimer(a: ActivityOptimizeBattery) = a.optimizeTimer
        @JvmStatic fun getKillProcessOnExit(a: ActivityOptimizeBattery) = a.killProcessOnExit
        /**
         * killProcessOnExit and isAnimating are the only fields these accessors can change.
         */
        @JvmStatic fun setKillProcessOnExit(a: ActivityOptimizeBattery, v: Boolean) { a.killProcessOnExit = v }
        @JvmStatic fun setAnimating(a: ActivityOptimizeBattery, v: Boolean) { a.isAnimating = v }
    }
}
