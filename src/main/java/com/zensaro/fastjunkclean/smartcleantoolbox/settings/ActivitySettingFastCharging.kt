/*
 * Runs the fast-charging settings screen: one master enable switch and four sub-switches for
 * Wi-Fi, auto brightness, Bluetooth and sync, each with a status label. onCreate opens a
 * CleanerDatabase, wires the views and listeners, styles fonts and the status bar, then
 * refreshSwitchStates copies the stored booleans into the switches. applyEnabledState dims and
 * disables the four sub-rows whenever the master value is off. Row clicks go to one
 * FastChargingClickListener, and switch changes go to FastChargingSwitchListener instances tagged
 * 0 to 4; both reach the activity through the companion object. settingStore must stay open from
 * onCreate until onDestroy, and bindViews must run before anything touches the lateinit views.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.settings

import android.support.v7.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.data.CleanerDatabase
import app.monitor.FontManager
import app.settings.click.FastChargingClickListener
import unnamed.FastChargingSwitchListener
import app.util.ResourceUtils
import com.kyleduo.switchbutton.SwitchButton
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.rey.material.widget.RelativeLayout

class ActivitySettingFastCharging : AppCompatActivity() {

    /**
     * These lateinit switch and label fields are assigned only in bindViews; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var enableSwitch: SwitchButton
    lateinit var wifiSwitch: SwitchButton
    lateinit var brightnessSwitch: SwitchButton
    lateinit var bluetoothSwitch: SwitchButton
    lateinit var syncSwitch: SwitchButton
    lateinit var wifiStatusText: TextView
    lateinit var brightnessStatusText: TextView
    lateinit var bluetoothStatusText: TextView
    lateinit var syncStatusText: TextView
    /**
     * This is null until onCreate and set back to null in onDestroy, so refreshSwitchStates, which
     * uses !!, must only run between those two calls.
     */
    var settingStore: CleanerDatabase? = null
    /**
     * A single instance, built with this at construction time, serves the back button and all five
     * setting rows.
     */
    val clickListener: View.OnClickListener = FastChargingClickListener(this)


    fun bindViews() {
        findViewById<FrameLayout>(R.id.btn_back).setOnClickListener(clickListener)
        val enableSetting = findViewById<RelativeLayout>(R.id.btn_enable_fast_charge)
        val wifiSetting = findViewById<RelativeLayout>(R.id.btn_setting_fast_charge_wifi)
        val brightnessSetting = findViewById<RelativeLayout>(R.id.btn_setting_fast_charge_auto_brightness)
        val bluetoothSetting = findViewById<RelativeLayout>(R.id.btn_setting_fast_charge_bluetooth)
        val syncSetting = findViewById<RelativeLayout>(R.id.btn_setting_fast_charge_sync)
        enableSetting.setOnClickListener(clickListener)
        wifiSetting.setOnClickListener(clickListener)
        brightnessSetting.setOnClickListener(clickListener)
        bluetoothSetting.setOnClickListener(clickListener)
        syncSetting.setOnClickListener(clickListener)

        enableSwitch = findViewById(R.id.sw_enable_fast_charge)
        wifiSwitch = findViewById(R.id.sw_setting_fast_charge_wifi)
        brightnessSwitch = findViewById(R.id.sw_setting_fast_charge_auto_brightness)
        bluetoothSwitch = findViewById(R.id.sw_setting_fast_charge_bluetooth)
        syncSwitch = findViewById(R.id.sw_setting_fast_charge_sync)
        wifiStatusText = findViewById(R.id.tv_setting_fast_charge_wifi_status)
        brightnessStatusText = findViewById(R.id.tv_setting_fast_charge_auto_brightness_status)
        bluetoothStatusText = findViewById(R.id.tv_setting_fast_charge_bluetooth_status)
        syncStatusText = findViewById(R.id.tv_setting_fast_charge_sync_status)
        // The first argument tells the listeners which switch fired: 0 is the master switch, then
        // 1 Wi-Fi, 2 brightness, 3 Bluetooth and 4 sync.
        enableSwitch.setOnCheckedChangeListener(FastChargingSwitchListener(0, this))
        wifiSwitch.setOnCheckedChangeListener(FastChargingSwitchListener(1, this))
        brightnessSwitch.setOnCheckedChangeListener(FastChargingSwitchListener(2, this))
        bluetoothSwitch.setOnCheckedChangeListener(FastChargingSwitchListener(3, this))
        syncSwitch.setOnCheckedChangeListener(FastChargingSwitchListener(4, this))
    }

    /**
     * Only the look and enabled state of the sub-rows change here; their checked values are left
     * as they are, so turning the master off and on keeps each sub-setting. When on, the label
     * reads enable in blue and the rows are full opacity; when off, it reads disable and the rows
     * are dimmed to alpha 0.5.
     */
    fun applyEnabledState(enabled: Boolean) {
        val statusAlpha: Float
        if (enabled) {
            findViewById<TextView>(R.id.tv_enable_fast_charge).setText(R.string.enable)
            findViewById<TextView>(R.id.tv_enable_fast_charge).setTextColor(resources.getColor(R.color.color_blue))
            findViewById<TextView>(R.id.tv_setting_fast_charge_wifi).setTextColor(resources.getColor(R.color.color_text_item_setting))
            findViewById<TextView>(R.id.tv_setting_fast_charge_auto_brightness).setTextColor(resources.getColor(R.color.color_text_item_setting))
            findViewById<TextView>(R.id.tv_setting_fast_charge_bluetooth).setTextColor(resources.getColor(R.color.color_text_item_setting))
            ResourceUtils.setTextColorRes(this, R.color.color_text_item_setting, findViewById<TextView>(R.id.tv_setting_fast_charge_sync))
            wifiSwitch.isEnabled = true
            brightnessSwitch.isEnabled = true
            bluetoothSwitch.isEnabled = true
            syncSwitch.isEnabled = true
            wifiStatusText.alpha = 1.0f
            brightnessStatusText.alpha = 1.0f
            bluetoothStatusText.alpha = 1.0f
            statusAlpha = 1.0f
        } else {
            findViewById<TextView>(R.id.tv_enable_fast_charge).setText(R.string.disable)
            findViewById<TextView>(R.id.tv_enable_fast_charge).setTextColor(resources.getColor(R.color.color_text_sub_item_setting))
            findViewById<TextView>(R.id.tv_setting_fast_charge_wifi).setTextColor(resources.getColor(R.color.color_text_item_setting_dim))
            findViewById<TextView>(R.id.tv_setting_fast_charge_auto_brightness).setTextColor(resources.getColor(R.color.color_text_item_setting_dim))
            findViewById<TextView>(R.id.tv_setting_fast_charge_bluetooth).setTextColor(resources.getColor(R.color.color_text_item_setting_dim))
            ResourceUtils.setTextColorRes(this, R.color.color_text_item_setting_dim, findViewById<TextView>(R.id.tv_setting_fast_charge_sync))
            wifiSwitch.isEnabled = false
            brightnessSwitch.isEnabled = false
            bluetoothSwitch.isEnabled = false
            syncSwitch.isEnabled = false
            wifiStatusText.alpha = 0.5f
            brightnessStatusText.alpha = 0.5f
            bluetoothStatusText.alpha = 0.5f
            statusAlpha = 0.5f
        }
        // The sync label's alpha is set after the branch from statusAlpha, so it ends at 1.0 or
        // 0.5 like the other three status labels.
        syncStatusText.alpha = statusAlpha
    }

    /**
     * A new FontManager is made on each call. Titles and status labels get the bold face and the
     * row names get the regular one.
     */
    fun applyFonts() {
        FontManager(applicationContext).apply {
            applyProductSansBold(findViewById<TextView>(R.id.title_name))
            applyProductSansBold(findViewById<TextView>(R.id.tv_enable_fast_charge))
            applyProductSansRegular(findViewById<TextView>(R.id.tv_setting_fast_charge_wifi))
            applyProductSansBold(findViewById<TextView>(R.id.tv_setting_fast_charge_wifi_status))
            applyProductSansRegular(findViewById<TextView>(R.id.tv_setting_fast_charge_auto_brightness))
            applyProductSansBold(findViewById<TextView>(R.id.tv_setting_fast_charge_auto_brightness_status))
            applyProductSansRegular(findViewById<TextView>(R.id.tv_setting_fast_charge_bluetooth))
            applyProductSansBold(findViewById<TextView>(R.id.tv_setting_fast_charge_bluetooth_status))
            applyProductSansRegular(findViewById<TextView>(R.id.tv_setting_fast_charge_sync))
            applyProductSansBold(findViewById<TextView>(R.id.tv_setting_fast_charge_sync_status))
        }
    }

    /**
     * This is called from both onCreate and onResume. The helper returns the view with id
     * R.id.icon_back, and the cast throws ClassCastException unless that view is an ImageView.
     */
    fun applyStatusBarStyle() {
        val window = window
        val context = applicationContext
        val statusBarBackground = findViewById<View>(R.id.status_bar_background)
        // Styles the status bar background and returns the view with id R.id.icon_back
        val backIcon = ResourceUtils.applyStatusBarColor(
            statusBarBackground, "findViewById(R.id.status_bar_background)", this, R.color.color_white,
            window, context, statusBarBackground, R.id.icon_back
        )
        ResourceUtils.tintImage(this, R.color.color_blue, backIcon as ImageView)
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, because a result set
        // after finishing is not delivered to the caller.
        setResult(RESULT_OK, Intent())
        super.onBackPressed()
        // Called right after finishing, this replaces the default exit animation with a slide-out
        // and fade.
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_fast_charging)
        // The database is opened before refreshSwitchStates below, which dereferences it with !!.
        settingStore = CleanerDatabase(applicationContext)
        // The order matters: bindViews assigns the lateinit switches and labels that
        // refreshSwitchStates reads.
        bindViews()
        applyFonts()
        applyStatusBarStyle()
        refreshSwitchStates()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The database is closed and the field cleared only when it is non-null, so a second call
        // does nothing.
        settingStore?.apply {
            closeDatabase()
            settingStore = null
        }
        // This only asks the runtime to collect garbage; the runtime may ignore the request.
        Runtime.getRuntime().gc()
    }

    override fun onResume() {
        super.onResume()
        applyStatusBarStyle()
        // Rereading the stored values on each resume makes the switches match the database
        // whenever the screen returns to the foreground.
        refreshSwitchStates()
    }

    /**
     * Only the superclass behaviour runs here.
     */
    override fun onStop() {
        super.onStop()
    }

    /**
     * setCheckedNoEvent updates each switch without calling its change listener, so loading stored
     * values does not feed back into FastChargingSwitchListener. For example, if the master is
     * stored false and Wi-Fi true, the master switch is unchecked and the rows are dimmed, while
     * the Wi-Fi switch is checked and shows "on" in blue at alpha 0.5.
     */
    fun refreshSwitchStates() {
        val setting = settingStore!!
        if (setting.getBooleanValue("COLUMN_ENABLE_FAST_CHARGE")) {
            enableSwitch.setCheckedNoEvent(true)
            applyEnabledState(true)
        } else {
            enableSwitch.setCheckedNoEvent(false)
            applyEnabledState(false)
        }
        if (setting.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_WIFI")) {
            wifiSwitch.setCheckedNoEvent(true)
            wifiStatusText.setText(R.string.on)
            wifiStatusText.setTextColor(resources.getColor(R.color.color_blue))
        } else {
            wifiSwitch.setCheckedNoEvent(false)
            wifiStatusText.setText(R.string.off)
            wifiStatusText.setTextColor(resources.getColor(R.color.color_black_6))
        }
        // Unlike the other three rows, this branch sets only the label colour and never its text.
        if (setting.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_BRIGHTNESS")) {
            brightnessSwitch.setCheckedNoEvent(true)
            brightnessStatusText.setTextColor(resources.getColor(R.color.color_blue))
        } else {
            brightnessSwitch.setCheckedNoEvent(false)
            brightnessStatusText.setTextColor(resources.getColor(R.color.color_black_6))
        }
        if (setting.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_BLUETOOTH")) {
            bluetoothSwitch.setCheckedNoEvent(true)
            bluetoothStatusText.setText(R.string.on)
            bluetoothStatusText.setTextColor(resources.getColor(R.color.color_blue))
        } else {
            bluetoothSwitch.setCheckedNoEvent(false)
            bluetoothStatusText.setText(R.string.off)
            bluetoothStatusText.setTextColor(resources.getColor(R.color.color_black_6))
        }
        if (setting.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_SYNC")) {
            syncSwitch.setCheckedNoEvent(true)
            syncStatusText.setText(R.string.on)
            syncStatusText.setTextColor(resources.getColor(R.color.color_blue))
        } else {
            syncSwitch.setCheckedNoEvent(false)
            syncStatusText.setText(R.string.off)
            syncStatusText.setTextColor(resources.getColor(R.color.color_black_6))
        }
    }


    // Static access for FastChargingClickListener and FastChargingSwitchListener.
    companion object {
        @JvmStatic fun getSettingStore(a: ActivitySettingFastCharging) = a.settingStore
        @JvmStatic fun getEnableSwitch(a: ActivitySettingFastCharging) = a.enableSwitch
        @JvmStatic fun applyEnabledStateOf(a: ActivitySettingFastCharging, enabled: Boolean) = a.applyEnabledState(enabled)
        @JvmStatic fun refreshSwitchStatesOf(a: ActivitySettingFastCharging) = a.refreshSwitchStates()
    }
}
