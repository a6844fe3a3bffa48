/*
 * Runs a fast-charging screen: an optimize animation, then a done view with shortcut buttons, with
 * AdMob and Audience Network interstitials and a native ad loaded when a shared preference allows.
 * onCreate reads the EXTRA_KILL extra, starts the ad loads, then binds views, tints the status bar
 * and applies fonts, in that order. Listener classes from app.clean.listeners receive this
 * activity and reach its private views, timer, ads and flags only through the companion's static
 * accessors. onOptimizeFinished and showResult drive the switch from the animation to the done
 * view, and onDestroy releases ads and may end the whole process.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.AdsConfig
import app.clean.listeners.FastChargingFadeOutTimer
import app.clean.listeners.FastChargingAdListener
import app.clean.listeners.FastChargingAmAdListener
import app.clean.listeners.FastChargingAnimationListener
import app.clean.listeners.FastChargingCallback
import app.clean.listeners.FastChargingClickListener
import app.clean.listeners.FastChargingTrophyListener
import app.billing.AdLoader
import app.monitor.FontManager
import app.optimize.anim.OptimizeAnimator
import com.airbnb.lottie.LottieAnimationView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdRequest

class ActivityFastCharging : AppCompatActivity() {
    /**
     * While true, onBackPressed returns without leaving; initViews sets it and only
     * setAnimatingFlag changes it afterwards.
     */
    private var backDisabled = false
    private var interstitialAd: InterstitialAd? = null
    private var chargingMonitor: OptimizeAnimator? = null
    private var nativeAdManager: AdLoader? = null
    private var adLoader : com.google.android.gms.ads.InterstitialAd? = null
    private var adIds : AdsConfig? = null

    private var tvOptimize: TextView? = null
    private var tvOptimizeInfo: TextView? = null
    private var fastChargingView: FrameLayout? = null
    private var doneView: LinearLayout? = null
    private var optimizeAnimationView: RelativeLayout? = null
    private var doneAnimationView: RelativeLayout? = null
    private var batteryView: RelativeLayout? = null
    private var batteryImage1: ImageView? = null
    private var batteryImage2: ImageView? = null
    private var shadowImage: ImageView? = null
    private var congratsAnimation: LottieAnimationView? = null
    /**
     * Built during construction, before onCreate, with this activity and the values 3000 and 50;
     * getOptimizeAnimator returns this timer, not chargingMonitor.
     */
    private val countDownTimer = FastChargingFadeOutTimer(this, 3000, 50)

    /**
     * Defaults to true but is replaced from EXTRA_KILL whenever the launch intent carries any
     * extras; extras without that key give false, so the process survives exit.
     */
    private var killOnExit: Boolean = true

    companion object {
        private val EXTRA_KILL = "EXTRA_KILL"
        @JvmStatic fun getOptimizeLayout(a: ActivityFastCharging) = a.optimizeAnimationView
        @JvmStatic fun getDoneAnimationLayout(a: ActivityFastCharging) = a.doneAnimationView
        @JvmStatic fun getOptimizeText(a: ActivityFastCharging) = a.tvOptimize
        @JvmStatic fun getBatteryLayout(a: ActivityFastCharging) = a.batteryView
        @JvmStatic fun getFirstIcon(a: ActivityFastCharging) = a.batteryImage1
        @JvmStatic fun getSecondIcon(a: ActivityFastCharging) = a.batteryImage2
        @JvmStatic fun getShadowImage(a: ActivityFastCharging) = a.shadowImage
        @JvmStatic fun getLottieView(a: ActivityFastCharging) = a.congratsAnimation
        @JvmStatic fun getOptimizeAnimator(a: ActivityFastCharging) = a.countDownTimer
        @JvmStatic fun getFastChargingView(a: ActivityFastCharging) = a.fastChargingView
        @JvmStatic fun getAdLoader(a: ActivityFastCharging) = a.adLoader
        @JvmStatic fun getInterstitialAd(a: ActivityFastCharging) = a.interstitialAd
        @JvmStatic fun getKillOnExit(a: ActivityFastCharging) = a.killOnExit
        @JvmStatic fun setKillOnExit(a: ActivityFastCharging, v: Boolean) { a.killOnExit = v }
        @JvmStatic fun setAnimatingFlag(a: ActivityFastCharging, v: Boolean) { a.backDisabled = v }
    }

    /**
     * One listener instance, holding this activity, is shared by all five buttons bound in
     * initViews.
     */
    private var clickListener = FastChargingClickListener(this)

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout; applyFonts
     * depends on the text fields bound here.
     */
    fun initViews() {
        val btnBack = findViewById<FrameLayout>(R.id.btn_back)
        val btnCleanRam = findViewById<LinearLayout>(R.id.btn_clean_ram)
        val btnCleanJunk = findViewById<LinearLayout>(R.id.btn_clean_junk)
        val btnCoolDown = findViewById<LinearLayout>(R.id.btn_cool_down)
        val btnAppManager = findViewById<LinearLayout>(R.id.btn_app_manager)

        btnBack.setOnClickListener(clickListener)
        btnCleanRam.setOnClickListener(clickListener)
        btnCleanJunk.setOnClickListener(clickListener)
        btnCoolDown.setOnClickListener(clickListener)
        btnAppManager.setOnClickListener(clickListener)

        optimizeAnimationView = findViewById(R.id.view_optimize_animation)
        doneAnimationView = findViewById(R.id.view_done_animation)
        batteryImage1 = findViewById(R.id.img_battery_position_1)
        batteryImage2 = findViewById(R.id.img_battery_position_2)
        batteryView = findViewById(R.id.view_battery)
        shadowImage = findViewById(R.id.img_shadow)
        congratsAnimation = findViewById(R.id.anim_congratulations)

        tvOptimizeInfo = findViewById(R.id.tv_optimize_animation_info)
        tvOptimize = findViewById(R.id.tv_optimize_animation)
        // Throws NullPointerException if the layout lacks this id.
        tvOptimize!!.setText(R.string.fast_charging)
        fastChargingView = findViewById(R.id.view_fast_charging)
        doneView = findViewById(R.id.view_done)

        // Starts on the animation view; showDoneView reveals the done view later.
        fastChargingView!!.visibility = View.VISIBLE
        doneView!!.visibility = View.GONE

        // When the process is kept alive on exit, the junk-clean shortcut is hidden.
        if (!killOnExit){
            btnCleanJunk.visibility = View.GONE
        }
        // Back stays blocked from here until a listener clears the flag through setAnimatingFlag.
        backDisabled = true

        // Created with this activity and true; FastChargingCallback is registered as its finish
        // listener.
        chargingMonitor = OptimizeAnimator(this, true)
        chargingMonitor!!.setOnFinishListener(FastChargingCallback(this))
    }

    /**
     * Builds the AdMob interstitial from adIds.fullId, which is passed as null if adIds is unset;
     * loadAd is issued before the listener is attached.
     */
    fun initAdRequest() {
        adLoader = com.google.android.gms.ads.InterstitialAd(this)
        adLoader!!.setAdUnitId(adIds?.fullId)
        adLoader!!.loadAd(AdRequest.Builder().addTestDevice(getString((R.string.device_test_id))).build())
        adLoader!!.setAdListener(FastChargingAmAdListener(this))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created first because both interstitial loaders read their unit ids from it.
        adIds = AdsConfig(this)
        setContentView(R.layout.activity_fast_charging)

        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            killOnExit = bundle.getBoolean(EXTRA_KILL)
        }

        // Asks the system to dismiss open system dialogs, such as the notification shade, before
        // this screen shows.
        sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        val context = applicationContext
        // Reads a preference file named after the package; the default true means ads load unless
        // the flag was explicitly stored as false.
        if (context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getBoolean("show_ads_in_app", true)) {
            val fbAdContainer = findViewById<NativeAdLayout>(R.id.native_ad_fb_container)
            val adMobContainer = findViewById<FrameLayout>(R.id.native_ad_am_container)
            val containerLayout = findViewById<RelativeLayout>(R.id.view_ads)

            nativeAdManager = AdLoader(context, "ActivityFastCharging")
            nativeAdManager!!.setContainers(adMobContainer, fbAdContainer, containerLayout)
            // Any exception is logged and swallowed so view setup still runs; an exception in
            // loadInterstitialAd skips initAdRequest and loadNative.
            try {
                loadInterstitialAd()
                initAdRequest()
                nativeAdManager!!.loadNative()
            } catch (e: Exception) {
                Log.i("dev.log", "Exception = " + e.message)
            }

        }

        initViews()
        setupStatusBar()
        applyFonts()
    }

    /**
     * Ad objects are released before super.onDestroy; the AdMob interstitial is only dropped, not
     * destroyed.
     */
    override fun onDestroy() {
        adLoader = null
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
        }
        if (nativeAdManager != null) {
            nativeAdManager!!.destroy()
        }
        super.onDestroy()
        Runtime.getRuntime().gc()
        // Ends the entire app process, not just this activity, whenever killOnExit is still true.
        if (killOnExit) {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**
     * Audience Network interstitial, created with the application context and adIds.fanFullId,
     * with loadAd called before the listener is set.
     */
    fun loadInterstitialAd() {
        interstitialAd = InterstitialAd(application, adIds?.fanFullId)
        interstitialAd!!.loadAd()
        interstitialAd!!.setAdListener(FastChargingAdListener(this))
    }

    /**
     * The zoom-out on the optimize layout carries FastChargingAnimationListener; one fade-out
     * instance is shared by both texts, and the info text is made INVISIBLE at once.
     */
    fun hideOptimizeViews() {
        var animation: Animation = AnimationUtils.loadAnimation(applicationContext, R.anim.animation_zoom_out)
        animation.setAnimationListener(FastChargingAnimationListener(this));
        optimizeAnimationView!!.startAnimation(animation)

        animation = AnimationUtils.loadAnimation(applicationContext, R.anim.animation_fade_out)
        tvOptimize!!.startAnimation(animation);
        tvOptimizeInfo!!.visibility = View.INVISIBLE
        tvOptimizeInfo!!.startAnimation(animation);
    }

    /**
     * Every finish call, including ones from the listeners, exits with the slide-out and fade
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }

    /**
     * Ignored while backDisabled is set; otherwise it leaves with the same transition as finish.
     */
    override fun onBackPressed() {
        if (backDisabled) {
            return
        }
        super.onBackPressed()
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }

    /**
     * Uses tvOptimize and tvOptimizeInfo with !!, so it must run after initViews.
     */
    fun applyFonts() {
        val fontManager = FontManager(applicationContext)
        fontManager.applyProductSansRegular(tvOptimize!!)
        fontManager.applyProductSansRegular(tvOptimizeInfo!!)
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.title_name))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_fast_charging_done_info))

        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_clean_ram_title))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_clean_ram_des))
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.tv_clean_ram_action))

        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_clean_junk_title))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_clean_junk_des))
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.tv_clean_junk_action))

        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_cool_down_title))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_cool_down_des))
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.tv_cool_down_action))

        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_app_manager_title))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_pc_app_manager_des))
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.tv_app_manager_action))


    }
    /**
     * Paints the status bar area white through StatusBarHelper and tints the back arrow blue.
     */
    fun setupStatusBar() {
        val w = window
        val context = applicationContext
        val statusBarBackground = findViewById<View>(R.id.status_bar_background)
        this.setStatusBarColor(R.color.color_white, w, context, statusBarBackground)
        val btnBackImage = findViewById<ImageView>(R.id.img_btn_back)
        btnBackImage.setColorFilter(ContextCompat.getColor(this, R.color.color_blue))
    }
    private fun setStatusBarColor(colorRes: Int, window: android.view.Window, context: Context, statusBar: View) =
        app.monitor.StatusBarHelper.applyStatusBarColor(window, context, statusBar, ContextCompat.getColor(context, colorRes))
    /**
     * The trophy listener is attached after startAnimation but within the same main-thread call,
     * so it is in place before the animation starts running.
     */
    fun showDoneView() {
        val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.animation_slide_in_right)
        doneView!!.visibility = View.VISIBLE
        doneView!!.startAnimation(animation)
        animation.setAnimationListener(FastChargingTrophyListener(this));
    }

    /**
     * Both are one-line aliases: showResult reveals the done view and onOptimizeFinished starts
     * hiding the animation views.
     */
    fun showResult() = showDoneView()
    fun onOptimizeFinished() = hideOptimizeViews()
}
