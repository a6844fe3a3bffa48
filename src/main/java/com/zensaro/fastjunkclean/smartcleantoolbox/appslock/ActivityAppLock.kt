/*
 * Runs a lock screen over another app and chooses between pattern and fingerprint entry. onCreate
 * reads settings from the SHARED_PREFERENCES_NAME file, shows one of two pattern views, starts
 * fingerprint listening when the device allows it, watches the home and recents keys, and may
 * schedule ads through a LockTimer. Listener objects built here receive this activity and reach
 * its state through the companion. The companion's active flag is true from onCreate until
 * onDestroy.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.appslock

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.applock.listener.AppLockPatternCheckListener
import app.applock.listener.AppLockPatternListener
import app.applock.listener.FingerprintListener
import app.applock.listener.FrameAnimationEndListener
import app.applock.listener.HomeKeyListener
import app.applock.listener.LockAnimationEndListener
import app.applock.listener.LockTimer
import app.billing.AdLoader
import app.dialog.click.FingerprintAuthHelper
import app.lock.service.ScreenReceiverManager
import com.airbnb.lottie.LottieAnimationView
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView
import unnamed.AppLockAnimationRunnable

/**
 * Lock screen that AppLockManager starts over a locked app (extra "appPackageName"). The pattern
 * (or a fingerprint) is checked against KEY_PASSWORD; on success it broadcasts
 * "action_application_passed" with the package, which AppLockReceiver turns into a grace period.
 */
class ActivityAppLock : AppCompatActivity() {

