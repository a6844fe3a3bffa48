/*
 * Runs the app-lock screen. It has a home view that lists launchable apps with lock toggles, and a
 * password view that is unlocked with a drawn pattern or, where available, a fingerprint. onCreate
 * wires the views and chooses pattern or fingerprint entry from stored preferences. It then starts
 * AppLoadTask to build the app list off the main thread, and shows either the password view or the
 * home view with a permission prompt. Every resume after the first brings the password view back,
 * except the one after an overlay-settings request. The listener objects built with this activity
 * read and change its state through the companion's accessors and call back into verifyPassword,
 * hideFingerprintLayout and promptPermissions.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.appslock

import android.support.v7.app.AppCompatActivity
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView
import app.applock.listener.AppLockToggleListener
import app.applock.listener.AppsLockHomeFrameAnimListener
import app.applock.listener.AppsLockHomePatternListener
import app.applock.listener.AppsLockHomeRelativeAnimListener
import app.applock.listener.HomeClickListener
import app.applock.listener.HomeFingerprintListener
import app.applock.listener.HomeLayoutSwitcher
import app.applock.listener.HomePatternListener
import app.lock.adapter.AppLockAdapter
import app.lock.model.AppInfo
import app.lock.storage.LockedAppsStore
import app.dialog.click.AppDialogs
import app.dialog.click.FingerprintAuthHelper
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import unnamed.AppsLockHomeUpdater

class ActivityAppsLockHome : AppCompatActivity() {

    /**
     * Opened in onCreate and null until then. It is read for KEY_ANTI_PEEPING, KEY_VIBRATE,
     * KEY_PASSWORD and KEY_USE_FINGERPRINT_UNLOCK, so every !! use here depends on onCreate having
     * run.
     */
    var preferences: SharedPreferences? = null
    var patternLockView: PatternsLockView? = null
    /**
     * Shown instead of patternLockView when KEY_VIBRATE is set. Both views always get callbacks
     * and clears, so whichever one is visible behaves the same way.
     */
    var vibratePatternLockView: PatternsLockView? = null
    var forgotPasswordView: TextView? = null
    var fingerprintHandler: FingerprintAuthHelper? = null
    /**
     * Set only in onCreate, and only when the API level is above LOLLIPOP_MR1 and a password is
     * stored. Otherwise it stays false, which also stops hideFingerprintLayout from calling
     * stopListening.
     */
    var fingerprintAvailable = false
    /**
     * Never set inside this class; only setFingerprintStopped changes it. Once it is true,
     * onResume no longer shows the fingerprint layout or restarts listening.
     */
    var fingerprintStopped = false
    var patternLockLayout: FrameLayout? = null
    var fingerprintLockLayout: RelativeLayout? = null
    var fingerprintImage: ImageView? = null
    var fingerprintAnimation: LottieAnimationView? = null
    var shakeAnimation: Animation? = null
    /**
     * False until the first onResume finishes, so the relock branch is skipped on the resume that
     * follows onCreate.
     */
    var hasResumed = false
    /**
     * Limits the overlay-settings launch to once, from either promptPermissions or
     * requestOverlayPermission, until it is cleared through setOverlayRequested.
     */
    var overlayRequested = false
    /**
     * Set just before overlay settings are launched, so the next onResume skips relocking; every
     * onResume clears it again.
     */
    var awaitingOverlayResult = false
    val fingerprintCallback = HomeFingerprintListener(this)
    /**
     * Two AppsLockHomeUpdater instances that differ only in their first argument. They are not
     * posted in this class and are exposed through getShowRunnable and getHideRunnable.
     */
    val hideRunnable: Runnable = AppsLockHomeUpdater(0, this)
    val showRunnable: Runnable = AppsLockHomeUpdater(1, this)
    /**
     * One listener shared by the pattern button, back, settings, permission-notice and
     * forgot-password views.
     */
    val clickListener: View.OnClickListener = HomeClickListener(this)
    /**
     * Null until AppLoadTask.onPostExecute runs, so getAdapter returns null while apps are still
     * loading.
     */
    var adapter: AppLockAdapter? = null
    /**
     * Created in onCreate before the loader starts, filled on the background thread, then handed
     * to the adapter on the main thread.
     */
    var appList: ArrayList<AppInfo>? = null
    var lockedAppStore: LockedAppsStore? = null
    var appListView: ExpandableListView? = null
    var permissionDialog: AppDialogs? = null

    var backIcon: com.rey.material.widget.FrameLayout? = null
    var settingIcon: com.rey.material.widget.FrameLayout? = null
    var permissionNoticeView: RelativeLayout? = null
    var homeLayout: LinearLayout? = null
    var passwordLayout: LinearLayout? = null
    /**
     * Read from the SHOW_LOCK_SCREEN extra, default false. When true, the screen opens straight on
     * the password view and skips the permission prompt.
     */
    var showLockScreen = false

    /**
     * Gathers installed apps in doInBackground and binds them in onPostExecute, which AsyncTask
     * runs on the main thread, so all view work stays out of the background step.
     */
    @SuppressLint("StaticFieldLeak")
    inner class AppLoadTask : AsyncTask<Void, Void, Void>() {
        @JvmField val home: ActivityAppsLockHome = this@ActivityAppsLockHome

        override fun doInBackground(vararg params: Void): Void? {
            // The store must exist before queryLaunchableApps runs, because that method reads
            // lockedApps through lockedAppStore!!.
            lockedAppStore = LockedAppsStore(this@ActivityAppsLockHome)
            appList!!.addAll(queryLaunchableApps())
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            adapter = AppLockAdapter(this@ActivityAppsLockHome, appList!!)
            appListView!!.setAdapter(adapter)
            // Groups 0 to 2 are expanded, so the adapter built from appList is expected to expose
            // at least three groups.
            appListView!!.expandGroup(0)
            appListView!!.expandGroup(1)
            appListView!!.expandGroup(2)
            // The toggle listener is attached last, after the adapter is bound to the list view.
            adapter!!.listener = AppLockToggleListener(this)
        }
    }

    /**
     * Setup order matters. Preferences and views are looked up before any visibility decision, and
     * appList exists before AppLoadTask starts. The final layout choice runs after the loader is
     * launched, so the screen appears while apps are still loading.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_lock_home)
        val arguments = intent.extras
        if (arguments != null) {
            showLockScreen = arguments.getBoolean("SHOW_LOCK_SCREEN", false)
        }
        preferences = getSharedPreferences("SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE)
        appList = ArrayList()
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_shake_horizontal)
        patternLockLayout = findViewById(R.id.view_pattern_lock)
        fingerprintLockLayout = findViewById(R.id.view_fingerprint_lock)
        fingerprintImage = findViewById(R.id.img_fingerprint)
        fingerprintAnimation = findViewById(R.id.fingerprint_animation)
        findViewById<com.rey.material.widget.FrameLayout>(R.id.btn_pattern_view).setOnClickListener(clickListener)
        homeLayout = findViewById(R.id.view_app_lock_home)
        passwordLayout = findViewById(R.id.view_app_lock_pass)
        appListView = findViewById(R.id.expandableListView)
        patternLockView = findViewById(R.id.lock_view)
        vibratePatternLockView = findViewById(R.id.lock_view_vibrate)
        forgotPasswordView = findViewById(R.id.tv_forgot_password)
        backIcon = findViewById(R.id.icon_back)
        settingIcon = findViewById(R.id.icon_setting)
        permissionNoticeView = findViewById(R.id.view_permission_notice)
        backIcon!!.setOnClickListener(clickListener)
        settingIcon!!.setOnClickListener(clickListener)
        permissionNoticeView!!.setOnClickListener(clickListener)
        forgotPasswordView!!.setOnClickListener(clickListener)
        // Anti-peeping is applied to both pattern views so the setting holds whichever one is
        // shown.
        if (preferences!!.getBoolean("KEY_ANTI_PEEPING", false)) {
            patternLockView!!.setAntiPeeping(true)
            vibratePatternLockView!!.setAntiPeeping(true)
        }
        if (preferences!!.getBoolean("KEY_VIBRATE", false)) {
            vibratePatternLockView!!.visibility = View.VISIBLE
            patternLockView!!.visibility = View.GONE
        } else {
            patternLockView!!.visibility = View.VISIBLE
            vibratePatternLockView!!.visibility = View.GONE
        }
        patternLockView!!.setGestureCallback(HomePatternListener(this))
        vibratePatternLockView!!.setGestureCallback(AppsLockHomePatternListener(this))
        // Fingerprint entry is considered only above LOLLIPOP_MR1 and when a password is stored.
        // Otherwise this whole block is skipped, and the fingerprint and pattern layouts keep the
        // visibility given by the layout file.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && preferences!!.getString("KEY_PASSWORD", null) != null) {
            try {
                // Starts true and is cleared by each failed check. A null KeyguardManager does not
                // clear it, but a null FingerprintManager or no enrolled fingerprints does.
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
                    fingerprintHandler = FingerprintAuthHelper(getSystemService(FingerprintManager::class.java), fingerprintCallback)
                }
            } catch (e: SecurityException) {
                fingerprintAvailable = false
                e.printStackTrace()
            } catch (e: Exception) {
                fingerprintAvailable = false
                e.printStackTrace()
            }

            // KEY_USE_FINGERPRINT_UNLOCK defaults to true, so fingerprint is used whenever it is
            // available unless turned off. Example: an enrolled fingerprint, a secure keyguard and
            // an unset preference give the fingerprint layout, with the forgot text INVISIBLE so
            // it keeps its space.
            if (!fingerprintAvailable || fingerprintStopped || !preferences!!.getBoolean("KEY_USE_FINGERPRINT_UNLOCK", true)) {
                fingerprintLockLayout!!.visibility = View.GONE
                patternLockLayout!!.visibility = View.VISIBLE
                forgotPasswordView!!.visibility = View.VISIBLE
            } else {
                fingerprintLockLayout!!.visibility = View.VISIBLE
                patternLockLayout!!.visibility = View.GONE
                forgotPasswordView!!.visibility = View.INVISIBLE
            }
            // Listening also needs the helper, which exists only when the probe succeeded.
            if (fingerprintAvailable && fingerprintHandler != null && !fingerprintStopped && preferences!!.getBoolean("KEY_USE_FINGERPRINT_UNLOCK", true)) {
                fingerprintHandler!!.startListening()
            }
        }
        val statusBarBackground = findViewById<View>(R.id.status_bar_background)
        StatusBarHelper.setupStatusBarColor(window, applicationContext, statusBarBackground, resources.getColor(R.color.color_white))
        (findViewById<View>(R.id.img_back) as ImageView).setColorFilter(resources.getColor(R.color.color_orange_1))
        (findViewById<View>(R.id.img_setting) as ImageView).setColorFilter(resources.getColor(R.color.color_blue))
        (findViewById<View>(R.id.img_pattern) as ImageView).setColorFilter(resources.getColor(R.color.color_black_6))
        val fm_helper = FontManager(applicationContext)
        fm_helper.applyProductSansBold(findViewById(R.id.title_name))
        fm_helper.applyProductSansBold(findViewById(R.id.tv_grant_title))
        fm_helper.applyProductSansBold(findViewById(R.id.tv_grant_now))
        fm_helper.applyProductSansRegular(findViewById(R.id.tv_grant_content))
        fm_helper.applyProductSansRegular(findViewById(R.id.tv_forgot_password))
        // Runs on the thread-pool executor rather than the default serial one, so it does not
        // queue behind other AsyncTasks.
        AppLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        if (showLockScreen) {
            passwordLayout!!.visibility = View.VISIBLE
            homeLayout!!.visibility = View.GONE
            settingIcon!!.visibility = View.GONE
        } else {
            passwordLayout!!.visibility = View.GONE
            homeLayout!!.visibility = View.VISIBLE
            settingIcon!!.visibility = View.VISIBLE
            // Permissions are prompted only on the home path; opening on the lock screen skips
            // them.
            promptPermissions()
        }
    }

    /**
     * Builds one AppInfo per launcher activity that PackageManager resolves, so a package with two
     * launcher activities gives two entries. It runs on AppLoadTask's background thread and needs
     * lockedAppStore to be set first.
     */
    fun queryLaunchableApps(): List<AppInfo> {
        val appList = ArrayList<AppInfo>()
        val packageManager = packageManager
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val launchableApps = packageManager.queryIntentActivities(intent, 0)
        for (resolveInfo in launchableApps) {
            val packageName = resolveInfo.activityInfo.packageName
            // Kept as the label when the package lookup throws NameNotFoundException, which the
            // empty catch swallows.
            var appName = "Unknown App"
            try {
                val appPackageManager = this.applicationContext.packageManager
                appName = appPackageManager.getApplicationLabel(
                        appPackageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString()
            } catch (e: PackageManager.NameNotFoundException) {
            }
            val app = AppInfo(appName, resolveInfo.activityInfo.packageName, false)
            // Locked state comes from the store's keys. An app starts unlocked and is flipped only
            // when its package name is present.
            if (lockedAppStore!!.lockedApps.containsKey(app.packageName)) {
                app.locked = true
            }
            val packageNamePrefix = app.packageName
            val icon = try {
                // Get icon from your PackageManager and package name
                val packageManager = this.applicationContext.packageManager
                packageManager.getApplicationIcon(packageNamePrefix)
            } catch (e: Exception) {
                this.applicationContext.resources
                        .getDrawable(R.drawable.ic_launcher)
            }
            app.icon = icon
            appList.add(app)
        }
        return appList
    }

    /**
     * Switches the password view from fingerprint to pattern entry. It stops the sensor if
     * fingerprint was enabled, fades out the fingerprint layout and grows the pattern layout in
     * from the bottom. Both animations carry listeners built with this activity.
     */
    fun hideFingerprintLayout() {
        if (fingerprintAvailable) {
            fingerprintHandler?.stopListening()
        }
        fingerprintLockLayout!!.visibility = View.GONE
        val fadeOutAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.animation_fade_out)
        fingerprintLockLayout!!.setAnimation(fadeOutAnimation)
        fadeOutAnimation.setAnimationListener(AppsLockHomeRelativeAnimListener(this))
        val growFromBottomAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.animation_grow_from_bottom)
        patternLockLayout!!.visibility = View.VISIBLE
        forgotPasswordView!!.visibility = View.VISIBLE
        patternLockLayout!!.setAnimation(growFromBottomAnimation)
        growFromBottomAnimation.setAnimationListener(AppsLockHomeFrameAnimListener(this))
    }

    /**
     * Compares the drawn pattern string with KEY_PASSWORD. With no stored password the comparison
     * is always false, so every attempt fails. Both pattern views are cleared in either case, and
     * the calls differ only in the second clearPattern argument.
     */
    fun verifyPassword(password: String) {
        if (password == preferences!!.getString("KEY_PASSWORD", null)) {
            patternLockView!!.clearPattern(true, false, true, 300)
            vibratePatternLockView!!.clearPattern(true, false, true, 300)
            // The switch to the home layout is posted 100 ms later on a Handler bound to the
            // current thread's looper, rather than run at once.
            Handler().postDelayed(HomeLayoutSwitcher(this), 100)
        } else {
            // A wrong pattern replaces the hint with the wrong-pattern text in the fail colour;
            // onResume restores the normal hint and colour.
            forgotPasswordView!!.setText(R.string.wrong_pattern)
            forgotPasswordView!!.setTextColor(resources.getColor(R.color.color_node_fail))
            patternLockView!!.clearPattern(true, true, true, 300)
            vibratePatternLockView!!.clearPattern(true, true, true, 300)
        }
    }

    /**
     * Relocks whenever the activity comes back, except on the first resume after onCreate and on
     * the resume right after an overlay-settings request. Example: the user leaves for another app
     * and returns. hasResumed is true and awaitingOverlayResult is false, so the password view
     * replaces home and the settings icon becomes INVISIBLE.
     */
    public override fun onResume() {
        super.onResume()
        if (hasResumed && !awaitingOverlayResult) {
            homeLayout!!.visibility = View.GONE
            passwordLayout!!.visibility = View.VISIBLE
            settingIcon!!.visibility = View.INVISIBLE
            forgotPasswordView!!.setText(R.string.draw_unlock_pattern)
            forgotPasswordView!!.setTextColor(resources.getColor(R.color.color_patterns_normal))
            // Any open usage-access dialog is dismissed so it does not sit over the lock screen.
            if (permissionDialog != null && permissionDialog!!.dialog != null) {
                permissionDialog!!.dialog!!.dismiss()
            }
            // Unlike onCreate, this also hides the static fingerprint image and restarts the
            // fingerprint animation on each relock.
            if (fingerprintAvailable && !fingerprintStopped && preferences!!.getBoolean("KEY_USE_FINGERPRINT_UNLOCK", true)) {
                fingerprintLockLayout!!.visibility = View.VISIBLE
                fingerprintImage!!.setImageResource(R.drawable.ic_fingerprint)
                fingerprintImage!!.visibility = View.INVISIBLE
                fingerprintAnimation!!.visibility = View.VISIBLE
                fingerprintAnimation!!.playAnimation()
                patternLockLayout!!.visibility = View.GONE
                forgotPasswordView!!.visibility = View.INVISIBLE
            } else {
                fingerprintLockLayout!!.visibility = View.GONE
                patternLockLayout!!.visibility = View.VISIBLE
                forgotPasswordView!!.visibility = View.VISIBLE
            }

            if (fingerprintAvailable && fingerprintHandler != null && !fingerprintStopped && preferences!!.getBoolean("KEY_USE_FINGERPRINT_UNLOCK", true)) {
                fingerprintHandler!!.startListening()
            }
        }
        // Both flags are updated on every resume, including those that skip relocking.
        hasResumed = true
        awaitingOverlayResult = false
    }

    /**
     * Called from onActivityResult for any request code. It repeats the overlay request only if
     * that permission is missing and no request has been made yet. Otherwise it hides the
     * permission notice and shows the divider when usage access and overlay are both granted, and
     * does the reverse when either is missing.
     */
    fun requestOverlayPermission() {
        val appContext = applicationContext
        if (!StatusBarHelper.hasOverlayPermission(appContext) && !overlayRequested) {
            overlayRequested = true
            awaitingOverlayResult = true
            // onActivityResult does not check this request code.
            startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)), 1005)
        } else if (StatusBarHelper.hasUsageAccessPermission(this) && StatusBarHelper.hasOverlayPermission(applicationContext)) {
            permissionNoticeView!!.visibility = View.GONE
            findViewById<View>(R.id.divider).visibility = View.VISIBLE
        } else {
            permissionNoticeView!!.visibility = View.VISIBLE
            findViewById<View>(R.id.divider).visibility = View.GONE
        }
    }

    /**
     * Usage access is checked first. When it is missing, the dialog is shown and the method
     * returns, so the overlay request waits until promptPermissions runs again, which can also
     * happen through triggerPromptPermissions.
     */
    fun promptPermissions() {
        if (!StatusBarHelper.hasUsageAccessPermission(this)) {
            permissionDialog = AppDialogs(this)
            permissionDialog!!.showPermissionDialog(getString(R.string.to_protect_selected_apps_please_enable_Super_Cleaner))
            return
        }

        val appContext = applicationContext
        if (!StatusBarHelper.hasOverlayPermission(appContext) && !overlayRequested) {
            overlayRequested = true
            awaitingOverlayResult = true
            startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)), 1005)
        }
    }

    /**
     * Ignores requestCode, resultCode and data, and only re-runs the permission check and notice
     * update in requestOverlayPermission.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        requestOverlayPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        Runtime.getRuntime().gc()
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

    // Static accessors for the Java listeners, which pass the activity in
    companion object {
        /**
         * Returns null until the loader's onPostExecute has run.
         */
        @JvmStatic fun getAdapter(a: ActivityAppsLockHome): AppLockAdapter? = a.adapter
        @JvmStatic fun getAppList(a: ActivityAppsLockHome): ArrayList<AppInfo>? = a.appList
        @JvmStatic fun getLockedAppStore(a: ActivityAppsLockHome): LockedAppsStore? = a.lockedAppStore
        @JvmStatic fun getFingerprintImage(a: ActivityAppsLockHome): ImageView? = a.fingerprintImage
        @JvmStatic fun getFingerprintAnimation(a: ActivityAppsLockHome): LottieAnimationView? = a.fingerprintAnimation
        @JvmStatic fun getForgotPasswordView(a: ActivityAppsLockHome): TextView? = a.forgotPasswordView
        @JvmStatic fun getFpLayout(a: ActivityAppsLockHome): RelativeLayout? = a.fingerprintLockLayout
        @JvmStatic fun getPatternLockLayout(a: ActivityAppsLockHome): FrameLayout? = a.patternLockLayout
        @JvmStatic fun getHomeLayout(a: ActivityAppsLockHome): LinearLayout? = a.homeLayout
        @JvmStatic fun getPasswordLayout(a: ActivityAppsLockHome): LinearLayout? = a.passwordLayout
        @JvmStatic fun getSettingIcon(a: ActivityAppsLockHome): com.rey.material.widget.FrameLayout? = a.settingIcon
        @JvmStatic fun getPermissionNoticeView(a: ActivityAppsLockHome): RelativeLayout? = a.permissionNoticeView
        @JvmStatic fun getPermissionDialog(a: ActivityAppsLockHome): AppDialogs? = a.permissionDialog
        @JvmStatic fun getShakeAnimation(a: ActivityAppsLockHome): Animation? = a.shakeAnimation
        @JvmStatic fun getShowRunnable(a: ActivityAppsLockHome): Runnable = a.showRunnable
        @JvmStatic fun getHideRunnable(a: ActivityAppsLockHome): Runnable = a.hideRunnable
        @JvmStatic fun isFingerprintAvailable(a: ActivityAppsLockHome): Boolean = a.fingerprintAvailable
        /**
         * Setting this to true is the only way fingerprint entry is switched off after onCreate;
         * onResume checks it on each relock.
         */
        @JvmStatic fun setFingerprintStopped(a: ActivityAppsLockHome, value: Boolean) { a.fingerprintStopped = value }
        /**
         * Clearing this lets the next promptPermissions or requestOverlayPermission call launch
         * overlay settings again.
         */
        @JvmStatic fun setOverlayRequested(a: ActivityAppsLockHome, value: Boolean) { a.overlayRequested = value }
        @JvmStatic fun hideFingerprintLayout(a: ActivityAppsLockHome) { a.hideFingerprintLayout() }
        @JvmStatic fun verifyPassword(a: ActivityAppsLockHome, password: String) { a.verifyPassword(password) }
        @JvmStatic fun triggerPromptPermissions(a: ActivityAppsLockHome) { a.promptPermissions() }
    }
}
