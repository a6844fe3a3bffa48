/*
 * Runs the apps-manager screen. onCreate sets the layout, then loads ads, builds the tabs and
 * pager, styles the status bar and title, and asks for storage write permission if it is missing.
 * The back and sort buttons share one click listener created in the init block. Activity results
 * and permission results are passed on to every attached fragment. Fragments register sort
 * callbacks through the setters, and loading state lives in static companion flags that the apps
 * tab reads and writes.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager

import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import app.appsmanager.ui.AppsManagerClickListener
import app.appsmanager.ui.TabChangeListener
import app.billing.AdLoader
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import app.tabs.MainPagerAdapter
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import app.util.ResourceUtils

class ActivityAppsManager : AppCompatActivity(), android.app.ActionBar.TabListener {
    /**
     * Stays null unless the ads setting is on, so onDestroy checks it before destroying.
     */
    private var adHelper: AdLoader? = null
    @JvmField
    internal var sortButton: android.widget.FrameLayout? = null
    @JvmField
    internal var sortIcon: android.widget.ImageView? = null
    /**
     * Both lateinit callbacks throw UninitializedPropertyAccessException if read before a fragment
     * registers one through its setter.
     */
    internal lateinit var sortListener: SortCallback
    internal lateinit var viewPager: android.support.v4.view.ViewPager
    internal lateinit var visibilityListener: SortCallback
    /**
     * Assigned in the init block, which runs before onCreate, so initViews can attach it to both
     * buttons.
     */
    private val clickListener: android.view.View.OnClickListener
    @JvmField
    internal var sortEnabled = true

    interface SortCallback {
        fun onSortChanged(enabled: Boolean)
    }

    fun setSortCallback(callback: SortCallback) {
        this.sortListener = callback
    }

    fun setVisibilityCallback(callback: SortCallback) {
        this.visibilityListener = callback
    }

    // The apps tab registers its sort callback under this name.
    fun setVisibilityListener(callback: SortCallback) = setVisibilityCallback(callback)

    fun initViews() {
        (findViewById<View>(R.id.btn_back) as android.widget.FrameLayout).setOnClickListener(this.clickListener)
        this.sortButton = findViewById<View>(R.id.btn_sort) as android.widget.FrameLayout
        this.sortIcon = findViewById<View>(R.id.img_sort) as android.widget.ImageView
        this.sortButton!!.setOnClickListener(this.clickListener)
        val materialTabHost = findViewById<View>(R.id.tab_host) as com.zensaro.fastjunkclean.smartcleantoolbox.materialtab.MaterialTabHost
        materialTabHost.configureTabWidget()
        materialTabHost.setNewBackgroundColor(getResources().getColor(R.color.color_white))
        materialTabHost.setIndicatorColor(getResources().getColor(R.color.color_orange_1))
        materialTabHost.setLayoutId(R.layout.tab_widget_app_manager)
        val mainPagerAdapter = MainPagerAdapter(getSupportFragmentManager())
        val length: Int
        // On API 26 and above only Apps and APK files are added; below that a third Monitor tab
        // follows.
        if (android.os.Build.VERSION.SDK_INT > 25) {
            length = 2
        } else {
            length = 3
        }
        for (i in 0 until length) {
            materialTabHost.addTabWithTitle(if (i == 0) R.string.apps else if (i == 1) R.string.apk_files else if (i == 2) R.string.monitor else 0)
        }
        this.viewPager = findViewById<View>(R.id.pager) as android.support.v4.view.ViewPager
        this.viewPager.setAdapter(mainPagerAdapter)
        // Pager swipes move the tab indicator here, and tab taps reach the pager through
        // TabChangeListener, so the two stay in sync in both directions.
        this.viewPager.addOnPageChangeListener(materialTabHost)
        materialTabHost.setOnTabChangeListener(TabChangeListener(this))
        // A limit of 3 keeps every tab's page alive at once, so switching tabs does not rebuild a
        // fragment.
        this.viewPager.setOffscreenPageLimit(3)
    }

    /**
     * Every fragment gets every result, so each fragment must check requestCode itself.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        for (fragment in getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apps_manager)
        // setContentView must run first, because each of these steps looks up views in that
        // layout.
        initAds()
        initViews()
        initStatusBar()
        initTitle()
        if (!StatusBarHelper.hasStoragePermission(getApplicationContext())) {
            // Request code 2; the answer arrives in onRequestPermissionsResult, which hands it to
            // all fragments.
            android.support.v4.app.ActivityCompat.requestPermissions(this, arrayOf<String>("android.permission.WRITE_EXTERNAL_STORAGE"), 2)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        if (this.adHelper != null) {
            this.adHelper!!.destroy()
        }
        // Asks for a collection after the ad views are released; the runtime may ignore the
        // request.
        Runtime.getRuntime().gc()
    }

    public override fun onResume() {
        super.onResume()
        // Runs again on resume as well as in onCreate, so the white bar and orange back icon come
        // back after another screen changes them.
        initStatusBar()
    }

    fun initTitle() {
        FontManager(getApplicationContext()).applyProductSansBold(findViewById<View>(R.id.title_name) as TextView)
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (fragment in getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun initStatusBar() {
        val window = getWindow()
        val view = findViewById<View>(R.id.status_bar_background)
        ResourceUtils.applyStatusBarColor(this, R.color.color_white, window, getApplicationContext(), view)
        ResourceUtils.tintImage(this, R.color.color_orange_1, findViewById<View>(R.id.img_back) as android.widget.ImageView)
    }

    /**
     * The three ActionBar tab methods are left empty; tab switching goes through MaterialTabHost
     * and TabChangeListener instead.
     */
    public override fun onTabReselected(tab: android.app.ActionBar.Tab, fragmentTransaction: android.app.FragmentTransaction) {
    }

    public override fun onTabSelected(tab: android.app.ActionBar.Tab, fragmentTransaction: android.app.FragmentTransaction) {
    }

    public override fun onTabUnselected(tab: android.app.ActionBar.Tab, fragmentTransaction: android.app.FragmentTransaction) {
    }

    fun initAds() {
        // The default is true, so ads load unless the setting is stored as false.
        if (ResourceUtils.readBoolean(applicationContext, 0, "show_ads_in_app", true)) {
            val facebookAdView = findViewById<View>(R.id.ads_am_view) as android.widget.FrameLayout
            val facebookAdView2 = findViewById<View>(R.id.ads_fb_view) as android.widget.RelativeLayout
            val myAdView = findViewById<View>(R.id.view_ads) as android.widget.FrameLayout
            this.adHelper = AdLoader(applicationContext, "ActivityAppsManager")
            this.adHelper!!.loadAds(facebookAdView, facebookAdView2, myAdView)
        }
    }

    init {
        this.clickListener = AppsManagerClickListener(this)
    }

    companion object {
        /**
         * Static flags, shared by all instances of this activity, that last as long as the
         * process.
         */
        var loadingApps = false
        var loadingSystemApps = false

        // The apps tab reads and sets the flags through these calls.
        fun isLoadingSystemApps() = loadingSystemApps
        /**
         * Renamed for the JVM, because the var properties already produce setLoadingSystemApps and
         * setLoadingApps, and the same signatures would clash.
         */
        @JvmName("changeLoadingSystemApps")
        fun setLoadingSystemApps(value: Boolean) { loadingSystemApps = value }
        @JvmName("changeLoadingApps")
        fun setLoadingApps(value: Boolean) { loadingApps = value }
    }
}
