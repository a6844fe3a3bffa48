/*
 * Hosts the battery saver screen: an enable switch above a two-page ViewPager whose tabs are
 * titled smart schedule and save mode. onCreate opens the store, then builds the views and tabs,
 * the title font, the status bar and the ads, in that order. onResume re-syncs the switch from the
 * stored flag. Click, switch and tab events go to listener objects that receive this activity, and
 * the companion exposes the store, the switch and the pager to them. Activity results are
 * forwarded to every fragment in the support fragment manager.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.pridedex

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.app.ActionBar
import android.app.FragmentTransaction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.kyleduo.switchbutton.SwitchButton
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.materialtab.MaterialTabHost
import app.billing.AdLoader
import app.data.CleanerDatabase
import app.tabs.ToolPagerAdapter
import app.batterysaver.ui.PrideDexClickListener
import app.batterysaver.ui.PrideDexSwitchListener
import app.batterysaver.ui.TabSelectListener
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import app.util.ResourceUtils

/**
 * The ActionBar.TabListener methods below are empty. Tab changes on this screen are reported
 * through MaterialTabHost to TabSelectListener instead.
 */
class PrideDexActivity : AppCompatActivity(), ActionBar.TabListener {

    var batterySwitch: SwitchButton? = null
    var viewPager: ViewPager? = null
    var settingsStore: CleanerDatabase? = null
    var adHelper: AdLoader? = null
    var clickListener: View.OnClickListener = PrideDexClickListener(this)

    fun initAds() {
        // The flag defaults to true when unset. When it is false, adHelper stays null, which
        // onDestroy checks.
        val areAdsEnabled = ResourceUtils.readBoolean(applicationContext, Context.MODE_PRIVATE, "show_ads_in_app", true)
        if (areAdsEnabled) {
            val amNativeAdView = findViewById<FrameLayout>(R.id.ads_am_view)
            val fbNativeAdView = findViewById<RelativeLayout>(R.id.ads_fb_view)
            val admobBannerView = findViewById<FrameLayout>(R.id.view_ads)
            adHelper = AdLoader(applicationContext, "PrideDexActivity")
            adHelper!!.showAds(amNativeAdView, fbNativeAdView, admobBannerView)
        }
    }

    override fun onTabReselected(tab: ActionBar.Tab, fragmentTransaction: FragmentTransaction) {
    }

    override fun onTabSelected(tab: ActionBar.Tab, fragmentTransaction: FragmentTransaction) {
    }

    override fun onTabUnselected(tab: ActionBar.Tab, fragmentTransaction: FragmentTransaction) {
    }

    fun initTitle() {
        FontManager.applyProductSansBoldFromContext(applicationContext, findViewById(R.id.title_name))
    }

    fun initViews() {
        val backButton = findViewById<FrameLayout>(R.id.btn_back)
        val switchBatterySaver = findViewById<RelativeLayout>(R.id.enable_battery_saver)

        batterySwitch = findViewById(R.id.switch_battery_saver)

        backButton.setOnClickListener(clickListener)
        switchBatterySaver.setOnClickListener(clickListener)

        // The switch listener is attached here. onResume uses setCheckedNoEvent, so re-syncing
        // does not call it.
        batterySwitch!!.setOnCheckedChangeListener(PrideDexSwitchListener(this))

        val tabHost = findViewById<MaterialTabHost>(R.id.tab_host)
        tabHost.configureTabWidget()
        tabHost.setNewBackgroundColor(resources.getColor(R.color.color_white))
        tabHost.setIndicatorColor(resources.getColor(R.color.color_blue))
        tabHost.setLayoutId(R.layout.tab_widget_battery_saver)

        val viewPagerAdapter = ToolPagerAdapter(supportFragmentManager)

        // 0..2 - 1 is the range 0..1, which adds two tabs. The else branch is never reached, and
        // it would pass 0 as the title resource.
        for (i in 0..2 - 1) {
            var pageTitleResId = 0
            when (i) {
                0 -> pageTitleResId = R.string.smart_schedule
                1 -> pageTitleResId = R.string.save_mode
                else -> {
                }
            }
            tabHost.addTabWithTitle(pageTitleResId)
        }

        viewPager = findViewById<ViewPager>(R.id.pager)
        viewPager!!.setAdapter(viewPagerAdapter)
        // The tab host follows pager swipes as a page change listener. Taps on tabs are reported
        // to TabSelectListener, which receives this activity.
        viewPager!!.addOnPageChangeListener(tabHost)
        tabHost.setOnTabChangeListener(TabSelectListener(this))
        // A limit of 2 covers both pages, so neither page is destroyed when it goes off screen.
        viewPager!!.setOffscreenPageLimit(2)
    }

    /**
     * Does not call super. Every fragment in the list receives each result whatever its request
     * code, so each fragment must filter by requestCode itself.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val f = supportFragmentManager

        val fragmentList = f.fragments
        for (fragment in fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Here the result is set after super.onBackPressed(), the reverse of the order in
        // ActivitySettingSaver.
        setResult(Activity.RESULT_OK, Intent())
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery_saver)

        // Created with the application context. onResume reads it, so it must exist before the
        // first resume.
        settingsStore = CleanerDatabase(applicationContext)

        initViews()
        initTitle()
        initStatusBar()
        // Runs last, after setContentView, because it looks up the ad containers in the inflated
        // layout.
        initAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        // adHelper is null when ads were turned off in initAds.
        if (adHelper != null) {
            adHelper!!.destroy()
        }

        Runtime.getRuntime().gc()
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the switch with the stored flag without firing PrideDexSwitchListener; this
        // reads a boolean, while ActivitySettingSaver compares the same key against the string
        // "false".
        batterySwitch!!.setCheckedNoEvent(settingsStore!!.getBooleanValue("COLUMN_ENABLE_BATTERY_SAVER"))
    }

    fun initStatusBar() {
        val window = window
        val context = applicationContext
        val statusBarBackground = findViewById<View>(R.id.status_bar_background)
        StatusBarHelper.setupStatusBar(window, context, statusBarBackground, resources.getColor(R.color.color_white))

        val backButton = findViewById<ImageView>(R.id.icon_back)
        backButton.setColorFilter(resources.getColor(R.color.color_blue))
    }

    // Accessors the Java listeners call.
    companion object {
        /**
         * These return the current nullable fields for the listener classes.
         */
        @JvmStatic fun getDatabase(a: PrideDexActivity) = a.settingsStore
        @JvmStatic fun getEnableSwitch(a: PrideDexActivity) = a.batterySwitch
        @JvmStatic fun getViewPager(a: PrideDexActivity) = a.viewPager
    }
}
