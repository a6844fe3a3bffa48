/*
 * Shows a device information screen with CPU model, core count, clock range, per-core frequencies,
 * CPU and battery temperatures, and storage and RAM usage, plus native ads when enabled. onCreate
 * binds every view and applies fonts. onStart registers the battery receiver, fills in the static
 * CPU facts and starts a background task that polls temperatures every two seconds and redraws on
 * the UI thread. The task writes cpuTemp and batteryTemp from its worker thread, and
 * onProgressUpdate reads them on the main thread. The receiver and click listener reach private
 * views, state and helpers through the companion's static accessors, and onStop undoes what
 * onStart set up.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox

import android.support.v7.app.AppCompatActivity
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.clean.listeners.InformationBatteryReceiver
import app.clean.listeners.CircularProgressAnimListener
import app.cleaner.toolbox.common.main.CircularProgressUpdateListener
import app.clean.listeners.InfoClickListener as ClickListener
import app.clean.listeners.ProgressTextAnimListener
import app.cleaner.toolbox.common.main.ProgressTextUpdateListener
import app.clean.listeners.TemperatureAnimListener
import app.cleaner.toolbox.common.main.TemperatureUpdateListener
import app.billing.AdLoader
import app.data.CleanerDatabase
import app.monitor.AppConstants
import app.monitor.CpuMonitor
import app.monitor.FileSizeFormatter
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import app.util.ResourceUtils
import com.facebook.ads.NativeAdLayout
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularProgressBar
import java.util.Locale

/**
 * Deprecation warnings are suppressed for the whole class, which uses AsyncTask,
 * Resources.getColor(int) without a theme, StatFs's int block getters and onBackPressed.
 */
@Suppress("DEPRECATION")
class ActivityInformation : AppCompatActivity() {

    /**
     * Used as the tag for logged storage and RAM errors and passed to AdLoader.
     */
    private val logTag = "ActivityInformation"

    /**
     * Built in a field initializer with this activity, before onCreate runs, so its constructor
     * runs before any view exists. It is registered in onStart and unregistered in onStop.
     */
    private val batteryReceiver = InformationBatteryReceiver(this)
    /**
     * One shared listener serves the back, clock toggle, optimize, cool down, clean and boost
     * buttons.
     */
    private val clickListener = ClickListener(this)

    private lateinit var batteryTempBar: ProgressBar
    private lateinit var batteryTempThumb: View
    private lateinit var batteryTempText: TextView
    private lateinit var cpuTempBar: ProgressBar
    private lateinit var cpuTempThumb: View
    private lateinit var cpuTempText: TextView
    private lateinit var cpuProgressBar: ProgressBar
    private lateinit var cpuInfoText: TextView
    private lateinit var batteryTitleText: TextView
    private lateinit var currentValueText: TextView
    private lateinit var cpuTitleText: TextView
    private lateinit var modelText: TextView
    private lateinit var coresText: TextView
    private lateinit var clockRangeText: TextView
    private lateinit var cpu0Text: TextView
    private lateinit var cpu1Text: TextView
    private lateinit var cpu2Text: TextView
    private lateinit var cpu3Text: TextView
    private lateinit var cpu4Text: TextView
    private lateinit var cpu5Text: TextView
    private lateinit var cpu6Text: TextView
    private lateinit var cpu7Text: TextView
    private lateinit var voltageText: TextView
    private lateinit var healthText: TextView
    private lateinit var batteryTypeText: TextView
    private lateinit var currentPowerText: TextView
    private lateinit var maxPowerText: TextView
    private lateinit var chargeCountText: TextView
    private lateinit var scrollView: ScrollView
    private lateinit var storageProgress: CircularProgressBar
    private lateinit var ramProgress: CircularProgressBar
    private lateinit var storagePercentText: TextView
    private lateinit var storageTotalText: TextView
    private lateinit var storageUsedText: TextView
    private lateinit var ramPercentText: TextView
    private lateinit var ramTotalText: TextView
    private lateinit var ramUsedText: TextView
    private lateinit var clockToggleIcon: ImageView
    private lateinit var chargeCountLayout: FrameLayout
    private lateinit var clockLayout2: LinearLayout
    private lateinit var clockLayout4: LinearLayout
    private lateinit var clockLayout6: LinearLayout
    private lateinit var clockLayout8: LinearLayout

