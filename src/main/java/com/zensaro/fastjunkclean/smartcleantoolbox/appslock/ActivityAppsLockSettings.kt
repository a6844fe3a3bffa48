/*
 * Builds the app-lock settings screen: it reads saved choices from a private SharedPreferences
 * file, binds to AppsLockService, and connects every row and switch to listener objects that
 * receive this activity. Clicks on the back button and on the six rows all go to one shared click
 * listener. Each of the five switches is first set to its stored value and only then gets its own
 * listener, tagged with an index from 0 to 4. The service reference and bound flag start empty and
 * are filled in through the companion setters; onDestroy reads them to decide whether to unbind.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.appslock

import android.support.v7.app.AppCompatActivity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.applock.listener.AppsLockSettingsClickListener
import app.applock.listener.AppsLockSettingsServiceConnection
import app.monitor.FontManager
import com.kyleduo.switchbutton.SwitchButton
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService
import com.rey.material.widget.RelativeLayout
import unnamed.AppsLockSettingsSwitchListener

class ActivityAppsLockSettings : AppCompatActivity() {
    lateinit var serviceDescription: TextView
    lateinit var preferences: SharedPreferences
    lateinit var appLockerSwitch: SwitchButton
    lateinit var reLockPolicySwitch: SwitchButton
    lateinit var vibrateSwitch: SwitchButton
    lateinit var antiPeepingSwitch: SwitchButton
    lateinit var fingerprintUnlockSwitch: SwitchButton
    var serviceBound: Boolean = false
    var appsLockService: AppsLockService? = null
    /**
     * Built when the activity object is created, so it already exists when onCreate passes it to
     * bindService and when onDestroy passes it to unbindService.
     */
    private val serviceConnection: ServiceConnection = AppsLockSettingsServiceConnection(this)
    private lateinit var fingerprintUnlockButton: RelativeLayout
    /**
     * The same instance handles the back button and all six rows, so it has to tell the clicked
     * views apart itself.
     */
    private var onClickListener: View.OnClickListener = AppsLockSettingsClickListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_lock_settings)
        // Any other code that reads these settings must open this same file name and use the same
        // keys as below, or it will see only the defaults.
        preferences = getSharedPreferences("SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE)

        // BIND_AUTO_CREATE starts the service if it is not already running. Binding completes
        // asynchronously, so appsLockService is still null when onCreate returns.
        bindService(
            Intent(
                this,
                AppsLockService::class.java
            ), serviceConnection, Context.BIND_AUTO_CREATE
        )

        findViewById<FrameLayout>(R.id.icon_back).setOnClickListener(onClickListener)

        serviceDescription = findViewById(R.id.tv_app_locker_service_description)

        val appLockerServiceLayout = findViewById<RelativeLayout>(R.id.btn_app_locker_service)
        val editPasswordLayout = findViewById<RelativeLayout>(R.id.btn_edit_password)
        val reLockPolicyLayout = findViewById<RelativeLayout>(R.id.btn_re_lock_policy)
        val vibrateLayout = findViewById<RelativeLayout>(R.id.btn_vibrate)
        val antiPeepingLayout = findViewById<RelativeLayout>(R.id.btn_anti_peeping)
        fingerprintUnlockButton = findViewById(R.id.btn_fingerprint_unlock)

        appLockerSwitch = findViewById(R.id.switch_app_locker_service)
        reLockPolicySwitch = findViewById(R.id.switch_re_lock_policy)
        vibrateSwitch = findViewById(R.id.switch_vibrate)
        antiPeepingSwitch = findViewById(R.id.switch_anti_peeping)
        fingerprintUnlockSwitch = findViewById(R.id.switch_fingerprint_unlock)

        appLockerServiceLayout.setOnClickListener(onClickListener)
        editPasswordLayout.setOnClickListener(onClickListener)
        reLockPolicyLayout.setOnClickListener(onClickListener)
        vibrateLayout.setOnClickListener(onClickListener)
        antiPeepingLayout.setOnClickListener(onClickListener)
        fingerprintUnlockButton.setOnClickListener(onClickListener)

        // Offer fingerprint unlock only on a secured device with enrolled fingerprints
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The class-based getSystemService calls need API 23, which the SDK_INT > 22 check
            // above guarantees.
            try {
                val keyguardManager = getSystemService(KeyguardManager::class.java)
                val fingerprintManager = getSystemService(FingerprintManager::class.java)

                // Starts true, and a null manager skips its test. For example, a secure keyguard
                // with a null FingerprintManager still counts as set up.
                var hasSetupFingerprint = true

                if (keyguardManager != null && !keyguardManager.isKeyguardSecure) {
                    hasSetupFingerprint = false
                }

                if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
                    hasSetupFingerprint = false
                }

                // The row and its divider are only ever made visible here. In every other case,
                // including an exception, they keep the visibility given in the layout.
                if (hasSetupFingerprint) {
                    fingerprintUnlockButton.visibility = View.VISIBLE
                    val divider: View = findViewById(R.id.divider_fingerprint_unlock)
                    divider.visibility = View.VISIBLE
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val window = window
        val context = applicationContext
        val statusBarBackground: View = findViewById(R.id.status_bar_background)
        // Paint the status bar area white
        val statusBarColor = context.resources.getColor(R.color.color_white)
        window.statusBarColor = statusBarColor
        statusBarBackground.setBackgroundColor(statusBarColor)
        val imgBack = findViewById<View>(R.id.img_back) as ImageView
        // Tints only the back icon; the surrounding FrameLayout at icon_back is the view that
        // handles the click.
        imgBack.setColorFilter(resources.getColor(R.color.color_orange_1))

        // The service description is set in bold while the other labels are regular. The
        // anti-peeping and fingerprint labels get no custom font here.
        val fontManager = FontManager(applicationContext)
        fontManager.applyProductSansBold(findViewById<View>(R.id.title_name) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_app_locker_service) as TextView)
        fontManager.applyProductSansBold(findViewById<View>(R.id.tv_app_locker_service_description) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_edit_password) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_re_lock_policy) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_re_lock_policy_description) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_vibrate) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_vibrate_description) as TextView)

        // Defaults to true, so the service counts as enabled until a value is saved. The switch
        // below reads the same key with the same default, so the label and the switch start out
        // agreeing.
        val appLockerServiceOn =
            preferences.getBoolean("KEY_APP_LOCKER_SERVICE", true)
        if (appLockerServiceOn) {
            serviceDescription.setText(R.string.enable)
            serviceDescription.setTextColor(
                resources.getColor(
                    R.color.color_blue
                )
            )
        } else {
            serviceDescription.setText(R.string.disable)
            serviceDescription.setTextColor(
                resources.getColor(
                    R.color.color_text_sub_item_setting
                )
            )
        }

        // setCheckedNoEvent restores the saved state before any listener is attached. This way,
        // loading the screen does not fire a change as if the user had toggled it.
        appLockerSwitch.setCheckedNoEvent(
            preferences.getBoolean(
                "KEY_APP_LOCKER_SERVICE",
                true
            )
        )
        // The index passed with the activity is the only thing that tells these five listener
        // instances apart. The indices run 0 to 4 in the order of the switches below, so changing
        // one changes which switch that listener is bound to.
        appLockerSwitch.setOnCheckedChangeListener(
            AppsLockSettingsSwitchListener(
                0,
                this
            )
        )

        reLockPolicySwitch.setCheckedNoEvent(
            preferences.getBoolean(
                "KEY_RE_LOCK_POLICY",
                false
            )
        )
        reLockPolicySwitch.setOnCheckedChangeListener(
            AppsLockSettingsSwitchListener(
                1,
                this
            )
        )

        vibrateSwitch.setCheckedNoEvent(
            preferences.getBoolean(
                "KEY_VIBRATE",
                false
            )
        )
        vibrateSwitch.setOnCheckedChangeListener(
            AppsLockSettingsSwitchListener(
                2,
                this
            )
        )

        antiPeepingSwitch.setCheckedNoEvent(
            preferences.getBoolean(
                "KEY_ANTI_PEEPING",
                false
            )
        )
        antiPeepingSwitch.setOnCheckedChangeListener(
            AppsLockSettingsSwitchListener(
                3,
                this
            )
        )

        // Defaults to true. The switch is restored even when the fingerprint row stays hidden.
        fingerprintUnlockSwitch.setCheckedNoEvent(
            preferences.getBoolean(
                "KEY_USE_FINGERPRINT_UNLOCK",
                true
            )
        )
        fingerprintUnlockSwitch.setOnCheckedChangeListener(
            AppsLockSettingsSwitchListener(
                4,
                this
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only after the flag has been set and a service reference is held. If the
        // activity is destroyed before the connection completes, no unbind happens.
        if (serviceBound && appsLockService != null) {
            unbindService(serviceConnection)
            serviceBound = false
        }
        // Asks the runtime for a garbage collection; the runtime may ignore the request.
        Runtime.getRuntime().gc()
    }

    public override fun onStop() {
        super.onStop()
        // The activity finishes every time it stops, for example when the user leaves the app.
        // Coming back therefore opens the previous screen instead of this one.
        finish()
    }

    // Static accessors for the Java listeners, which pass the activity in
    companion object {
        /**
         * These getters read lateinit fields, so they throw if called before onCreate has assigned
         * them.
         */
        @JvmStatic fun getSharedPrefs(a: ActivityAppsLockSettings): SharedPreferences = a.preferences
        @JvmStatic fun getServiceDescription(a: ActivityAppsLockSettings): TextView = a.serviceDescription
        @JvmStatic fun getAppLockerSwitch(a: ActivityAppsLockSettings): SwitchButton = a.appLockerSwitch
        @JvmStatic fun getReLockPolicySwitch(a: ActivityAppsLockSettings): SwitchButton = a.reLockPolicySwitch
        @JvmStatic fun getVibrateSwitch(a: ActivityAppsLockSettings): SwitchButton = a.vibrateSwitch
        @JvmStatic fun getAntiPeepingSwitch(a: ActivityAppsLockSettings): SwitchButton = a.antiPeepingSwitch
        @JvmStatic fun getFingerprintUnlockSwitch(a: ActivityAppsLockSettings): SwitchButton = a.fingerprintUnlockSwitch
        @JvmStatic fun getAppsLockService(a: ActivityAppsLockSettings): AppsLockService? = a.appsLockService
        /**
         * Together with setServiceBound, this is how code outside the activity records the bound
         * service that onDestroy later checks.
         */
        @JvmStatic fun setAppsLockService(a: ActivityAppsLockSettings, service: AppsLockService?) { a.appsLockService = service }
        @JvmStatic fun setServiceBound(a: ActivityAppsLockSettings, bound: Boolean) { a.serviceBound = bound }
    }
}
