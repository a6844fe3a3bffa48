/*
 * Runs a junk-cleaning home screen. It measures device storage, shows the used share as a counted
 * percentage and a three-slice pie chart, lists junk by category, and deletes chosen files in a
 * background task. onCreate prepares ad config, the database and the service, then binds views.
 * checkStoragePermission marks the screen ready, refreshes storage figures and, once permissions
 * are in place, calls startCleaning, which either replays a recent result or hands off to a
 * JunkScanner. Junk lists, sizes and flags live in public fields that listener and timer objects
 * reach through the companion accessors. MireRiaTask needs setJunkData called first.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox

import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.IPackageDataObserver
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.airbnb.lottie.LottieAnimationView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAdLayout
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService
import com.zensaro.fastjunkclean.smartcleantoolbox.service.MyService
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularProgressBar
import java.io.File
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import app.ads.AdsConfig
import app.clean.listeners.CleanJunkFullAdListener
import app.clean.listeners.HideOnEndListener as AdsCardHideListener
import app.clean.listeners.AnimatorPercentUpdater
import app.clean.listeners.CleanAdListener
import app.clean.listeners.CleanCallback
import app.clean.listeners.TrophyAnimListener as CleanDoneAnimListener
import app.clean.listeners.ShowOnEndListener as CleanInfoShowListener
import app.clean.listeners.CleanProgressUpdater
import app.clean.listeners.DelayedAnimTimer
import app.clean.listeners.AnimationResetListener as JunkDetailFadeOutListener
import app.clean.listeners.JunkScanCountDownTimer as JunkFoundTimer
import app.clean.listeners.JunkScanCountDownTimer
import app.clean.listeners.FadeOutTimer
import app.clean.listeners.AppsLockConnection as LockServiceConnection
import app.clean.listeners.PackageDataObserverLatch
import app.clean.listeners.ProgressAnimatorListener
import app.clean.listeners.ForceUpdateTaskListener as RemoteConfigCompleteListener
import app.clean.listeners.ScanResultCallback
import app.clean.listeners.CleanAnimationEndListener as ScanViewFadeOutListener
import app.clean.listeners.SuperCleanerAnimEndListener
import app.clean.listeners.CleanerClickListener as SuperCleanerClickListener
import app.clean.listeners.SuperCleanerTimer
import app.billing.AdLoader
import app.data.CleanerDatabase
import app.dialog.click.AppDialogs
import app.mireria.adapter.MireRiaAdapter
import app.cleaner.model.JunkGroup
import app.cleaner.stats.JunkScanner
import app.model.ListItem
import app.optimize.anim.ExitScreen
import app.optimize.anim.SplashController
import app.monitor.StatusBarHelper as AppUtils
import app.monitor.AppConstants as CleanState
import app.monitor.FileSizeFormatter
import app.monitor.FontManager

/**
 * Nearly all state is public and mutable because the listener, timer and callback objects built
 * with this activity read and write it, mostly through the companion accessors. MireRiaTask reads
 * selectedPaths and fullClean and writes freeStorageMethod from its doInBackground worker thread;
 * everything else shown here is used from lifecycle and UI callbacks.
 */
class SuperCleanerActivity : AppCompatActivity() {

    var storageInfoView: TextView? = null
    var cardAdsLayout: RelativeLayout? = null
    var storageTotalView: TextView? = null
    var cleanInfoLayout: RelativeLayout? = null
    var storageUsedView: TextView? = null
    var prefsHelper: AppDialogs? = null
    var storageChart: PieChart? = null
    var remoteConfig: FirebaseRemoteConfig? = null
    var scanAnimationView: LottieAnimationView? = null
    var radarImage: ImageView? = null
    var appVersionName: String? = null
    var radarContainer: FrameLayout? = null
    /**
     * Read and written only through the companion accessors getPermissionList and
     * setPermissionList.
     */
    var permissionList: Array<String>? = null
    /**
     * Holds the first entry that findGrantedPermission found available; it stays null until that
     * method succeeds once.
     */
    var grantedPermission: String? = null
    var backHandler: ExitScreen? = null
    /**
     * Latch set by showExitDialog before it shows backHandler. While true, onBackPressed returns
     * at once, so the exit screen cannot be opened twice; nothing shown here resets it.
     */
    var exiting: Boolean = false
    var cleanJunkNowButton: LinearLayout? = null
    var scanView: RelativeLayout? = null
    var cleanView: FrameLayout? = null
    var doneView: FrameLayout? = null
    var cleaningProgressBar: CircularProgressBar? = null
    var broomAnimation: LottieAnimationView? = null
    var doneAnimation: LottieAnimationView? = null
    var cleanDoneInfo: TextView? = null
    var cleanJunkDoneInfo: TextView? = null
    var junkScanFinishView: TextView? = null
    var storageFreeView: TextView? = null
    var storageTotalInfoView: TextView? = null
    var sizeUnitView: TextView? = null
    var scanningView: TextView? = null
    var cleanedFinishView: TextView? = null
    var junkInfoLayout: RelativeLayout? = null
    @JvmField
    var junkListView: ExpandableListView? = null
    @JvmField
    var junkAdapter: MireRiaAdapter? = null
    var database: CleanerDatabase? = null
    @JvmField
    var cleanService: AppsLockService? = null
    @JvmField
    var serviceBound: Boolean = false
    /**
     * Time of the last back press that passed the guards in onBackPressed, used for the one-second
     * double-press window.
     */
    var lastBackTime = 0L
    var prefs: SharedPreferences? = null
    /**
     * False until checkStoragePermission runs. Until then onBackPressed ignores back presses and
     * onResume skips applyLanguage.
     */
    var ready: Boolean = false
    /**
     * Storage figures in bytes as doubles, summed from StatFs block counts by updateStorageStats.
     * junkBytes is zeroed by startCleaning and otherwise set only through setJunkBytes.
     */
    var freeBytes = 0.0
    var totalBytes = 0.0
    var junkBytes = 0.0
    var cleanJunkLayout: RelativeLayout? = null
    var junkDetailLayout: RelativeLayout? = null
    /**
     * Set when a 1000 result arrives in onActivityResult. applyLanguage then rebuilds the
     * "cleaned" summary instead of the touch-to-clean prompt.
     */
    var cleanedFlag: Boolean = false
    var cleaning: Boolean = false
    /**
     * When false, MireRiaTask only deletes selectedPaths and skips the system-wide cache freeing;
     * setJunkData replaces it before each run.
     */
    var fullClean: Boolean = true
    /**
     * Per-category byte totals. removeSelectedItem lowers one of them by the removed entry's size
     * and passes all four to the adapter.
     */
    var totalJunk = 0.0
    var cacheSize = 0.0
    var residualSize = 0.0
    var apkSize = 0.0
    var otherSize = 0.0
    /**
     * Group lists use fixed indexes in showJunkDetail and removeSelectedItem: 1 system, 2 apk, 3
     * residual, 4 other. Index 0 maps to no list.
     */
    var appList: ArrayList<ListItem> = ArrayList()
    var systemGroup: ArrayList<JunkGroup> = ArrayList()
    var apkGroup: ArrayList<JunkGroup> = ArrayList()
    var residualGroup: ArrayList<JunkGroup> = ArrayList()
    var otherGroup: ArrayList<JunkGroup> = ArrayList()
    /**
     * Set by showAdsInApp when ads are enabled and reported to listeners through shouldSkipAds.
     */
    var adsShown: Boolean = false
    var closing: Boolean = false
    var firstLaunch = true

    /**
     * Used by both bindService in onResume and unbindService in onStop, so the same instance must
     * remain in place between those calls.
     */
    var serviceConnection: ServiceConnection = LockServiceConnection(this)