    /**
     * Holds only the animator most recently started by one of the animate helpers. Earlier
     * animators keep running after this reference is replaced.
     */
    private var animator: ObjectAnimator? = null
    private var dbHelper: CleanerDatabase? = null
    /**
     * Replaced with a new instance in every onStart because an AsyncTask can be executed only
     * once.
     */
    private var monitorTask: CpuMonitorTask? = null
    /**
     * Written with the CPU bar's measured width on each progress tick. Read and written by other
     * classes through getBarWidth and setBarWidth.
     */
    private var barWidth: Float = 0f

    /**
     * Written by the worker thread in Celsius and read by onProgressUpdate on the main thread.
     * Fahrenheit conversion happens only at display time.
     */
    private var cpuTemp = 0f
    private var batteryTemp = 0f
    /**
     * Stays at 8 until onStart asks CpuMonitor for the real count. toggleClockPanel uses it to
     * decide how many clock rows to show.
     */
    private var coreCount = 8
    /**
     * Starts true to match the panel's initial state. toggleClockPanel flips it on each click.
     */
    private var isClockCollapsed = true
    /**
     * Loaded from the database in onCreate. It selects both the displayed unit and the bar maximum
     * (100 or 212).
     */
    private var useCelsius = true
    /**
     * Upper bound of the CPU temperature bar. It is reset on every tick and can also be changed
     * through setTempMax.
     */
    private var tempMax = 100f

