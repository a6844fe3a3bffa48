/*
 * Shows and edits the battery saver settings held in CleanerDatabase: the enable flag, the mode to
 * run and the level. onCreate opens the store, binds the views and their listeners, applies fonts
 * and the status bar style, then calls refreshState. onResume calls refreshState again, so values
 * changed on other screens appear on return. The companion exposes the live fields to other
 * classes. onDestroy closes the store and sets it to null, so the methods that use settingsStore!!
 * work only between onCreate and onDestroy.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.pridedex

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.rey.material.widget.RelativeLayout
import app.data.CleanerDatabase
import app.dialog.click.AppDialogs
import app.batterysaver.ui.BatterySaverClickListener
import app.batterysaver.ui.BatterySaverSwitchListener
import app.schedule.config.SaveMode
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import java.util.Locale

class ActivitySettingSaver : AppCompatActivity() {

    var settingsStore: CleanerDatabase? = null
    var batterySwitch: SwitchButton? = null
    var modeContentView: TextView? = null
    var levelContentView: TextView? = null
    var adHelper: AppDialogs? = null
    /**
     * Created at construction, before onCreate, with this activity. The same instance serves all
     * four buttons in bindViews, so it has to tell the buttons apart by the view it receives.
     */
    var clickListener: View.OnClickListener = BatterySaverClickListener(this)

    /**
     * Stores mode.type as a string under the mode key, then chooses the label. Types 1 to 3 use
     * built-in string resources, and any other type shows the mode's own name. For example, type 2
     * stores "2" and shows the sleep_mode text.
     */
    fun showSelectedMode(mode: SaveMode) {
        settingsStore!!.saveStringValue("COLUMN_BATTERY_SAVER_MODE_WILL_RUN", "" + mode.type)
        var modeText = ""
        when (mode.type) {
            1 -> modeText = getString(R.string.general_mode)
            2 -> modeText = getString(R.string.sleep_mode)
            3 -> modeText = getString(R.string.prolong_mode)
            else -> modeText = mode.name
        }
        setModeText(modeText)
    }

    /**
     * Reloads every control from the store. The switch is set with setCheckedNoEvent so that
     * syncing it does not fire BatterySaverSwitchListener.
     */
    fun refreshState() {
        try {
            // Without permission to change system settings the saver is switched off
            if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this)) {
                settingsStore!!.saveStringValue("COLUMN_ENABLE_BATTERY_SAVER", "false")
            }
            // Only the exact string "false" counts as off. A null or any other stored value shows
            // the saver as on.
            if (settingsStore!!.getStringValue("COLUMN_ENABLE_BATTERY_SAVER") == "false") {
                batterySwitch!!.setCheckedNoEvent(false)
                updateEnabledViews(false)
            } else {
                batterySwitch!!.setCheckedNoEvent(true)
                updateEnabledViews(true)
            }

            // The stored mode must be present and numeric. Otherwise !! or toInt throws, the catch
            // below takes over, and the level label is left as it was.
            when (settingsStore!!.getStringValue("COLUMN_BATTERY_SAVER_MODE_WILL_RUN")!!.toInt()) {
                1 -> setModeText(getString(R.string.general_mode))
                2 -> setModeText(getString(R.string.sleep_mode))
                3 -> setModeText(getString(R.string.prolong_mode))
                else -> setModeText(settingsStore!!.loadSaveMode(settingsStore!!.getStringValue("COLUMN_BATTERY_SAVER_MODE_WILL_RUN")).name)
            }

            // The level is stored as a float and truncated. For example, 20.7 becomes 20 and is
            // shown as "20%".
            setLevelText(settingsStore!!.getFloatValue("COLUMN_BATTERY_SAVER_LEVEL").toInt())

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_battery_saver)

        settingsStore = CleanerDatabase(applicationContext)
        adHelper = AppDialogs(this)

        // Must run before refreshState, which dereferences batterySwitch, modeContentView and
        // levelContentView with !!.
        bindViews()
        applyFonts()

        StatusBarHelper.setupStatusBar(window, applicationContext, findViewById(R.id.status_bar_background), resources.getColor(R.color.color_white))

        val backButton = findViewById<ImageView>(R.id.icon_back)
        backButton.setColorFilter(resources.getColor(R.color.color_blue))

        refreshState()
    }


    fun setModeText(text: String) {
        modeContentView!!.text = text
    }

    /**
     * Looks the views up again on each call. Enabled uses the checked and item colours with the
     * enable label. Disabled uses the dim and uncheck colours with the disable label.
     */
    fun updateEnabledViews(isEnable: Boolean) {
        if (isEnable) {
            (findViewById<TextView>(R.id.tv_enable_battery_saver)).setText(R.string.enable)
            (findViewById<TextView>(R.id.tv_enable_battery_saver)).setTextColor(resources.getColor(R.color.color_radio_button_checked))
            (findViewById<TextView>(R.id.tv_battery_saver_mode_title)).setTextColor(resources.getColor(R.color.color_text_item_setting))
            (findViewById<TextView>(R.id.tv_battery_saver_mode_content)).setTextColor(resources.getColor(R.color.color_radio_button_checked))
            (findViewById<TextView>(R.id.tv_battery_saver_level_title)).setTextColor(resources.getColor(R.color.color_text_item_setting))
            (findViewById<TextView>(R.id.tv_battery_saver_level_content)).setTextColor(resources.getColor(R.color.color_radio_button_checked))
        } else {
            (findViewById<TextView>(R.id.tv_enable_battery_saver)).setText(R.string.disable)
            (findViewById<TextView>(R.id.tv_enable_battery_saver)).setTextColor(resources.getColor(R.color.color_text_sub_item_setting))
            (findViewById<TextView>(R.id.tv_battery_saver_mode_title)).setTextColor(resources.getColor(R.color.color_radio_button_uncheck))
            (findViewById<TextView>(R.id.tv_battery_saver_mode_content)).setTextColor(resources.getColor(R.color.color_radio_button_checked_dim))
            (findViewById<TextView>(R.id.tv_battery_saver_level_title)).setTextColor(resources.getColor(R.color.color_radio_button_uncheck))
            (findViewById<TextView>(R.id.tv_battery_saver_level_content)).setTextColor(resources.getColor(R.color.color_radio_button_checked_dim))
        }
    }

    fun setLevelText(level: Int) {
        // "%%" prints a literal percent sign. The default locale decides which digits appear.
        levelContentView!!.text = String.format(Locale.getDefault(), "%d%%", level)
    }

    fun bindViews() {
        val backButton = findViewById<FrameLayout>(R.id.btn_back)
        val switchBatterySaver = findViewById<RelativeLayout>(R.id.btn_enable_battery_saver)
        val btnBatteryModeSaver = findViewById<RelativeLayout>(R.id.btn_battery_saver_mode)
        val btnBatteryLevelSaver = findViewById<RelativeLayout>(R.id.btn_battery_saver_level)

        modeContentView = findViewById(R.id.tv_battery_saver_mode_content)
        levelContentView = findViewById(R.id.tv_battery_saver_level_content)

        backButton.setOnClickListener(clickListener)
        switchBatterySaver.setOnClickListener(clickListener)
        btnBatteryModeSaver.setOnClickListener(clickListener)
        btnBatteryLevelSaver.setOnClickListener(clickListener)

        batterySwitch = findViewById(R.id.sw_enable_battery_saver)
        batterySwitch!!.setOnCheckedChangeListener(BatterySaverSwitchListener(this))
    }


    fun applyFonts() {
        val manager = FontManager(applicationContext)
        manager.applyProductSansBold(findViewById(R.id.title_name))

        manager.applyProductSansBold(findViewById(R.id.tv_enable_battery_saver))
        manager.applyProductSansRegular(findViewById(R.id.tv_battery_saver_mode_title))
        manager.applyProductSansRegular(findViewById(R.id.tv_battery_saver_mode_content))
        manager.applyProductSansRegular(findViewById(R.id.tv_battery_saver_level_title))
        manager.applyProductSansBold(findViewById(R.id.tv_battery_saver_level_content))
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed(), which finishes the activity with
        // whatever result is set at that moment.
        setResult(Activity.RESULT_OK, Intent())
        super.onBackPressed()
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check and the reset make the store close at most once. Any later refreshState
        // meets a null store and ends in its catch.
        if (settingsStore != null) {
            settingsStore!!.closeDatabase()
            settingsStore = null
        }

        // Only a request to the runtime; collection is not guaranteed.
        Runtime.getRuntime().gc()
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows onCreate, so refreshState runs twice on first launch.
        refreshState()
    }

    // Accessors the Java listeners call.
    companion object {
        /**
         * These return the current nullable fields. getDatabase returns null after onDestroy.
         */
        @JvmStatic fun getDatabase(a: ActivitySettingSaver) = a.settingsStore
        @JvmStatic fun getDialogs(a: ActivitySettingSaver) = a.adHelper
        @JvmStatic fun getEnableSwitch(a: ActivitySettingSaver) = a.batterySwitch
        /**
         * Changes only the look of the views, not the stored flag.
         */
        @JvmStatic fun setSaverEnabled(a: ActivitySettingSaver, enabled: Boolean) = a.updateEnabledViews(enabled)
    }
}