    /**
     * Each timer is built once with this activity and two durations and is reached by listeners
     * through the companion getters. cleanTimer is started by startCleaning and resultTimer by
     * onActivityResult.
     */
    val scanTimer = SuperCleanerTimer(this, 2000L, 100L)
    val cleanTimer = JunkFoundTimer(this, 2000L, 100L)
    val doneTimer = FadeOutTimer(this, 1500L, 50L)
    val resultTimer = DelayedAnimTimer(this, 3000L, 50L)

    /**
     * One shared click handler for every button bound in bindViews. It must tell them apart by
     * view, since it is registered on all of them.
     */
    var clickListener: View.OnClickListener = SuperCleanerClickListener(this)
    var tag = "SuperCleanerActivity"
    var adsHelper: com.google.android.gms.ads.InterstitialAd? = null
    var interstitialAd: InterstitialAd? = null
    var adConfig: AdsConfig? = null
    /**
     * Paths deleted by MireRiaTask.doInBackground; null or empty means nothing is deleted there.
     */
    var selectedPaths: ArrayList<String>? = null
    /**
     * Filled by reflection in MireRiaTask; stays null if the lookup fails.
     */
    var freeStorageMethod: Method? = null
    @JvmField
    var categoryNames: ArrayList<String>? = null
    /**
     * The group and child last opened in showJunkDetail, kept so removeSelectedItem later removes
     * that same entry.
     */
    var selectedChild = 0
    var selectedChildIndex = 0
    /**
     * Human-readable size text shown after cleaning. showCleanDone and onActivityResult replace
     * null or the text "null" with "0 MB" before display.
     */
    var cleanedJunkSize: String? = null

    /**
     * Does nothing when the package-named preference turns ads off. Otherwise it records adsShown
     * and loads into the in-app containers. A failure during load is only logged, so the screen
     * keeps working without ads.
     */
    fun showAdsInApp() {
        if (prefsEnabled(this)) {
            adsShown = true
            val facebookContainer = this.findViewById<NativeAdLayout?>(R.id.native_ad_fb_container)
            val adMobContainer = this.findViewById<FrameLayout?>(R.id.native_ad_am_container)
            val viewAds = this.findViewById<RelativeLayout?>(R.id.view_ads)
            val adHelper = AdLoader(this, tag)
            adHelper.setContainers(adMobContainer, facebookContainer, viewAds)
            try {
                adHelper.load()
            } catch (e: Exception) {
                Log.i(tag, "Exception = ${e.message}")
            }
        }
    }

    /**
     * Final visibilities are set before the animations are attached, so the card is already GONE
     * and the info block VISIBLE whatever the animations do. Each animation gets its own listener
     * built with this activity.
     */
    fun switchCleanViews() {
        val fadeOutAnim = AnimationUtils.loadAnimation(this.applicationContext, R.anim.animation_optimize_15)
        this.cardAdsLayout!!.visibility = View.GONE
        this.cardAdsLayout!!.animation = fadeOutAnim
        fadeOutAnim.setAnimationListener(AdsCardHideListener(this))

        val slideUpAnim = AnimationUtils.loadAnimation(this.applicationContext, R.anim.animation_optimize_16)
        this.cleanInfoLayout!!.visibility = View.VISIBLE
        this.cleanInfoLayout!!.animation = slideUpAnim
        slideUpAnim.setAnimationListener(CleanInfoShowListener(this))
        this.cleanJunkLayout!!.visibility = View.VISIBLE
    }

    /**
     * The completion listener is attached only after load() returns. If load throws, CleanCallback
     * is never registered and the exception is only logged.
     */
    fun loadMainAds() {
        if (prefsEnabled(this)) {
            val nativeAdFb = this.findViewById<NativeAdLayout?>(R.id.native_ad_fb_container_main)
            val nativeAdGoogle = this.findViewById<FrameLayout?>(R.id.native_ad_am_container_main)
            val adHelper = AdLoader(this, tag)
            adHelper.setContainers(nativeAdGoogle, nativeAdFb, null)
            adHelper.setLayouts(R.layout.native_ads_fb_main, R.layout.native_ads_am_unified_main)
            try {
                adHelper.load()
                adHelper.setListener(CleanCallback(this))
            } catch (e: Exception) {
                Log.i(tag, "Exception = ${e.message}")
            }
        }
    }

    /**
     * The branch depends on the flag that startCleanerService sets when the last clean was under
     * five minutes ago. In that case no new scan runs: junkBytes is zeroed so the pie shows no
     * junk slice, the radar zooms out, the chart and the touch-to-clean prompt appear, and
     * cleanTimer starts. Otherwise a JunkScanner is created and its results are routed to
     * ScanResultCallback.
     */
    fun startCleaning() {
        if (CleanState.INSTANCE.isScanning()) {
            this.junkBytes = 0.0
            this.setupChart()
            this.updatePieChart()
            val zoomOutAnim = AnimationUtils.loadAnimation(this.applicationContext, R.anim.animation_zoom_out)
            zoomOutAnim.setAnimationListener(SuperCleanerAnimEndListener(this))
            this.radarContainer!!.startAnimation(zoomOutAnim)
            this.scanAnimationView!!.visibility = View.VISIBLE
            this.storageChart!!.visibility = View.VISIBLE
            cleaning = true
            cleanedFinishView!!.setText(R.string.touch_to_clean)
            cleanedFinishView!!.visibility = View.VISIBLE
            cleanTimer.start()
        } else {
            val scanner = JunkScanner(this, null, false)
            scanner.listener = ScanResultCallback(this)
        }
    }