    private val batteryCapacity = AppConstants.batteryCapacity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_infomation)

        dbHelper = CleanerDatabase(applicationContext)
        // Read before any view is bound because the first progress tick already depends on the
        // unit.
        useCelsius = dbHelper!!.getBooleanValue("COLUMN_TEMP_UNIT_CELSIUS")
        val preferences: SharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
        // Ads are shown when the preference has never been written, because the default is true.
        val isShowAds = preferences.getBoolean("show_ads_in_app", true)
        if(isShowAds) {
            val facebookNativeAdLayout = findViewById<NativeAdLayout>(R.id.native_ad_fb_container)
            val adMobNativeAdLayout = findViewById<FrameLayout>(R.id.native_ad_am_container)
            val facebookAdView = findViewById<RelativeLayout>(R.id.card_view_ads)
            val adLoader = AdLoader(applicationContext, logTag)
            adLoader.bindViews(adMobNativeAdLayout, facebookNativeAdLayout, facebookAdView)
            // A failing ad load is only logged, so the rest of the screen still builds.
            try {
                adLoader.load()
            } catch (e: Exception) {
                Log.i("dev.log", "Exception = " + e.message)
            }
        }

        cpuProgressBar = findViewById(R.id.progress_cpu_info)
        // The back button and other buttons all route to clickListener, which tells them apart.
        findViewById<FrameLayout>(R.id.btn_back).setOnClickListener(clickListener)

        clockToggleIcon = findViewById(R.id.img_current_clock_btn)
        chargeCountLayout = findViewById(R.id.fl_charge_count)
        val clockToggleButton = findViewById<FrameLayout>(R.id.ll_current_clock_btn)
        clockLayout2 = findViewById(R.id.ll_current_clock_2)
        clockLayout4 = findViewById(R.id.ll_current_clock_4)
        clockLayout6 = findViewById(R.id.ll_current_clock_6)
        clockLayout8 = findViewById(R.id.ll_current_clock_8)
        // Each click calls toggleClockPanel through the companion accessor and flips the rows'
        // visibility.
        clockToggleButton.setOnClickListener(clickListener)

        scrollView = findViewById(R.id.scroll_view)

        cpuInfoText = findViewById(R.id.tv_cpu_info)
        voltageText = findViewById(R.id.tv_voltage)
        healthText = findViewById(R.id.tv_health)
        batteryTypeText = findViewById(R.id.tv_battery_type)
        currentPowerText = findViewById(R.id.tv_current_power)
        maxPowerText = findViewById(R.id.tv_max_power)
        chargeCountText = findViewById(R.id.tv_charge_count)
        val optimizeBatteryButton = findViewById<FrameLayout>(R.id.btn_optimize_battery)
        val coolDownButton = findViewById<FrameLayout>(R.id.btn_cool_down)

        batteryTitleText = findViewById(R.id.tv_battery_title)
        currentValueText = findViewById(R.id.tv_current_value)
        cpuTitleText = findViewById(R.id.tv_cpu_title)

        modelText = findViewById(R.id.tv_model)
        coresText = findViewById(R.id.tv_cores)
        clockRangeText = findViewById(R.id.tv_clock_range)

        cpu0Text = findViewById(R.id.tv_cpu0)
        cpu1Text = findViewById(R.id.tv_cpu1)
        cpu2Text = findViewById(R.id.tv_cpu2)
        cpu3Text = findViewById(R.id.tv_cpu3)
        cpu4Text = findViewById(R.id.tv_cpu4)
        cpu5Text = findViewById(R.id.tv_cpu5)
        cpu6Text = findViewById(R.id.tv_cpu6)
        cpu7Text = findViewById(R.id.tv_cpu7)

        healthText.setSelected(true)

        optimizeBatteryButton.setOnClickListener(clickListener)
        coolDownButton.setOnClickListener(clickListener)

        batteryTempBar = findViewById(R.id.progress_bar_battery_temp)
        batteryTempThumb = findViewById(R.id.thumb_progress_bar_battery_temp)
        batteryTempText = findViewById(R.id.tv_temp_battery_value)

        cpuTempBar = findViewById(R.id.progress_bar_cpu_temp)
        cpuTempThumb = findViewById(R.id.thumb_progress_bar_cpu_temp)
        cpuTempText = findViewById(R.id.tv_temp_cpu_value)

        val cleanButton = findViewById<FrameLayout>(R.id.btn_clean)
        val boostButton = findViewById<FrameLayout>(R.id.btn_boost)
        cleanButton.setOnClickListener(clickListener)
        boostButton.setOnClickListener(clickListener)

        storageProgress = findViewById(R.id.progress_bar_storage)
        // Both circular bars take their colors here, before loadStorageInfo or loadRamInfo first
        // animates them.
        storageProgress.setProgressColor(resources.getColor(R.color.color_icon_increase))
        storageProgress.setProgressBackgroundColor(resources.getColor(R.color.color_progress_bar_bg))

        ramProgress = findViewById(R.id.progress_bar_ram_normal)
        ramProgress.setProgressColor(resources.getColor(R.color.color_icon_increase))
        ramProgress.setProgressBackgroundColor(resources.getColor(R.color.color_progress_bar_bg))

        storagePercentText = findViewById(R.id.tv_storage_info_percent)
        storageTotalText = findViewById(R.id.tv_storage_total)
        storageUsedText = findViewById(R.id.tv_storage_used)
        ramPercentText = findViewById(R.id.tv_ram_info_percent)
        ramTotalText = findViewById(R.id.tv_ram_total)
        ramUsedText = findViewById(R.id.tv_ram_used)

        val fontManager = FontManager(applicationContext)
        fontManager.applyProductSansBold(findViewById(R.id.title_name))
        fontManager.applyProductSansBold(batteryTitleText)
        fontManager.applyProductSansBold(cpuTitleText)
        fontManager.applyProductSansBold(cpuInfoText)
        fontManager.applyProductSansBold(batteryTempText)
        fontManager.applyProductSansBold(cpuTempText)
        fontManager.applyProductSansBold(healthText)
        fontManager.applyProductSansBold(voltageText)
        fontManager.applyProductSansBold(batteryTypeText)
        fontManager.applyProductSansBold(currentPowerText)
        fontManager.applyProductSansBold(maxPowerText)
        fontManager.applyProductSansBold(chargeCountText)
        fontManager.applyProductSansBold(currentValueText)
        fontManager.applyProductSansBold(modelText)
        fontManager.applyProductSansBold(clockRangeText)
        fontManager.applyProductSansBold(coresText)
        fontManager.applyProductSansBold(cpu0Text)
        fontManager.applyProductSansBold(cpu1Text)
        fontManager.applyProductSansBold(cpu2Text)
        fontManager.applyProductSansBold(cpu3Text)
        fontManager.applyProductSansBold(cpu4Text)
        fontManager.applyProductSansBold(cpu5Text)
        fontManager.applyProductSansBold(cpu6Text)
        fontManager.applyProductSansBold(cpu7Text)

        fontManager.applyProductSansRegular(findViewById(R.id.tv_cpu_performance))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_temp_battery))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_temp_cpu))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_health_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_voltage_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_battery_type_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_current_power_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_max_power_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_model_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_cores_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_clock_range_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_current_clock_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_cpu0_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_cpu1_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_cpu2_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_cpu3_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_cpu4_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_cpu5_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_cpu6_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_cpu7_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_charge_count_name))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_current))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_optimize_battery))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_cool_down))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_storage_info_percent))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_storage_info))
        fontManager.applyProductSansBold(storageUsedText)
        fontManager.applyProductSansRegular(storageTotalText)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_clean))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_ram_info_percent))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_ram_info))
        fontManager.applyProductSansBold(ramUsedText)
        fontManager.applyProductSansRegular(ramTotalText)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_boost))

        // Must run after clockToggleIcon is assigned above because setupStatusBar tints it. An
        // earlier call would throw UninitializedPropertyAccessException.
        setupStatusBar()

        // This instance is never executed. onStart discards it and creates a fresh one.
        monitorTask = CpuMonitorTask()
    }

    override fun onStart() {
        super.onStart()
        // Listens for the sticky battery-changed broadcast. The matching unregister in onStop
        // requires every onStart to be paired with an onStop.
        registerReceiver(batteryReceiver, IntentFilter("android.intent.action.BATTERY_CHANGED"))

        // The cpuinfo lookup runs twice. "N/A" is substituted when it returns null, so the !!
        // never sees null.
        val cpuModel = (if (CpuMonitor.findCpuInfoValue("Processor\t:") != null) CpuMonitor.findCpuInfoValue("Processor\t:") else "N/A")!!
        // Splits on single spaces and drops trailing empty pieces. For example, "AArch64 Processor
        // rev 4" becomes four parts, and the next line shows "AArch64 Processor".
        val modelParts = cpuModel.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Only the first two words of the model are shown. A model with a single word is shown as
        // that word alone.
        modelText.text = if (modelParts[0] == "N/A" || modelParts.size < 2) modelParts[0] else modelParts[0] + " " + modelParts[1]

        coreCount = CpuMonitor.getCoreCount()
        // "%2d" pads to two characters, so 8 cores shows as " 8" and 12 shows as "12".
        coresText.text = String.format(Locale.getDefault(), "%2d", coreCount)

        val minFreqPath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"
        val maxFreqPath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"
        // Only cpu0's limits are read, as raw file text. If either file yields null, the whole
        // range shows "N/A" instead of a half-filled value.
        clockRangeText.text = if (CpuMonitor.readSysFile(minFreqPath) != null && CpuMonitor.readSysFile(maxFreqPath) != null)
            CpuMonitor.readSysFile(minFreqPath) + " - " + CpuMonitor.readSysFile(maxFreqPath) else "N/A"

        monitorTask = null
        // A freshly constructed task is always PENDING, so the status check below always passes.
        // The thread pool executor keeps this endless loop off the serial executor, where it would
        // block later AsyncTasks.
        monitorTask = CpuMonitorTask()
        if (monitorTask!!.status == AsyncTask.Status.PENDING || monitorTask!!.status == AsyncTask.Status.FINISHED) {
            monitorTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    /**
     * Inner class with an implicit reference to the activity. It reads and writes the activity's
     * fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    internal inner class CpuMonitorTask : AsyncTask<Void, Void, Void>() {

        /**
         * Runs on a worker thread and loops until cancel is called. Each pass stores fresh
         * readings in the activity's fields and then publishes a no-argument progress event for
         * the main thread to draw.
         */
        public override fun doInBackground(vararg params: Void?): Void? {
            try {
                while (!isCancelled) {
                    // The raw reading is divided by ten. A raw 452 becomes 45.2.
                    cpuTemp = CpuMonitor.getCpuTempRaw().toFloat() / 10
                    // Replace implausible readings with an offset from the reference value
                    if (cpuTemp < 10 || cpuTemp.toInt() == AppConstants.batteryTemperature.toInt()) {
                        // The fallback is a fixed offset above AppConstants.batteryTemperature, so a
                        // reading under 10 or one equal to batteryTemperature's integer part never
                        // reaches the display.
                        cpuTemp = AppConstants.batteryTemperature + 8.6f
                    }

                    // Stored without scaling. onProgressUpdate truncates it to an int and uses it
                    // only when it is above zero.
                    batteryTemp = CpuMonitor.getBatteryTempRaw().toFloat()

                    // Carries no values. onProgressUpdate reads the shared fields instead.
                    publishProgress()

                    try {
                        // cancel(true) interrupts this sleep. The interruption is caught here, and
                        // the loop then sees isCancelled and exits.
                        Thread.sleep(2000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                // Any other exception ends the loop, and polling stops for the rest of this start
                // cycle.
                e.printStackTrace()
            }

            return null
        }

        public override fun onPostExecute(paramVoid: Void) {
            super.onPostExecute(paramVoid)
            // Clearing the reference makes onStop's null-safe check skip this task.
            monitorTask = null
        }

        /**
         * Runs on the main thread after each publishProgress and redraws everything the worker
         * measured. The CPU temperature is converted to the chosen unit here, so cpuTemp itself
         * always stays in Celsius.
         */
        public override fun onProgressUpdate(vararg values: Void?) {
            val tempInt: Int
            if (useCelsius) {
                tempInt = cpuTemp.toInt()
                tempMax = 100f
            } else {
                // Converts Celsius to Fahrenheit. For example, 40.0 gives 40 × 1.8 + 32 = 104,
                // drawn on a bar whose maximum is 212.
                tempInt = (cpuTemp * 1.8f + 32).toInt()
                tempMax = 212f
            }

            // The maximum is set before animating so the target is read against the right scale.
            // Otherwise 104°F on a 100-max bar would pin the bar full.
            cpuTempBar.max = tempMax.toInt()
            // Measured on every tick, so the thumb position follows the bar's current laid-out
            // width. It stays 0 until layout has happened.
            barWidth = cpuTempBar.width.toFloat()
            animateBarWithThumb(cpuTempBar, cpuTempThumb, tempInt, cpuTempText)

            // Zero or negative battery readings leave the performance bar and its text unchanged.
            if (batteryTemp > 0) {
                animateBar(cpuProgressBar, batteryTemp.toInt(), cpuInfoText)
            }

            // Each core's current frequency is shown as raw file text. An unreadable file sets the
            // text to null, which blanks that row. Every path is read twice per tick.
            cpu0Text.text = if (CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq") != null)
                CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq") else null
            cpu1Text.text = if (CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq") != null)
                CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq") else null
            cpu2Text.text = if (CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq") != null)
                CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq") else null
            cpu3Text.text = if (CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq") != null)
                CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq") else null
            cpu4Text.text = if (CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu4/cpufreq/scaling_cur_freq") != null)
                CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu4/cpufreq/scaling_cur_freq") else null
            cpu5Text.text = if (CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu5/cpufreq/scaling_cur_freq") != null)
                CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu5/cpufreq/scaling_cur_freq") else null
            cpu6Text.text = if (CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu6/cpufreq/scaling_cur_freq") != null)
                CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu6/cpufreq/scaling_cur_freq") else null
            cpu7Text.text = if (CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq") != null)
                CpuMonitor.readSysFile("/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq") else null

            // The 75 threshold applies to the raw batteryTemp value.
            if (batteryTemp >= 75) {
                cpuInfoText.setTextColor(resources.getColor(R.color.color_red))
            } else {
                cpuInfoText.setTextColor(resources.getColor(R.color.color_blue))
            }

            // The 50 threshold is compared with the Celsius value even when the display is in
            // Fahrenheit. For example, 122°F on screen corresponds to cpuTemp 50 and turns red.
            if (cpuTemp >= 50) {
                cpuTempText.setTextColor(resources.getColor(R.color.color_red))
            } else {
                cpuTempText.setTextColor(resources.getColor(R.color.color_blue))
            }
        }

        /**
         * onStop calls this directly rather than leaving it to the framework. It cancels the
         * running task, which sets isCancelled and interrupts the sleep so doInBackground returns.
         */
        public override fun onCancelled() {
            super.onCancelled()
            monitorTask!!.cancel(true)
        }
    }

    /**
     * Not called anywhere in this class. It is reached through refreshStorageInfo, adds up total
     * and free bytes, fills both labels and animates the used fraction.
     */
    private fun loadStorageInfo() {
        try {
            var totalStorage: Double
            var freeStorage: Double

            val internalStat = StatFs(Environment.getDataDirectory().absolutePath)

            // The deprecated getters return ints, so each is widened to Double before multiplying.
            // For example, 15,000,000 blocks × 4096 bytes = 61,440,000,000, which would overflow
            // Int.
            freeStorage = internalStat.availableBlocks.toDouble() * internalStat.blockSize.toDouble()
            totalStorage = internalStat.blockCount.toDouble() * internalStat.blockSize.toDouble()

            // Non-emulated external storage is a separate volume, so its space is added. Emulated
            // external storage shares the data partition and would be counted twice.
            if (!Environment.isExternalStorageEmulated()) {
                val externalStat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
                totalStorage += externalStat.blockCount.toDouble() * externalStat.blockSize.toDouble()
                freeStorage += externalStat.availableBlocks.toDouble() * externalStat.blockSize.toDouble()
            }

            storageTotalText.text = "/ " + FileSizeFormatter.formatSizeWithUnit(totalStorage)
            // Used space is total minus free, so reserved blocks that are not available count as
            // used.
            storageUsedText.text = FileSizeFormatter.formatSizeWithUnit(totalStorage - freeStorage)

            // Passes the used fraction from 0 to 1. For example, 64 GB total and 16 GB free give 1
            // − 16/64 = 0.75.
            animateCircularBar(storageProgress, 1.0f - freeStorage.toFloat() / totalStorage.toFloat(), storagePercentText)
        } catch (e: Exception) {
            // A failure only logs a message and leaves the labels and bar as they were.
            Log.i(logTag, e.localizedMessage)
        }
    }

    /**
     * Reached through the companion's loadRamInfo. It combines the system's available memory with
     * the total from StatusBarHelper to fill the RAM labels and bar.
     */
    private fun loadRamInfo() {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        try {
            val memoryInfo = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(memoryInfo)

            val availableMem = memoryInfo.availMem
            val totalMem = StatusBarHelper.getTotalRamBytes()

            ramTotalText.text = "/ " + FileSizeFormatter.formatSizeWithUnit(totalMem)
            ramUsedText.text = FileSizeFormatter.formatSizeWithUnit(totalMem - availableMem)

            // Float division, so a zero total gives a non-finite fraction instead of throwing. For
            // example, 2 GB available of 8 GB total gives 0.75.
            animateCircularBar(ramProgress, 1.0f - availableMem.toFloat() / totalMem.toFloat(), ramPercentText)
        } catch (e: Exception) {
            Log.i(logTag, e.localizedMessage)
        }
    }

    /**
     * Expanding shows one clock layout for every two cores, in order. Collapsing hides all four
     * whatever the core count.
     */
    private fun toggleClockPanel() {
        val clockLayouts = listOf(clockLayout2, clockLayout4, clockLayout6, clockLayout8)

        if (isClockCollapsed) {
            clockToggleIcon.setImageResource(R.drawable.ic_viewe_up_icon)

            // Counts other than 2, 4, 6 and 8, such as 3, map to 0. The icon still flips, but no
            // row appears.
            val visibleCount = when (coreCount) {
                2 -> 1
                4 -> 2
                6 -> 3
                8 -> 4
                else -> 0
            }

            // With coreCount 6, layouts 2, 4 and 6 become visible and layout 8 stays hidden.
            for (i in 0 until visibleCount) {
                clockLayouts[i].visibility = View.VISIBLE
            }

            isClockCollapsed = false
        } else {
            clockToggleIcon.setImageResource(R.drawable.ic_view_down_icon)

            for (layout in clockLayouts) {
                layout.visibility = View.GONE
            }

            isClockCollapsed = true
        }
    }

    override fun finish() {
        super.finish()
        // Cancels the polling loop when the activity finishes, so the worker stops once this
        // screen is done.
        monitorTask!!.cancel(true)
    }

    /**
     * Animates a plain bar's progress property to the target over 100 ms. The two listeners
     * receive the bar and its text view so they can react while the animation runs and when it
     * ends.
     */
    private fun animateBar(progressBar: ProgressBar, targetProgress: Int, textView: TextView) {
        animator = ObjectAnimator.ofInt(progressBar, "progress", targetProgress)
        animator!!.duration = 100

        animator!!.addListener(ProgressTextAnimListener(progressBar, targetProgress, textView))
        animator!!.reverse()
        animator!!.addUpdateListener(ProgressTextUpdateListener(progressBar, textView))
        animator!!.start()
    }

    /**
     * Like animateBar, but over 1000 ms. It also gives both listeners the thumb view and its
     * FrameLayout params, so the thumb view's parent must be a FrameLayout or the cast throws
     * ClassCastException.
     */
    private fun animateBarWithThumb(progressBar: ProgressBar, thumbView: View, targetProgress: Int, textView: TextView) {
        val params = thumbView.layoutParams as FrameLayout.LayoutParams
        animator = ObjectAnimator.ofInt(progressBar, "progress", targetProgress)

        animator!!.duration = 1000
        animator!!.addListener(TemperatureAnimListener(this, progressBar, targetProgress, textView, params, thumbView))
        animator!!.reverse()
        animator!!.addUpdateListener(TemperatureUpdateListener(this, progressBar, textView, params, thumbView))
        animator!!.start()
    }

    /**
     * The target is a fraction from 0 to 1. The marker is set to the final value before the
     * animation starts, so it is already in place while the fill catches up.
     */
    private fun animateCircularBar(progressBar: CircularProgressBar, targetProgress: Float, textView: TextView) {
        animator = ObjectAnimator.ofFloat(progressBar, "progress", targetProgress)

        animator!!.duration = 1000
        animator!!.addListener(CircularProgressAnimListener(progressBar, targetProgress, textView))
        animator!!.reverse()
        animator!!.addUpdateListener(CircularProgressUpdateListener(progressBar, textView))
        progressBar.setMarkerProgress(targetProgress)
        animator!!.start()
    }

    private fun setupStatusBar() {
        val window = window
        val context = applicationContext
        val statusBarView = findViewById<View>(R.id.status_bar_background)

        // The result is cast to ImageView and then tinted. A view of another type would make the
        // cast throw ClassCastException.
        val backIcon = ResourceUtils.applyStatusBarColor(statusBarView, "findViewById(R.id.status_bar_background)", this,
                R.color.color_white, window, context, statusBarView, R.id.icon_back) as ImageView
        ResourceUtils.tintImage(this, R.color.color_blue, backIcon)
        ResourceUtils.tintImage(this, R.color.color_red, clockToggleIcon)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reports success to the caller with an empty Intent. The transition override replaces the
        // default exit animation.
        setResult(Activity.RESULT_OK, Intent())
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the database and drops the reference. The safe call makes a second onDestroy, or
        // one after a failed onCreate, do nothing.
        dbHelper?.apply {
            closeDatabase()
            dbHelper = null
        }
        // Only asks the runtime for a collection. Whether one actually runs is up to the JVM.
        Runtime.getRuntime().gc()
    }

    override fun onResume() {
        super.onResume()
        // A negative battery reading hides the CPU performance section on every resume. Nothing in
        // this class shows it again.
        if (CpuMonitor.getBatteryTempRaw() < 0) {
            val headerLayout = findViewById<View>(R.id.view_cpu_performance)
            headerLayout.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the register in onStart. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(batteryReceiver)
        monitorTask?.let {
            // Only a running task is cancelled. A task that has already finished or been cleared
            // to null is skipped.
            if (it.status == AsyncTask.Status.RUNNING) {
                it.onCancelled()
            }
        }
    }

    // Static accessors in the form the Java receiver and listeners call them.
    companion object {
        /**
         * These static wrappers let the receiver and listeners read and write private state by
         * passing the activity explicitly. Each one calls the matching member directly.
         */
        @JvmStatic fun getVoltageText(a: ActivityInformation): TextView = a.voltageText
        @JvmStatic fun getBatteryTypeText(a: ActivityInformation): TextView = a.batteryTypeText
        /**
         * Despite its name, returns the current-power text view.
         */
        @JvmStatic fun getBatteryMemoryText(a: ActivityInformation): TextView = a.currentPowerText
        @JvmStatic fun getMaxPowerText(a: ActivityInformation): TextView = a.maxPowerText
        @JvmStatic fun getChargeCountText(a: ActivityInformation): TextView = a.chargeCountText
        @JvmStatic fun getChargeCountLayout(a: ActivityInformation): FrameLayout = a.chargeCountLayout
        @JvmStatic fun getCurrentValueText(a: ActivityInformation): TextView = a.currentValueText
        @JvmStatic fun getBatteryTempBar(a: ActivityInformation): ProgressBar = a.batteryTempBar
        @JvmStatic fun getBatteryTempThumb(a: ActivityInformation): View = a.batteryTempThumb
        @JvmStatic fun getBatteryTempText(a: ActivityInformation): TextView = a.batteryTempText
        @JvmStatic fun getScrollView(a: ActivityInformation): ScrollView = a.scrollView
        @JvmStatic fun getUseCelsius(a: ActivityInformation): Boolean = a.useCelsius
        @JvmStatic fun getTempMax(a: ActivityInformation): Float = a.tempMax
        /**
         * Lets a listener change the bar maximum. The next progress tick resets it to 100 or 212
         * from useCelsius.
         */
        @JvmStatic fun setTempMax(a: ActivityInformation, value: Float) { a.tempMax = value }
        @JvmStatic fun getBarWidth(a: ActivityInformation): Float = a.barWidth
        @JvmStatic fun setBarWidth(a: ActivityInformation, value: Float) { a.barWidth = value }
        @JvmStatic fun getBatteryCapacity(a: ActivityInformation): Double = a.batteryCapacity
        @JvmStatic fun isClockCollapsed(a: ActivityInformation): Boolean = a.isClockCollapsed
        @JvmStatic fun toggleClockPanel(a: ActivityInformation) = a.toggleClockPanel()
        @JvmStatic fun loadRamInfo(a: ActivityInformation) = a.loadRamInfo()
        @JvmStatic fun refreshStorageInfo(a: ActivityInformation) = a.loadStorageInfo()
        @JvmStatic fun animateProgressWithThumb(a: ActivityInformation, bar: ProgressBar, thumb: View, progress: Int, text: TextView) =
            a.animateBarWithThumb(bar, thumb, progress, text)
    }
}
