/*
 * Shows a settings screen where the user picks whether the notification toolbar icon shows battery
 * or RAM percentage, and which of three themes the toolbar uses. onCreate opens the
 * CleanerDatabase, wires six buttons to one shared click listener, styles the status bar and
 * fonts, then calls refreshViews to show the stored choices. refreshViews reads two float settings
 * and sets check marks and a preview background to match. The companion object exposes settings,
 * refreshViews and sendUpdateBroadcast as static calls that take the activity. The database is
 * opened in onCreate and closed in onDestroy, and refreshViews relies on being called between the
 * two, since it unwraps settings with !!.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.settings

import android.support.v7.app.AppCompatActivity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.data.CleanerDatabase
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import app.settings.click.ToolbarClickListener
import app.util.ResourceUtils
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.rey.material.widget.FrameLayout
import com.rey.material.widget.RelativeLayout

class ActivitySettingToolbar : AppCompatActivity() {

    /**
     * Null before onCreate and again after onDestroy; the companion's getSettings returns whatever
     * this holds at the time.
     */
    var settings: CleanerDatabase? = null
    /**
     * Built when the field is initialised, before onCreate runs, and given this activity; the
     * single instance is shared by all six buttons.
     */
    var clickListener: View.OnClickListener = ToolbarClickListener(this@ActivitySettingToolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_notification_toolbar)
        // Must be opened before refreshViews at the end of onCreate, which reads from it.
        settings = CleanerDatabase(this@ActivitySettingToolbar)
        val btnBack = findViewById<FrameLayout>(R.id.btn_back)
        val btnStatusBarIconPercent = findViewById<RelativeLayout>(R.id.btn_icon_notify_type_battery_percentage)
        val btnStatusBarIconRam = findViewById<RelativeLayout>(R.id.btn_icon_notify_type_ram_percentage)
        val btnStatusBarThemesDefault = findViewById<FrameLayout>(R.id.btn_themes_notify_type_color_default)
        val btnStatusBarThemesLight = findViewById<FrameLayout>(R.id.btn_themes_notify_type_color_light)
        val btnStatusBarThemesDark = findViewById<FrameLayout>(R.id.btn_themes_notify_type_color_dark)
        btnBack.setOnClickListener(clickListener)
        btnStatusBarIconPercent.setOnClickListener(clickListener)
        btnStatusBarIconRam.setOnClickListener(clickListener)
        btnStatusBarThemesDefault.setOnClickListener(clickListener)
        btnStatusBarThemesLight.setOnClickListener(clickListener)
        btnStatusBarThemesDark.setOnClickListener(clickListener)
        // Gives the status bar area a white background.
        StatusBarHelper.applyStatusBarColor(window, applicationContext, findViewById(R.id.status_bar_background), resources.getColor(R.color.color_white))
        (findViewById<View>(R.id.icon_back) as ImageView).setColorFilter(resources.getColor(R.color.color_blue))
        val fontManager = FontManager(this@ActivitySettingToolbar)
        fontManager.applyProductSansBold(findViewById<View>(R.id.tv_title) as TextView)
        fontManager.applyProductSansBold(findViewById<View>(R.id.tv_title_themes_notify_type) as TextView)
        fontManager.applyProductSansBold(findViewById<View>(R.id.tv_title_icon_notify_type) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_icon_notify_type_battery_percentage) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_icon_notify_type_ram_percentage) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_clean) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_boost) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.cpu) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_time_out) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_flashlight) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_settings) as TextView)

        // Runs once the database is open, so the saved icon and theme choices are shown on first
        // display.
        refreshViews()
    }

    /**
     * Builds an intent with no target component or package, so it goes to any receiver registered
     * for this action; the mode extra is always 0.
     */
    fun sendUpdateBroadcast() {
        val i = Intent()
        i.action = "SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE"
        i.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", 0)
        sendBroadcast(i)
    }

    fun refreshViews() {
        // Icon type 0 marks the battery percentage option, any other value the RAM percentage option
        if (settings!!.getFloatValue("COLUMN_NOTIFICATION_ICON_TYPE") == 0f) {
            (findViewById<View>(R.id.img_check_icon_notify_type_battery_percentage) as ImageView).setImageResource(R.drawable.ic_checked)
            (findViewById<View>(R.id.img_check_icon_notify_type_ram_percentage) as ImageView).setImageResource(R.drawable.ic_uncheck)
            (findViewById<View>(R.id.img_check_icon_notify_type_battery_percentage) as ImageView).setColorFilter(resources.getColor(R.color.color_thumb_true))
            // Both check images are reset on every call, so switching options never leaves both
            // shown as checked; the chosen one is tinted color_thumb_true and the other
            // color_icon_notification.
            ResourceUtils.tintImage(this, R.color.color_icon_notification, findViewById<View>(R.id.img_check_icon_notify_type_ram_percentage) as ImageView)
        } else {
            (findViewById<View>(R.id.img_check_icon_notify_type_battery_percentage) as ImageView).setImageResource(R.drawable.ic_uncheck)
            (findViewById<View>(R.id.img_check_icon_notify_type_ram_percentage) as ImageView).setImageResource(R.drawable.ic_checked)
            (findViewById<View>(R.id.img_check_icon_notify_type_ram_percentage) as ImageView).setColorFilter(resources.getColor(R.color.color_thumb_true))
            // Mirror of the first branch: any stored value other than exactly 0f, for example
            // 0.5f, selects RAM.
            ResourceUtils.tintImage(this, R.color.color_icon_notification, findViewById<View>(R.id.img_check_icon_notify_type_battery_percentage) as ImageView)
        }
        // Theme type: 0 default, 1 light, 2 dark
        when (settings!!.getFloatValue("COLUMN_NOTIFICATION_THEME_TYPE").toInt()) {
            // toInt truncates the stored float, so 1.9f picks case 1. A value outside 0 to 2
            // matches no branch and leaves the theme views unchanged.
            0 -> {
                (findViewById<View>(R.id.img_check_themes_notify_type_color_default) as ImageView).setColorFilter(Color.BLACK)
                findViewById<View>(R.id.img_check_themes_notify_type_color_default).visibility = View.VISIBLE
                findViewById<View>(R.id.img_check_themes_notify_type_color_light).visibility = View.INVISIBLE
                findViewById<View>(R.id.img_check_themes_notify_type_color_dark).visibility = View.INVISIBLE
                // The default theme uses the same light preview background as the light theme.
                findViewById<View>(R.id.view_toolbar_notify_type).setBackgroundResource(R.drawable.bg_notify_theme_light)
            }
            // No color filter is set on the light check mark here, so it keeps any filter it
            // already had.
            1 -> {
                findViewById<View>(R.id.img_check_themes_notify_type_color_default).visibility = View.INVISIBLE
                findViewById<View>(R.id.img_check_themes_notify_type_color_light).visibility = View.VISIBLE
                findViewById<View>(R.id.img_check_themes_notify_type_color_dark).visibility = View.INVISIBLE
                findViewById<View>(R.id.view_toolbar_notify_type).setBackgroundResource(R.drawable.bg_notify_theme_light)
            }
            2 -> {
                (findViewById<View>(R.id.img_check_themes_notify_type_color_dark) as ImageView).setColorFilter(Color.WHITE)
                findViewById<View>(R.id.img_check_themes_notify_type_color_default).visibility = View.INVISIBLE
                findViewById<View>(R.id.img_check_themes_notify_type_color_light).visibility = View.INVISIBLE
                findViewById<View>(R.id.img_check_themes_notify_type_color_dark).visibility = View.VISIBLE
                // Only the dark theme switches the preview to the dark background drawable.
                findViewById<View>(R.id.view_toolbar_notify_type).setBackgroundResource(R.drawable.bg_notifi_theme_dark)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field after closing means a repeated call skips the close.
        if (settings != null) {
            settings!!.closeDatabase()
            settings = null
        }
        Runtime.getRuntime().gc()
    }

    // Static access for ToolbarClickListener.
    companion object {
        /**
         * Returns the live field, so callers get null once onDestroy has run.
         */
        @JvmStatic fun getSettings(a: ActivitySettingToolbar) = a.settings
        /**
         * Forwards to the instance method so a caller holding the activity can redraw the check
         * marks after a setting changes.
         */
        @JvmStatic fun callRefreshViews(a: ActivitySettingToolbar) = a.refreshViews()
        @JvmStatic fun callSendUpdateBroadcast(a: ActivitySettingToolbar) = a.sendUpdateBroadcast()
    }
}