    /**
     * Must run after bindViews has assigned the view fields, since several are dereferenced with
     * !!. bindViews calls it as its last step for that reason.
     */
    fun applyTypefaces() {
        val fontHelper = FontManager(this.applicationContext)
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.app_name))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_app_content))
        fontHelper.applyHeaderFont(this.findViewById<TextView>(R.id.title_name))
        val storageInfoText = this.findViewById<TextView>(R.id.tv_storage_info)
        storageInfoText.typeface = fontHelper.numberTypeface
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_junk_found_value))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_junk_found))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_junk_found_clean))
        fontHelper.applyTextFont(this.cleanedFinishView!!)
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_battery_saver))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_phone_cooler))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_app_lock))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_tools))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_memory_boost))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_apps_manage))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_storage_used))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_storage_space))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_storage_total))
        fontHelper.applyHeaderFont(this.findViewById<TextView>(R.id.tv_storage))
        fontHelper.applyHeaderFont(this.findViewById<TextView>(R.id.title_name_clean))
        fontHelper.applyDisplayFont(this.junkScanFinishView!!)
        fontHelper.applyHeaderFont(this.storageFreeView!!)
        fontHelper.applyTextFont(this.storageTotalInfoView!!)
        fontHelper.applyTextFont(this.sizeUnitView!!)
        fontHelper.applyHeaderFont(this.scanningView!!)
        fontHelper.applyTextFont(this.cleanDoneInfo!!)
        fontHelper.applyTextFont(this.cleanDoneInfo!!)
        fontHelper.applyTextFont(this.cleanJunkDoneInfo!!)
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_junk_free_able))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_clean_ram_title))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_clean_ram_des))
        fontHelper.applyHeaderFont(this.findViewById<TextView>(R.id.tv_clean_ram_action))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_cool_down_title))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_cool_down_des))
        fontHelper.applyHeaderFont(this.findViewById<TextView>(R.id.tv_cool_down_action))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_app_manager_title))
        fontHelper.applyTextFont(this.findViewById<TextView>(R.id.tv_pc_app_manager_des))
        fontHelper.applyHeaderFont(this.findViewById<TextView>(R.id.tv_app_manager_action))
    }

    /**
     * groupIndex must be 1 to 4 and childIndex must lie inside that group's list; any other index
     * reaches junkItem!! with null or goes out of range and throws. Groups whose name contains
     * "system cache" open no dialog. The selection is stored before the dialog opens, so
     * removeSelectedItem can act on it later. The apk group shows the app name and all of its
     * paths; other groups show the single path.
     */
    fun showJunkDetail(groupIndex: Int, childIndex: Int) {
        if (this.categoryNames!![groupIndex].contains("system cache")) return
        this.selectedChild = groupIndex
        this.selectedChildIndex = childIndex
        val junkList = when (groupIndex) {
            1 -> this.systemGroup
            2 -> this.apkGroup
            3 -> this.residualGroup
            4 -> this.otherGroup
            else -> null
        }
        val junkItem = junkList?.get(childIndex)
        val junkDetailDialog = AppDialogs(this)
        // junkPaths lives in the companion, so each call replaces the list shared by every
        // instance of this activity.
        junkPaths = ArrayList()
        val detailText: String
        if (groupIndex == 2) {
            junkPaths!!.addAll(junkItem!!.paths)
            detailText = AppUtils.getAppName(this, junkItem.packageName)
        } else {
            junkPaths!!.add(junkItem!!.path)
            detailText = junkItem.path
        }
        junkDetailDialog.showDetailDialog(null, detailText, junkItem.size, junkPaths!!)
    }

    /**
     * Requires adConfig, which onCreate sets before anything else. The request is registered with
     * the test device id from resources, and the listener is attached after loadAd is called.
     */
    fun initAdsHelper() {
        this.adsHelper = com.google.android.gms.ads.InterstitialAd(this)
        this.adsHelper!!.adUnitId = this.adConfig!!.fullId
        val bannerView = this.adsHelper!!
        val request = AdRequest.Builder()
        val testDeviceId = this.getString(R.string.device_test_id)
        request.addTestDevice(testDeviceId)
        val adRequest = request.build()
        bannerView.loadAd(adRequest)
        this.adsHelper!!.adListener = CleanJunkFullAdListener(this)
    }

    /**
     * Builds the com.facebook.ads interstitial from adConfig.fanFullId. loadAd is called before
     * CleanAdListener is attached.
     */
    fun loadInterstitial() {
        this.interstitialAd = InterstitialAd(this, this.adConfig!!.fanFullId)
        this.interstitialAd!!.loadAd()
        val interstitialView = this.interstitialAd!!
        val adListener = CleanAdListener(this)
        interstitialView.setAdListener(adListener)
    }

    /**
     * The guards run in order: an open exit screen, a screen that is not ready yet, then an open
     * junk detail panel each swallow the press. The default back handling is never invoked here;
     * leaving is handed to backHandler.
     */
    override fun onBackPressed() {
        if (this.exiting) return
        if (!this.ready) return
        if (this.collapseJunkDetail()) return

        var isConnected = false
        try {
            // Any active network counts as connected; the network's state is not checked further.
            val connectivityManager = this.applicationContext.getSystemService("connectivity") as ConnectivityManager
            connectivityManager.activeNetworkInfo?.let { isConnected = true }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // While connected and not yet rated, every back press that passes the guards shows the
        // rate dialog instead of moving toward exit.
        if (isConnected && !this.database!!.getBoolean("COLUMN_IS_RATED")) {
            AppDialogs(this).showRateDialog(true)
        } else {
            // Double-press window of 1000 ms. Example: a press at 5000 ms stores 5000; a second
            // press at 5600 sees 5000 + 1000 > 5600 and opens the exit screen. A second press at
            // 6200 only shows the toast again.
            if (this.lastBackTime + 1000 > System.currentTimeMillis()) {
                this.showExitDialog()
            } else {
                Toast.makeText(this.applicationContext, R.string.press_once_again_to_exit, Toast.LENGTH_LONG).show()
            }
        }
        // Updated on every press past the guards, including presses that showed the rate dialog.
        this.lastBackTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // splashController is set in onCreate, so this fails if onResume runs after onCreate threw
        // before reaching that line.
        val controller = this.splashController!!
        if (!prefsEnabled(controller.mContext)) {
            controller.adsView.visibility = View.GONE
        }

        val serviceIntent = Intent(this, AppsLockService::class.java)
        val activityManager = getSystemService("activity") as ActivityManager

        // Scans every running service for AppsLockService by class name so it is only started when
        // not already running; Android O and later require startForegroundService for this.
        val running = activityManager.getRunningServices(Integer.MAX_VALUE)
        var isServiceRunning = false
        for (serviceInfo in running) {
            if (serviceInfo.service.className == AppsLockService::class.java.name) {
                isServiceRunning = true
                break
            }
        }

        if (!isServiceRunning) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }
        // Flag 1 is Context.BIND_AUTO_CREATE. The bind happens on every resume, including the
        // direct onResume call from checkStoragePermission, and onStop undoes it only when
        // serviceBound and cleanService are both set.
        bindService(serviceIntent, serviceConnection, 1)

        // Language is reapplied only once the screen is ready, because applyLanguage rewrites text
        // on views that bindViews prepares.
        if (!ready) return
        applyLanguage()
    }

    /**
     * Reads the preferences file named after the package; a missing key counts as ads enabled.
     */
    private fun prefsEnabled(ctx: Context): Boolean {
        val prefs: SharedPreferences = ctx.getSharedPreferences(ctx.packageName, 0)
        return prefs.getBoolean("show_ads_in_app", true)
    }

    /**
     * Offline, the method returns after creating the helpers, so appVersionName stays null and no
     * fetch is made. Online, it reads the version name, logging a missing package, and then
     * fetches.
     */
    fun initRemoteConfig() {
        this.prefsHelper = AppDialogs(this)
        this.remoteConfig = FirebaseRemoteConfig.getInstance()
        var isConnected = false
        try {
            val cm = this.applicationContext.getSystemService("connectivity") as ConnectivityManager
            cm.activeNetworkInfo?.let { isConnected = true }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isConnected) return
        try {
            this.appVersionName = this.applicationContext.packageManager.getPackageInfo(this.applicationContext.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Fetches remote config values with a one hour cache
        val config = this.remoteConfig!!
        // Fetches remote config with a 3600-second (one hour) minimum cache age.
        config.fetch(3600L).addOnCompleteListener(this, RemoteConfigCompleteListener(this))
    }

    /**
     * Percent values with no hole and no rotation. A rotation angle of -90 starts the first slice
     * at the top. An empty chart shows no text, since the no-data text is empty and its color is
     * 0, which is fully transparent.
     */
    fun setupChart() {
        this.storageChart!!.setUsePercentValues(true)
        this.storageChart!!.description.isEnabled = false
        this.storageChart!!.setNoDataTextColor(0)
        this.storageChart!!.setNoDataText("")
        this.storageChart!!.setExtraOffsets(0.0f, 0.0f, 0.0f, 0.0f)
        this.storageChart!!.setDragDecelerationFrictionCoef(0.95f)
        this.storageChart!!.setDrawHoleEnabled(false)
        this.storageChart!!.setRotationAngle(-90.0f)
        this.storageChart!!.setRotationEnabled(false)
        this.storageChart!!.setHighlightPerTapEnabled(false)
        val legend = this.storageChart!!.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.setDrawInside(false)
        legend.isEnabled = false
    }

    /**
     * Sets the initial screen state: the radar spins at once, only the scan view is visible, and
     * the clean-now button starts non-clickable. It ends with status bar styling and typefaces,
     * both of which need the views found here.
     */
    fun bindViews() {
        this.findViewById<FrameLayout>(R.id.btn_setting).setOnClickListener(this.clickListener)
        this.cleanJunkLayout = this.findViewById(R.id.btn_clean_junk)
        this.cleanJunkLayout!!.setOnClickListener(this.clickListener)
        this.junkDetailLayout = this.findViewById(R.id.view_clean_junk)
        this.storageChart = this.findViewById(R.id.chart_storage_info)
        this.scanAnimationView = this.findViewById(R.id.animation_view)
        this.radarImage = this.findViewById(R.id.img_scan_storage)
        this.radarContainer = this.findViewById(R.id.view_img_scan_storage)

        val rotateAnim = AnimationUtils.loadAnimation(this.applicationContext, R.anim.animation_spinning_rada)
        this.radarImage!!.startAnimation(rotateAnim)

        this.storageInfoView = this.findViewById(R.id.tv_storage_info)
        this.storageTotalView = this.findViewById(R.id.tv_storage_total)
        this.storageUsedView = this.findViewById(R.id.tv_storage_used)
        this.storageInfoView!!.text = String.format(Locale.getDefault(), "%d", 0)

        val backButton = this.findViewById<FrameLayout>(R.id.btn_back)
        this.cleanJunkNowButton = this.findViewById(R.id.btn_clean_junk_now)
        this.cleanJunkNowButton!!.isClickable = false

        val cleanRamButton = this.findViewById<LinearLayout>(R.id.btn_clean_ram)
        val coolDownButton = this.findViewById<LinearLayout>(R.id.btn_cool_down)
        val appManagerButton = this.findViewById<LinearLayout>(R.id.btn_app_manager)

        backButton.setOnClickListener(this.clickListener)
        this.cleanJunkNowButton!!.setOnClickListener(this.clickListener)
        cleanRamButton.setOnClickListener(this.clickListener)
        coolDownButton.setOnClickListener(this.clickListener)
        appManagerButton.setOnClickListener(this.clickListener)

        this.scanView = this.findViewById(R.id.view_scan)
        this.cleanView = this.findViewById(R.id.view_clean)
        this.doneView = this.findViewById(R.id.view_done)
        this.scanView!!.visibility = View.VISIBLE
        this.cleanView!!.visibility = View.GONE
        this.doneView!!.visibility = View.GONE
        this.cleaningProgressBar = this.findViewById(R.id.progress_bar_cleaning)
        this.cleaningProgressBar!!.setProgressColor(this.resources.getColor(R.color.color_green))
        this.cleaningProgressBar!!.setProgressBackgroundColor(this.resources.getColor(R.color.color_progress_bar_bg))
        this.broomAnimation = this.findViewById(R.id.animation_clean_junk_broom)
        this.doneAnimation = this.findViewById(R.id.animation_clean_junk_done)
        this.junkScanFinishView = this.findViewById(R.id.tv_junk_scan_finish)
        this.storageFreeView = this.findViewById(R.id.tv_storage_current_free)
        this.storageTotalInfoView = this.findViewById(R.id.tv_storage_total_info)
        this.sizeUnitView = this.findViewById(R.id.tv_size_unit)
        this.scanningView = this.findViewById(R.id.tv_scanning)
        this.cleanDoneInfo = this.findViewById(R.id.tv_clean_junk_complete_info)
        this.cleanJunkDoneInfo = this.findViewById(R.id.tv_clean_junk_done_info)
        this.cleanedFinishView = this.findViewById(R.id.tv_cleaned_finish)
        this.junkInfoLayout = this.findViewById(R.id.view_junk_info)
        this.junkListView = this.findViewById(R.id.list_view_junk_found)

        val batterySaverButton = this.findViewById<RelativeLayout>(R.id.btn_battery_saver)
        val memoryBoostButton = this.findViewById<RelativeLayout>(R.id.btn_memory_boost)
        val appsManageButton = this.findViewById<RelativeLayout>(R.id.btn_apps_manage)
        val toolsButton = this.findViewById<RelativeLayout>(R.id.btn_tools)
        val phoneCoolerButton = this.findViewById<RelativeLayout>(R.id.btn_phone_cooler)
        val appLockButton = this.findViewById<RelativeLayout>(R.id.btn_app_lock)

        batterySaverButton.setOnClickListener(this.clickListener)
        memoryBoostButton.setOnClickListener(this.clickListener)
        appsManageButton.setOnClickListener(this.clickListener)
        toolsButton.setOnClickListener(this.clickListener)
        phoneCoolerButton.setOnClickListener(this.clickListener)
        appLockButton.setOnClickListener(this.clickListener)

        this.cleanInfoLayout = this.findViewById(R.id.view_clean_info)
        this.cardAdsLayout = this.findViewById(R.id.card_view_ads)
        this.findViewById<FrameLayout>(R.id.btn_close_ads_view).setOnClickListener(this.clickListener)
        this.applyStatusBarStyle()
        this.applyTypefaces()
    }

    /**
     * Must run before saveLanguage and anything else that reads the database, which is created
     * here. Example for the five-minute rule: a clean stored 200000 ms ago gives 200000 < 300000,
     * so the scanning flag is true and startCleaning shows the earlier result instead of scanning.
     */
    fun startCleanerService() {
        this.database = CleanerDatabase(this.applicationContext)
        CleanState.INSTANCE.setBatteryCapacity(AppUtils.getBatteryCapacity(this.applicationContext))
        this.prefs = this.getSharedPreferences("SHARED_PREFERENCES_NAME", 0)
        // Junk cleaned within the last five minutes counts as recently cleaned
        CleanState.INSTANCE.setScanning(System.currentTimeMillis() - this.database!!.getLong("COLUMN_TIME_CLEAN_JUNK") < 300000L)

        var isServiceRunning = false
        val activityManager = this.applicationContext.getSystemService("activity") as ActivityManager

        val runningServices = activityManager.getRunningServices(Integer.MAX_VALUE)
        for (serviceInfo in runningServices) {
            if (serviceInfo.service.className == MyService::class.java.name) {
                isServiceRunning = true
                break
            }
        }

        // Starts MyService only when no running service has its class name. Android O and later
        // need startForegroundService.
        if (!isServiceRunning) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(Intent(this, MyService::class.java))
            } else {
                startService(Intent(this, MyService::class.java))
            }
        }
    }

    /**
     * With ads off, both ad loaders are skipped and the gift button is hidden. Any exception is
     * printed and the screen carries on.
     */
    fun loadAdsIfEnabled() {
        try {
            val context: Context = this.applicationContext
            val prefs = context.getSharedPreferences(context.packageName, 0)
            if (prefs.getBoolean("show_ads_in_app", true)) {
                this.loadInterstitial()
                this.initAdsHelper()
            } else {
                this.findViewById<View>(R.id.btn_gift).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ready is set first so back presses and onResume work during the steps that follow. Only one
     * of three outcomes happens: the cache permission dialog, the storage permission request, or
     * startCleaning. onResume is then called directly, which rebinds the service and applies the
     * language, and ads load last.
     */
    fun checkStoragePermission() {
        this.ready = true
        this.updateStorageStats()
        if (!AppUtils.hasCachePermission(this.applicationContext)) {
            AppDialogs(this).showPermissionDialog(this.getString(R.string.to_clean_system_cache_please_enable_permission))
        } else if (!AppUtils.hasStoragePermission(this.applicationContext.applicationContext)) {
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1)
        } else {
            this.startCleaning()
        }
        this.onResume()
        this.loadAdsIfEnabled()
    }

    /**
     * Adds external storage only when it is not emulated, since emulated external storage sits on
     * the data partition already counted. The used share is 100 minus the free share, truncated.
     * Example: total 64e9 and free 16e9 give 16/64*100 = 25, so 75 is counted up from 0 over 1500
     * ms. Any exception is logged and the fields may be left partly updated.
     */
    fun updateStorageStats() {
        try {
            val internalStat = StatFs(Environment.getDataDirectory().absolutePath)
            this.freeBytes = internalStat.availableBlocks.toDouble() * internalStat.blockSize.toDouble()
            this.totalBytes = internalStat.blockCount.toDouble() * internalStat.blockSize.toDouble()

            var externalByteCount = 0.0
            var externalAvailableBytes = 0.0
            val isExternalEmulated = Environment.isExternalStorageEmulated()
            if (!isExternalEmulated) {
                val externalStat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
                externalByteCount = externalStat.blockCount.toDouble() * externalStat.blockSize.toDouble()
                this.totalBytes += externalByteCount
                externalAvailableBytes = externalStat.availableBlocks.toDouble() * externalStat.blockSize.toDouble()
                this.freeBytes += externalAvailableBytes
            }

            this.storageTotalView!!.text = FileSizeFormatter.format(this.totalBytes)
            this.storageTotalInfoView!!.text = FileSizeFormatter.format(this.totalBytes)
            val usedBytes = this.totalBytes - this.freeBytes
            this.storageUsedView!!.text = FileSizeFormatter.format(usedBytes)
            this.storageFreeView!!.text = FileSizeFormatter.format(this.totalBytes - this.freeBytes)

            // If totalBytes is 0, the float division gives NaN or infinity, and Kotlin's toInt
            // maps NaN to 0.
            val percent = (100.0f - this.freeBytes.toFloat() / this.totalBytes.toFloat() * 100.0f).toInt()
            animateCount(0, percent, this.storageInfoView!!, 1500L)
        } catch (e: Exception) {
            Log.i(this.tag, e.localizedMessage)
        }
    }

    /**
     * Works on the entry stored by showJunkDetail. The category total always drops by the entry's
     * size, but the adapter only receives that size when the entry was checked; otherwise it
     * receives 0.0. Example: a checked 5 MB apk entry with apkSize 20 MB leaves apkSize at 15 MB
     * and passes 5 MB. A stale index throws on its first access before anything changes, and the
     * exception is printed.
     */
    fun removeSelectedItem() {
        try {
            var size: Double = 0.0
            when (this.selectedChild) {
                1 -> {
                    if (this.systemGroup[this.selectedChildIndex].checked) {
                        size = this.systemGroup[this.selectedChildIndex].size
                    }
                    this.cacheSize -= this.systemGroup[this.selectedChildIndex].size
                    this.systemGroup.removeAt(this.selectedChildIndex)
                }
                2 -> {
                    if (this.apkGroup[this.selectedChildIndex].checked) {
                        size = this.apkGroup[this.selectedChildIndex].size
                    }
                    this.apkSize -= this.apkGroup[this.selectedChildIndex].size
                    this.apkGroup.removeAt(this.selectedChildIndex)
                }
                3 -> {
                    if (this.residualGroup[this.selectedChildIndex].checked) {
                        size = this.residualGroup[this.selectedChildIndex].size
                    }
                    this.residualSize -= this.residualGroup[this.selectedChildIndex].size
                    this.residualGroup.removeAt(this.selectedChildIndex)
                }
                4 -> {
                    if (this.otherGroup[this.selectedChildIndex].checked) {
                        size = this.otherGroup[this.selectedChildIndex].size
                    }
                    this.otherSize -= this.otherGroup[this.selectedChildIndex].size
                    this.otherGroup.removeAt(this.selectedChildIndex)
                }
                else -> {}
            }

            // The adapter may not exist yet; in that case only the fields change.
            this.junkAdapter?.let {
                it.updateGroupSize(this.selectedChild, size, this.cacheSize, this.apkSize, this.residualSize, this.otherSize)
                it.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds three slices in color order: used space that is not junk, junk, and free space drawn
     * transparent. Example: free 30% and junk 0.4% give a junk slice of 1 and a used slice of 100
     * - 30 - 1 = 69. Percentages are truncated to whole numbers first, so the slices can add to
     * less than 100 before the chart normalizes them.
     */
    fun updatePieChart() {
        val freePercent = (this.freeBytes.toFloat() / this.totalBytes.toFloat() * 100.0f)
        val junkPercent = this.junkBytes.toFloat() / this.totalBytes.toFloat() * 100.0f
        // Any junk below one percent is still shown as a visible slice
        val junkPercentValue = if (junkPercent > 0.0f && junkPercent < 1.0f) 1.0f else junkPercent

        val chartEntries = ArrayList<PieEntry>()
        chartEntries.add(PieEntry((100 - freePercent.toInt() - junkPercentValue.toInt()).toFloat()))
        chartEntries.add(PieEntry(junkPercentValue.toInt().toFloat()))
        chartEntries.add(PieEntry(freePercent.toInt().toFloat()))

        val dataSet = PieDataSet(chartEntries, "")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f

        val colors = ArrayList<Int>()
        colors.add(this.resources.getColor(R.color.color_progress_storage_info))
        colors.add(this.resources.getColor(R.color.color_progress_storage_info_junk))
        colors.add(this.resources.getColor(R.color.color_transparent))

        dataSet.colors = colors
        dataSet.setDrawValues(false)

        val chartData = PieData(dataSet)
        // Highlights are cleared and the chart is animated on every refresh, so each call replays
        // the 1700 ms fill.
        this.storageChart!!.data = chartData
        this.storageChart!!.highlightValues(null)
        this.storageChart!!.animateY(1700, Easing.EasingOption.EaseInOutQuad)
        this.storageChart!!.invalidate()
    }

    /**
     * Stores the current configuration's language, lowercased, as the fallback that applyLanguage
     * uses when the chosen language is "N/A". onCreate calls it after the database exists, and the
     * view rewrites in applyLanguage work because setContentView already ran.
     */
    fun saveLanguage() {
        this.database!!.putString("COLUMN_SETTING_LANGUAGE_DEFAULT", this.resources.configuration.locale.language.lowercase(Locale.getDefault()))
        this.applyLanguage()
    }

    /**
     * Colors the status bar and tints three icons. It relies on views from the content view, so it
     * runs from bindViews.
     */
    fun applyStatusBarStyle() {
        AppUtils.setStatusBarColor(this.window, this.applicationContext, this.findViewById<View>(R.id.status_bar_background), this.resources.getColor(R.color.color_bg_activity))
        this.findViewById<ImageView>(R.id.img_btn_back).setColorFilter(this.resources.getColor(R.color.color_orange_1))
        this.findViewById<ImageView>(R.id.img_scan_storage).setColorFilter(this.resources.getColor(R.color.color_scan_radar))
        this.findViewById<ImageView>(R.id.img_close).setColorFilter(this.resources.getColor(R.color.color_main_bg_start))
    }

    /**
     * The flag is set before show() so a second call cannot open a second exit screen. If show
     * throws, the flag stays set and the exception is printed.
     */
    fun showExitDialog() {
        try {
            if (!this.exiting) {
                this.exiting = true
                this.backHandler!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Slides in the done view and writes the same "cleaned" summary to two views. The null or
     * "null" check, which ignores case, stops a literal "null" from being shown. The junk info
     * block loses any running animation before it is hidden, so the animation cannot bring it back
     * into view.
     */
    fun showCleanDone() {
        val slideAnim = AnimationUtils.loadAnimation(this.applicationContext, R.anim.animation_slide_in_right)
        this.doneView!!.visibility = View.VISIBLE
        this.doneView!!.startAnimation(slideAnim)
        slideAnim.setAnimationListener(CleanDoneAnimListener(this))

        if (this.cleanedJunkSize == null || this.cleanedJunkSize?.lowercase() == "null") {
            this.cleanedJunkSize = "0 MB"
        }
        val cleanedSummary = this.getString(R.string.cleaned) + " " + this.cleanedJunkSize
        this.cleanJunkDoneInfo!!.text = cleanedSummary
        this.cleanedFinishView!!.text = cleanedSummary
        this.cleanedFinishView!!.visibility = View.VISIBLE
        this.junkInfoLayout!!.clearAnimation()
        this.junkInfoLayout!!.visibility = View.GONE
    }

    /**
     * Counts an integer from start to end over duration ms; AnimatorPercentUpdater receives each
     * animated value together with the target view.
     */
    fun animateCount(start: Int, end: Int, view: TextView, duration: Long) {
        val valueAnimator = ValueAnimator.ofInt(start, end)
        valueAnimator.duration = duration
        valueAnimator.addUpdateListener(AnimatorPercentUpdater(this, view))
        valueAnimator.start()
    }

    /**
     * ObjectAnimator drives the bar's "progress" property by name, so CircularProgressBar must
     * expose a matching float setter. The marker jumps to the target at once while the bar
     * animates. isForward is only handed to ProgressAnimatorListener.
     */
    fun animateProgress(bar: CircularProgressBar, percent: Float, duration: Int, isForward: Boolean) {
        val animator = ObjectAnimator.ofFloat(bar, "progress", percent)
        animator.duration = duration.toLong()
        animator.addListener(ProgressAnimatorListener(this, bar, percent, isForward))
        animator.reverse()
        animator.addUpdateListener(CleanProgressUpdater(this, bar))
        bar.setMarkerProgress(percent)
        animator.start()
    }

    /**
     * Does nothing unless external storage is mounted, whatever file is passed. With deleteDir
     * true the top file must be a directory, or nothing is deleted. Children are removed first
     * with deleteDir false, so nested files and folders go too, and the directory's own delete
     * comes last because File.delete cannot remove a non-empty directory. A null listFiles result
     * skips the children.
     */
    fun deleteRecursive(file: File?, deleteDir: Boolean) {
        if (!this.isExternalStorageMounted()) return
        if (file != null && file.exists()) {
            if (deleteDir && !file.isDirectory) return
            if (file.isDirectory) {
                val children = file.listFiles()
                if (children != null) {
                    for (child in children) {
                        deleteRecursive(child, false)
                    }
                }
            }
            file.delete()
        }
    }

    /**
     * Null or empty input does nothing. Each path is removed with a single File.delete, so a
     * non-empty directory is left in place, and the results are ignored.
     */
    fun deleteFiles(paths: ArrayList<String>?) {
        if (paths != null && paths.size != 0) {
            var fileToDelete: File? = null
            for (path in paths) {
                if (path != null) {
                    fileToDelete = File(path)
                }
                fileToDelete?.delete()
            }
        }
    }

    /**
     * Must be called before MireRiaTask is executed. sizeText is what showCleanDone later shows
     * after "cleaned".
     */
    fun setJunkData(paths: ArrayList<String>?, isFull: Boolean, sizeText: String?) {
        this.cleanedJunkSize = sizeText
        // The stored paths and mode are read later by MireRiaTask on its worker thread.
        this.selectedPaths = paths
        this.fullClean = isFull
    }

    /**
     * The first available entry wins and is stored. Example: for ["p1", "p2"] where only "p2" is
     * available, grantedPermission becomes "p2" and the result is true. An empty or
     * all-unavailable array returns false and leaves grantedPermission unchanged.
     */
    fun findGrantedPermission(permissions: Array<String>): Boolean {
        for (i in permissions.indices) {
            if (AppUtils.isAvailable(permissions[i], this.applicationContext)) {
                this.grantedPermission = permissions[i]
                return true
            }
        }
        return false
    }

    /**
     * Both database strings must be non-null or the !! throws. The stored value is a
     * space-separated language and optional country: "pt BR" becomes Locale("pt", "BR") and "en"
     * becomes Locale("en"). dropLastWhile drops trailing empty parts, so "en " also gives
     * Locale("en"), but an empty value leaves no parts and indexing [0] throws.
     */
    fun applyLanguage() {
        val langPref = this.database!!.getString("COLUMN_SETTING_LANGUAGE")!!
        val langDefault = this.database!!.getString("COLUMN_SETTING_LANGUAGE_DEFAULT")!!
        val activeLang = if (langPref.equals("N/A", ignoreCase = true)) langDefault else langPref
        val langCodeArray = activeLang.split(" ").dropLastWhile { it.isEmpty() }
        val locale = if (langCodeArray.size > 1) Locale(langCodeArray[0], langCodeArray[1]) else Locale(langCodeArray[0])
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        this.baseContext.resources.updateConfiguration(config, this.baseContext.resources.displayMetrics)

        // Views that are already inflated keep their old strings, so each label is set again after
        // the configuration change.
        this.findViewById<TextView>(R.id.tv_storage).setText(R.string.storage)
        this.findViewById<TextView>(R.id.tv_junk_found).setText(R.string.junk_found)
        this.findViewById<TextView>(R.id.tv_battery_saver).setText(R.string.battery_saver)
        this.findViewById<TextView>(R.id.tv_memory_boost).setText(R.string.boost_phone)
        this.findViewById<TextView>(R.id.tv_apps_manage).setText(R.string.app_manager)
        this.findViewById<TextView>(R.id.tv_tools).setText(R.string.tools)
        this.findViewById<TextView>(R.id.tv_phone_cooler).setText(R.string.phone_cooler)
        this.findViewById<TextView>(R.id.tv_app_lock).setText(R.string.app_lock)
        this.findViewById<TextView>(R.id.title_name_clean).setText(R.string.junk_clean)
        this.findViewById<TextView>(R.id.tv_junk_free_able).setText(R.string.free_able)
        this.findViewById<TextView>(R.id.tv_clean_junk_complete_info).setText(R.string.cleaning_junk_file)
        this.findViewById<TextView>(R.id.tv_junk_found_clean).setText(R.string.touch_to_clean)
        this.findViewById<TextView>(R.id.tv_clean_ram_title).setText(R.string.boost_phone)
        this.findViewById<TextView>(R.id.tv_clean_ram_des).setText(R.string.clean_ram_advertisement)
        this.findViewById<TextView>(R.id.tv_clean_ram_action).setText(R.string.boost)
        this.findViewById<TextView>(R.id.tv_cool_down_title).setText(R.string.phone_cooler)
        this.findViewById<TextView>(R.id.tv_cool_down_des).setText(R.string.cools_down_device_temperature_to_save_battery_life)
        this.findViewById<TextView>(R.id.tv_cool_down_action).setText(R.string.cool_down)
        this.findViewById<TextView>(R.id.tv_app_manager_title).setText(R.string.app_manager)
        this.findViewById<TextView>(R.id.tv_pc_app_manager_des).setText(R.string.app_manager_des)
        this.findViewById<TextView>(R.id.tv_app_manager_action).setText(R.string.manage)

        // After a clean, the summary is rebuilt so the word "cleaned" follows the new language;
        // otherwise the prompt is reset.
        if (this.cleanedFlag && this.cleanedJunkSize != null) {
            val updatedText = this.getString(R.string.cleaned) + " " + this.cleanedJunkSize
            this.cleanJunkDoneInfo!!.text = updatedText
            this.cleanedFinishView!!.text = updatedText
        } else {
            this.findViewById<TextView>(R.id.tv_cleaned_finish).setText(R.string.touch_to_clean)
        }

        // The adapter is refreshed only if it exists, so its group titles pick up the new locale.
        this.junkAdapter?.run {
            this.notifyDataSetChanged()
            this.refresh()
        }
    }

    /**
     * Codes 1003 and 1004 come back from permission screens: storage permission is asked for again
     * under 1003, or cleaning starts if it is already granted. Code 1000 with data carries the
     * cleaned size, which marks the screen as cleaned, refreshes storage and the pie, and starts
     * resultTimer. Other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1004 || requestCode == 1003) {
            if (!AppUtils.hasStoragePermission(this.applicationContext)) {
                ActivityCompat.requestPermissions(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1003)
            } else {
                this.startCleaning()
            }
        }
        if (requestCode == 1000 && data != null) {
            this.cleanedJunkSize = data.getStringExtra("RESULT_CLEANED_JUNK_SIZE")
            if (this.cleanedJunkSize == null || this.cleanedJunkSize?.lowercase() == "null") {
                this.cleanedJunkSize = "0 MB"
            }
            this.cleanedFlag = true
            val resultText = this.getString(R.string.cleaned) + " " + this.cleanedJunkSize
            this.cleanedFinishView!!.text = resultText
            this.cleanedFinishView!!.visibility = View.VISIBLE
            this.junkInfoLayout!!.clearAnimation()
            this.junkInfoLayout!!.visibility = View.GONE
            this.updateStorageStats()
            this.updatePieChart()
            this.resultTimer.start()
        }
    }

    /**
     * The order matters: adConfig must exist before backHandler, the database from
     * startCleanerService before saveLanguage, and splashController before the first onResume. Any
     * exception is logged and the activity finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_super_cleaner)
        try {
            this.adConfig = AdsConfig(this)
            this.backHandler = ExitScreen(this, this.adConfig!!)
            this.initRemoteConfig()
            this.startCleanerService()
            this.saveLanguage()
            splashController = SplashController(this)
            this.bindViews()
        } catch (e: Exception) {
            Log.i(this.tag, "Exception = ${e.message}")
            this.finish()
        }
    }
    /**
     * Declared after onCreate but read by onResume with !!.
     */
    var splashController: SplashController? = null

    /**
     * Closes the database and clears cache directories, printing any failure. After
     * super.onDestroy it ends the whole app process, not just this activity.
     */
    override fun onDestroy() {
        try {
            if (this.database != null) {
                this.database!!.close()
                this.database = null
            }
            this.clearAppCache()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
        Runtime.getRuntime().gc()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Calls startCleaning whatever the request code or grant results are.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        this.startCleaning()
    }

    /**
     * Unbinds only when both serviceBound and cleanService are set, and clears serviceBound so a
     * later stop does not unbind twice.
     */
    override fun onStop() {
        super.onStop()
        if (this.serviceBound && this.cleanService != null) {
            this.unbindService(this.serviceConnection)
            this.serviceBound = false
        }
    }

    /**
     * Same permission step as the middle branch of checkStoragePermission, without the cache
     * permission check. Request code 1 is not examined by onRequestPermissionsResult.
     */
    fun requestStoragePermission() {
        if (!AppUtils.hasStoragePermission(this.applicationContext.applicationContext)) {
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1)
        } else {
            this.startCleaning()
        }
    }

    /**
     * The parent of the cache directory is the app's data directory, and only its entry named
     * "cache" is removed, through AppUtils.deleteDir. In external cache, direct children get a
     * single File.delete, so non-empty subfolders stay and the final delete of the directory then
     * fails.
     */
    fun clearAppCache() {
        val cacheDir = this.getCacheDir()
        val parentDir = File(cacheDir.parent)
        if (parentDir.exists()) {
            for (fileName in parentDir.list()) {
                if (fileName == "cache") {
                    AppUtils.deleteDir(File(parentDir, fileName))
                }
            }
        }

        val externalCacheDir = this.getExternalCacheDir()
        if (externalCacheDir != null) {
            for (file in externalCacheDir.listFiles()) {
                file?.delete()
            }
            externalCacheDir.delete()
        }
    }

    /**
     * The scan view is hidden at once, and one shared fade-out Animation runs on three views, so
     * its single listener stands for all three.
     */
    fun hideScanView() {
        this.scanView!!.visibility = View.GONE
        val fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.animation_fade_out)
        this.broomAnimation!!.startAnimation(fadeOutAnim)
        this.cleaningProgressBar!!.startAnimation(fadeOutAnim)
        this.cleanDoneInfo!!.startAnimation(fadeOutAnim)
        fadeOutAnim.setAnimationListener(ScanViewFadeOutListener(this))
    }

    /**
     * Returns true when it consumed the back press by closing an open detail panel; only group 0
     * of the list is collapsed. Any exception returns false, so onBackPressed carries on with its
     * normal path.
     */
    fun collapseJunkDetail(): Boolean {
        return try {
            if (this.junkDetailLayout != null && this.junkDetailLayout!!.visibility == View.VISIBLE) {
                this.junkDetailLayout!!.clearAnimation()
                this.junkListView?.collapseGroup(0)
                val fadeOutAnim = AnimationUtils.loadAnimation(this.applicationContext, R.anim.animation_fade_out)
                this.junkDetailLayout!!.visibility = View.GONE
                this.junkDetailLayout!!.startAnimation(fadeOutAnim)
                fadeOutAnim.setAnimationListener(JunkDetailFadeOutListener(this))
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    fun isExternalStorageMounted(): Boolean {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState() != null && Environment.getExternalStorageState() == "mounted"
    }

    companion object {
        /**
         * Shared by every instance of the activity and replaced by each showJunkDetail call.
         */
        var junkPaths: ArrayList<String>? = null

        // Static accessors in the form the Java listeners call them (Host.getX(host), Host.setX(host, v), Host.doY(host)).
        @JvmStatic fun getTag(a: SuperCleanerActivity) = a.tag
        @JvmStatic fun getAdConfig(a: SuperCleanerActivity) = a.adConfig
        @JvmStatic fun getAdsHelper(a: SuperCleanerActivity) = a.adsHelper
        @JvmStatic fun getInterstitialAd(a: SuperCleanerActivity) = a.interstitialAd
        @JvmStatic fun getAnimationView(a: SuperCleanerActivity) = a.scanAnimationView
        @JvmStatic fun getPieChart(a: SuperCleanerActivity) = a.storageChart
        @JvmStatic fun getRadarContainer(a: SuperCleanerActivity) = a.radarContainer
        @JvmStatic fun getRadarImage(a: SuperCleanerActivity) = a.radarImage
        @JvmStatic fun getBroomAnimation(a: SuperCleanerActivity) = a.broomAnimation
        @JvmStatic fun getDoneAnimation(a: SuperCleanerActivity) = a.doneAnimation
        @JvmStatic fun getCleaningProgressBar(a: SuperCleanerActivity) = a.cleaningProgressBar
        @JvmStatic fun getCleanCompleteInfo(a: SuperCleanerActivity) = a.cleanDoneInfo
        @JvmStatic fun getCardAdsLayout(a: SuperCleanerActivity) = a.cardAdsLayout
        @JvmStatic fun getCleanInfoLayout(a: SuperCleanerActivity) = a.cleanInfoLayout
        @JvmStatic fun getCleanJunkLayout(a: SuperCleanerActivity) = a.cleanJunkLayout
        @JvmStatic fun getCleanJunkNowButton(a: SuperCleanerActivity) = a.cleanJunkNowButton
        @JvmStatic fun getCleanView(a: SuperCleanerActivity) = a.cleanView
        @JvmStatic fun getDetailLayout(a: SuperCleanerActivity) = a.junkDetailLayout
        @JvmStatic fun getDataStore(a: SuperCleanerActivity) = a.database
        @JvmStatic fun getPrefs(a: SuperCleanerActivity) = a.prefs
        @JvmStatic fun getPrefsHelper(a: SuperCleanerActivity) = a.prefsHelper
        @JvmStatic fun getRemoteConfig(a: SuperCleanerActivity) = a.remoteConfig
        @JvmStatic fun getAppVersionName(a: SuperCleanerActivity) = a.appVersionName
        @JvmStatic fun getGrantedPermission(a: SuperCleanerActivity) = a.grantedPermission
        @JvmStatic fun getPermissionList(a: SuperCleanerActivity) = a.permissionList
        @JvmStatic fun setPermissionList(a: SuperCleanerActivity, v: Array<String>?) { a.permissionList = v }
        @JvmStatic fun checkPermissions(a: SuperCleanerActivity, v: Array<String>) = a.findGrantedPermission(v)
        @JvmStatic fun isFirstLaunch(a: SuperCleanerActivity) = a.firstLaunch
        @JvmStatic fun setFirstLaunch(a: SuperCleanerActivity, v: Boolean) { a.firstLaunch = v }
        /**
         * Exposed as CountDownTimer so callers can start or cancel them without knowing their
         * concrete types.
         */
        @JvmStatic fun getScanTimer(a: SuperCleanerActivity): android.os.CountDownTimer = a.scanTimer
        @JvmStatic fun getCleanTimer(a: SuperCleanerActivity): android.os.CountDownTimer = a.cleanTimer
        @JvmStatic fun getDoneTimer(a: SuperCleanerActivity): android.os.CountDownTimer = a.doneTimer
        @JvmStatic fun getResultTimer(a: SuperCleanerActivity): android.os.CountDownTimer = a.resultTimer
        @JvmStatic fun isCleaning(a: SuperCleanerActivity) = a.cleaning
        @JvmStatic fun setCleaning(a: SuperCleanerActivity, v: Boolean) { a.cleaning = v }
        @JvmStatic fun isClosing(a: SuperCleanerActivity) = a.closing
        @JvmStatic fun setClosing(a: SuperCleanerActivity, v: Boolean) { a.closing = v }
        @JvmStatic fun getCleanedFlag(a: SuperCleanerActivity) = a.cleanedFlag
        @JvmStatic fun setCleanedFlag(a: SuperCleanerActivity, v: Boolean) { a.cleanedFlag = v }
        /**
         * Returns adsShown, which becomes true only after showAdsInApp runs with ads enabled.
         */
        @JvmStatic fun shouldSkipAds(a: SuperCleanerActivity) = a.adsShown
        @JvmStatic fun loadInAppAds(a: SuperCleanerActivity) = a.showAdsInApp()
        @JvmStatic fun loadMainAds(a: SuperCleanerActivity) = a.loadMainAds()
        @JvmStatic fun switchCleanViews(a: SuperCleanerActivity) = a.switchCleanViews()
        @JvmStatic fun refreshPieChart(a: SuperCleanerActivity) = a.updatePieChart()
        @JvmStatic fun refreshStorageStats(a: SuperCleanerActivity) = a.updateStorageStats()
        /**
         * Lets Java listeners chain the next progress step through the same animateProgress path.
         */
        @JvmStatic fun animateBarFor(a: SuperCleanerActivity, bar: CircularProgressBar, percent: Float, duration: Int, isForward: Boolean) = a.animateProgress(bar, percent, duration, isForward)
        @JvmStatic fun getAppList(a: SuperCleanerActivity) = a.appList
        @JvmStatic fun setAppList(a: SuperCleanerActivity, v: ArrayList<ListItem>) { a.appList = v }
        @JvmStatic fun getSystemGroup(a: SuperCleanerActivity) = a.systemGroup
        @JvmStatic fun setSystemGroup(a: SuperCleanerActivity, v: ArrayList<JunkGroup>) { a.systemGroup = v }
        @JvmStatic fun getApkGroup(a: SuperCleanerActivity) = a.apkGroup
        @JvmStatic fun setApkGroup(a: SuperCleanerActivity, v: ArrayList<JunkGroup>) { a.apkGroup = v }
        @JvmStatic fun getResidualGroup(a: SuperCleanerActivity) = a.residualGroup
        @JvmStatic fun setResidualGroup(a: SuperCleanerActivity, v: ArrayList<JunkGroup>) { a.residualGroup = v }
        @JvmStatic fun getOtherGroup(a: SuperCleanerActivity) = a.otherGroup
        @JvmStatic fun setOtherGroup(a: SuperCleanerActivity, v: ArrayList<JunkGroup>) { a.otherGroup = v }
        @JvmStatic fun getTotalJunk(a: SuperCleanerActivity) = a.totalJunk
        @JvmStatic fun setTotalJunk(a: SuperCleanerActivity, v: Double) { a.totalJunk = v }
        @JvmStatic fun getCacheSize(a: SuperCleanerActivity) = a.cacheSize
        @JvmStatic fun setCacheSize(a: SuperCleanerActivity, v: Double) { a.cacheSize = v }
        @JvmStatic fun getApkSize(a: SuperCleanerActivity) = a.apkSize
        @JvmStatic fun setApkSize(a: SuperCleanerActivity, v: Double) { a.apkSize = v }
        @JvmStatic fun getResidualSize(a: SuperCleanerActivity) = a.residualSize
        @JvmStatic fun setResidualSize(a: SuperCleanerActivity, v: Double) { a.residualSize = v }
        @JvmStatic fun getOtherSize(a: SuperCleanerActivity) = a.otherSize
        @JvmStatic fun setOtherSize(a: SuperCleanerActivity, v: Double) { a.otherSize = v }
        @JvmStatic fun setJunkBytes(a: SuperCleanerActivity, v: Double) { a.junkBytes = v }
    }

    /**
     * Inner class, so it reads selectedPaths and fullClean from the activity; setJunkData must run
     * first. The flow is: delete the selected paths, look up the hidden method, publish progress
     * (bar to 60% over 1000 ms), then free cache if fullClean and wait on the latch. onPostExecute
     * then moves the bar to 100% over 2000 ms.
     */
    inner class MireRiaTask : AsyncTask<Void, Void, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                deleteFiles(selectedPaths)
                try {
                    // Looks up freeStorageAndNotify(long, IPackageDataObserver) on the runtime
                    // PackageManager class. If it is missing, the field stays null and the pre-M
                    // call below throws; the inner catch prints that and skips the await.
                    freeStorageMethod = packageManager.javaClass.getMethod("freeStorageAndNotify", java.lang.Long.TYPE, IPackageDataObserver::class.java)
                } catch (e5: NoSuchMethodException) {
                    e5.printStackTrace()
                }
                publishProgress()

                // One count: on M and later it is counted down at once, so await returns
                // immediately. Before M it is handed to PackageDataObserverLatch, and await blocks
                // until something counts it down.
                val dataLatch = CountDownLatch(1)
                val internalStat = StatFs(Environment.getDataDirectory().absolutePath)
                if (fullClean) {
                    try {
                        // Asks the system to free as many bytes as the internal storage holds
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            // blockSize is widened to Long before multiplying so the product
                            // cannot overflow Int. Example: 2,000,000 blocks × 4096 bytes =
                            // 8,192,000,000, above Int's 2,147,483,647.
                            freeStorageMethod!!.invoke(
                                applicationContext.packageManager,
                                internalStat.blockCount * internalStat.blockSize.toLong(),
                                PackageDataObserverLatch(this, dataLatch)
                            )
                        } else {
                            dataLatch.countDown()
                        }

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            if (isExternalStorageMounted()) {
                                // Before M, each folder under Android/data on external storage has
                                // its cache subfolder removed. Example: a folder named
                                // com.example.app maps to .../Android/data/com.example.app/cache.
                                // deleteRecursive with true skips any entry whose cache subfolder
                                // is missing or not a directory.
                                val externalPackageDir = File(Environment.getExternalStorageDirectory().absolutePath + "/Android/data")
                                val cacheDirPattern = externalPackageDir.absolutePath + "/%s/cache"
                                if (externalPackageDir.isDirectory) {
                                    for (folder in externalPackageDir.listFiles()!!) {
                                        deleteRecursive(File(String.format(cacheDirPattern, folder.name)), true)
                                    }
                                }
                            }
                        } else {
                            val pm = applicationContext.packageManager
                            // getDeclaredMethods only lists methods declared on the runtime class
                            // itself. The first freeStorage with two parameters is called with the
                            // fixed byte count and a null second argument; errors are printed, and
                            // the loop stops after that first match.
                            for (method in pm.javaClass.getDeclaredMethods()) {
                                if (method.name == "freeStorage" && method.getParameterTypes().size == 2) {
                                    try {
                                        method.invoke(pm, 8589934592L, null)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    break
                                }
                            }
                        }
                        dataLatch.await()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Runs on the main thread once doInBackground returns, even after caught failures, and
         * drives the bar to full over 2000 ms with the forward flag.
         */
        override fun onPostExecute(o: Void?) {
            super.onPostExecute(o)
            animateProgress(cleaningProgressBar!!, 1.0f, 2000, true)
        }

        /**
         * Fires once from publishProgress, after the file deletion and before cache freeing,
         * moving the bar to 60% over 1000 ms.
         */
        override fun onProgressUpdate(vararg values: Void?) {
            animateProgress(cleaningProgressBar!!, 0.6f, 1000, false)
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }
    }
}