    var preferences: SharedPreferences? = null
    var appPackageName: String? = null
    var patternLayout: FrameLayout? = null
    var fingerprintLayout: RelativeLayout? = null
    var fingerprintImage: ImageView? = null
    var fingerprintAnimation: LottieAnimationView? = null
    var patternLockView: PatternsLockView? = null
    var vibratePatternLockView: PatternsLockView? = null
    var titleText: TextView? = null
    var shakeAnimation: Animation? = null
    var fingerprintHandler: FingerprintAuthHelper? = null
    /**
     * fingerprintAvailable is decided once, in onCreate. fingerprintSuspended can switch
     * fingerprint off later without losing that device check, and isFingerprintAvailable is true
     * only when the first is set and the second is not.
     */
    var fingerprintAvailable = false
    var fingerprintSuspended = false
    /**
     * unlocked makes passed send its broadcast at most once. Only setting it false, directly or
     * through setUnlocked(false), allows another broadcast.
     */
    var unlocked = false
    /**
     * Both runnables are AppLockAnimationRunnable instances, given 0 and 1. onDestroy removes both
     * from fingerprintImage's message queue.
     */
    val unlockRunnable: Runnable = AppLockAnimationRunnable(0, this)
    val relockRunnable: Runnable = AppLockAnimationRunnable(1, this)
    private var screenReceiverManager: ScreenReceiverManager? = null
    private var adTimer: LockTimer? = null
    private var adLoader: AdLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_lock)
        active = true
        // Null when the extra is missing. The icon lookup below then throws on appPackageName!!,
        // the catch handles it, and the default icon stays.
        appPackageName = intent.getStringExtra("appPackageName")
        // This settings file is separate from the package-named file read for the ad flag at the
        // end of onCreate.
        preferences = getSharedPreferences("SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE)
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_shake_horizontal)
        patternLayout = findViewById(R.id.view_pattern_lock)
        fingerprintLayout = findViewById(R.id.view_fingerprint_lock)
        fingerprintImage = findViewById(R.id.img_fingerprint)
        fingerprintAnimation = findViewById(R.id.fingerprint_animation)
        patternLockView = findViewById(R.id.lock_view)
        vibratePatternLockView = findViewById(R.id.lock_view_vibrate)
        titleText = findViewById(R.id.title_name)

        // The locked app's own icon tells the user what is being unlocked
        try {
            findViewById<ImageView>(R.id.img_icon).setImageDrawable(packageManager.getApplicationIcon(appPackageName!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Anti-peeping is applied to both pattern views, so it holds whichever one is shown.
        if (preferences!!.getBoolean("KEY_ANTI_PEEPING", false)) {
            patternLockView!!.setAntiPeeping(true)
            vibratePatternLockView!!.setAntiPeeping(true)
        }
        // Only one pattern view is visible. KEY_VIBRATE selects the one wired to
        // AppLockPatternCheckListener instead of AppLockPatternListener.
        if (preferences!!.getBoolean("KEY_VIBRATE", false)) {
            vibratePatternLockView!!.visibility = View.VISIBLE
            patternLockView!!.visibility = View.GONE
        } else {
            patternLockView!!.visibility = View.VISIBLE
            vibratePatternLockView!!.visibility = View.GONE
        }
        patternLockView!!.setGestureCallback(AppLockPatternListener(this))
        vibratePatternLockView!!.setGestureCallback(AppLockPatternCheckListener(this))

        // Fingerprint first when the device has one enrolled and the setting allows it
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && preferences!!.getBoolean("KEY_USE_FINGERPRINT_UNLOCK", true)) {
            try {
                // Starts true, and each failed check clears it: a keyguard that is not secure or a
                // device with no enrolled fingerprints disables it. A null KeyguardManager does
                // not disable it.
                fingerprintAvailable = true
                val keyguardManager = getSystemService(KeyguardManager::class.java)
                val fingerprintManager = getSystemService(FingerprintManager::class.java)
                if (keyguardManager != null && !keyguardManager.isKeyguardSecure) {
                    fingerprintAvailable = false
                }
                if (fingerprintManager == null || !fingerprintManager.hasEnrolledFingerprints()) {
                    fingerprintAvailable = false
                }
                if (fingerprintAvailable) {
                    fingerprintHandler = FingerprintAuthHelper(fingerprintManager, FingerprintListener(this))
                }
            } catch (e: Exception) {
                // Any exception during setup falls back to the pattern.
                fingerprintAvailable = false
                e.printStackTrace()
            }
        }
        if (fingerprintAvailable && fingerprintHandler != null) {
            fingerprintLayout!!.visibility = View.VISIBLE
            patternLayout!!.visibility = View.GONE
            // A tap on the fingerprint area switches to the pattern
            fingerprintLayout!!.setOnClickListener { animateToPattern() }
            // Listening starts here and is stopped by animateToPattern or onDestroy.
            fingerprintHandler!!.startListening()
        } else {
            fingerprintLayout!!.visibility = View.GONE
            patternLayout!!.visibility = View.VISIBLE
        }

        // Home and recents close the lock screen (the locked app stays behind it, locked)
        screenReceiverManager = ScreenReceiverManager(this)
        screenReceiverManager!!.startWatch(HomeKeyListener(this))

        // Ads load a moment after the screen shows, unless the stored flag turns them off
        val adPrefs = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        // The ad flag defaults to on, so ads are scheduled unless false is stored for it.
        if (adPrefs.getBoolean("show_ads_in_app", true)) {
            // The timer is kept in a field so onDestroy can cancel it if the screen closes first.
            adTimer = LockTimer(this, 1000L, 1000L)
            adTimer!!.start()
        }
    }

    fun checkPassword(password: String) {
        // A missing stored password never equals the drawn string, so with no KEY_PASSWORD every
        // pattern is rejected.
        if (password == preferences!!.getString("KEY_PASSWORD", null)) {
            // passed runs before the clears, so unlocked is already true when a clear reports
            // back.
            passed()
            // The cleared pattern reports onPatternCleared, which finishes the screen once unlocked
            patternLockView!!.clearPattern(true, false, true, 300)
            // The success clears differ from the wrong-pattern clears only in the second argument.
            // Both views are cleared, though only one is visible.
            vibratePatternLockView!!.clearPattern(true, false, true, 300)
        } else {
            titleText!!.setText(R.string.wrong_pattern)
            titleText!!.setTextColor(resources.getColor(R.color.color_node_fail))
            patternLockView!!.clearPattern(true, true, true, 300)
            vibratePatternLockView!!.clearPattern(true, true, true, 300)
        }
    }

    // Marks the app unlocked and tells AppLockManager (through AppLockReceiver) once
    fun passed() {
        if (unlocked) return
        unlocked = true
        val passedIntent = Intent("action_application_passed")
        passedIntent.putExtra("appPackageName", appPackageName)
        // setPackage limits delivery to receivers inside this app.
        passedIntent.setPackage(packageName)
        sendBroadcast(passedIntent)
    }

    fun animateToPattern() {
        // Fingerprint listening is stopped first whenever it was set up, before its layout is
        // hidden.
        if (fingerprintAvailable) {
            fingerprintHandler?.stopListening()
        }
        fingerprintLayout!!.visibility = View.GONE
        val fadeOutAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.animation_fade_out)
        fingerprintLayout!!.setAnimation(fadeOutAnimation)
        fadeOutAnimation.setAnimationListener(LockAnimationEndListener(this))
        val growFromBottomAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.animation_grow_from_bottom)
        patternLayout!!.visibility = View.VISIBLE
        patternLayout!!.setAnimation(growFromBottomAnimation)
        // LockAnimationEndListener and FrameAnimationEndListener receive this activity and are
        // attached after setAnimation, which does not start the animation at once.
        growFromBottomAnimation.setAnimationListener(FrameAnimationEndListener(this))
    }

    /**
     * The companion's loadAds wraps this. Each call builds a fresh AdLoader, and the latest one is
     * the one onDestroy destroys.
     */
    fun loadAds() {
        adLoader = AdLoader(applicationContext, "ActivityAppLock")
        adLoader!!.setNativeContainers(
            findViewById(R.id.native_ad_am_container),
            findViewById(R.id.native_ad_fb_container),
            findViewById(R.id.view_ads)
        )
        adLoader!!.setLayoutIds(R.layout.native_ads_fb_app_lock, R.layout.native_ads_am_unified_app_lock)
        try {
            // A failed load is logged, and the lock screen carries on without ads.
            adLoader!!.loadAds()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Back leaves to the launcher, so the locked app is not shown without the pattern
    override fun onBackPressed() {
        val home = Intent(Intent.ACTION_MAIN)
        home.addCategory(Intent.CATEGORY_HOME)
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(home)
        finish()
    }

    override fun onDestroy() {
        // Everything started in onCreate is released here. The ?. calls skip anything never
        // created, such as the ad timer when ads are off.
        super.onDestroy()
        active = false
        fingerprintHandler?.stopListening()
        screenReceiverManager?.stopWatch()
        adTimer?.cancel()
        adLoader?.destroy()
        fingerprintImage?.removeCallbacks(unlockRunnable)
        fingerprintImage?.removeCallbacks(relockRunnable)
    }

    // Static members for AppLockManager, AppLockReceiver and the Java listeners
    companion object {
        @Volatile
        private var active = false

        @JvmStatic fun isActive(): Boolean = active
        @JvmStatic fun setActive(value: Boolean) { active = value }

        @JvmStatic fun getPatternLayout(a: ActivityAppLock): FrameLayout? = a.patternLayout
        @JvmStatic fun getFingerprintLayout(a: ActivityAppLock): RelativeLayout? = a.fingerprintLayout
        @JvmStatic fun getFingerprintImage(a: ActivityAppLock): ImageView? = a.fingerprintImage
        @JvmStatic fun getFingerprintAnimation(a: ActivityAppLock): LottieAnimationView? = a.fingerprintAnimation
        @JvmStatic fun getRelockRunnable(a: ActivityAppLock): Runnable = a.relockRunnable
        @JvmStatic fun getUnlockRunnable(a: ActivityAppLock): Runnable = a.unlockRunnable
        @JvmStatic fun getShakeAnimation(a: ActivityAppLock): Animation? = a.shakeAnimation
        @JvmStatic fun isFingerprintAvailable(a: ActivityAppLock): Boolean = a.fingerprintAvailable && !a.fingerprintSuspended
        @JvmStatic fun setFingerprintSuspended(a: ActivityAppLock, value: Boolean) { a.fingerprintSuspended = value }
        @JvmStatic fun animateToPattern(a: ActivityAppLock) { a.animateToPattern() }
        @JvmStatic fun checkPassword(a: ActivityAppLock, password: String) { a.checkPassword(password) }
        @JvmStatic fun isUnlocked(a: ActivityAppLock): Boolean = a.unlocked
        /**
         * true goes through passed, so it also sends the broadcast at most once. false only clears
         * the flag and sends nothing.
         */
        @JvmStatic fun setUnlocked(a: ActivityAppLock, value: Boolean) { if (value) a.passed() else a.unlocked = false }
        @JvmStatic fun loadAds(a: ActivityAppLock) { a.loadAds() }
    }
}
