/*
 * Activity that shows live battery details (temperature, voltage, estimated capacity) and a
 * three-step charging indicator built from the speed, continuous and trickle labels. Every value
 * is read from static fields of BatteryMonitor, an alias of AppConstants, and the activity's
 * receiver is registered only between onStart and onStop. onCreate must inflate the layout and run
 * initViews before updateBatteryTexts or updateStepIndicators is called, because both write to
 * lateinit views. The companion object lets other code reach the views and the text refresh
 * through an instance reference.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.clean.listeners.BackClickListener
import app.clean.listeners.BatteryReceiver
import app.billing.AdLoader
import app.data.CleanerDatabase
import app.monitor.AppConstants as BatteryMonitor
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import com.romainpiel.shimmer.Shimmer
import com.facebook.ads.NativeAdLayout
import com.romainpiel.shimmer.ShimmerTextView
import app.util.ResourceUtils
import java.util.Locale

class ActivitySmartCharge : Activity() {
    /**
     * These lateinit views are assigned in initViews. Reading any of them before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var batteryPercent: TextView
    lateinit var timeRemain: TextView
    lateinit var timeHour: TextView
    lateinit var timeMinute: TextView
    lateinit var temperatureValue: TextView
    lateinit var voltageValue: TextView
    lateinit var capacityValue: TextView
    lateinit var speedText: ShimmerTextView
    lateinit var continuousText: ShimmerTextView
    lateinit var trickleText: ShimmerTextView
    lateinit var continuousIcon: ImageView
    lateinit var trickleIcon: ImageView
    /**
     * Opened in onCreate, then closed and set back to null in onDestroy.
     */
    var prefs: CleanerDatabase? = null
    /**
     * Created in onCreate. updateStepIndicators cancels it before each start, so at most one step
     * label shimmers at a time.
     */
    lateinit var blinkController: Shimmer
    lateinit var blinkAnimation: Animation
    /**
     * The default of true holds only until onCreate reads the stored preference.
     */
    var useCelsius: Boolean = true
    /**
     * Built when the activity is constructed, with a reference to it. The same instance is
     * registered for two filters in onStart and removed by the single call in onStop.
     */
    val batteryReceiver = BatteryReceiver(this)

    /**
     * The Fahrenheit value is computed as Celsius * 1.8 + 32, so 30.0 becomes 86.0°F. Formatting
     * uses the default locale, so the decimal separator can be a comma.
     */
    fun updateBatteryTexts() {
        val tempStr = if (useCelsius) {
            String.format(Locale.getDefault(), "%.1f\u00b0C", BatteryMonitor.batteryTemperature)
        } else {
            String.format(Locale.getDefault(), "%.1f\u00b0F", (BatteryMonitor.batteryTemperature * 1.8f + 32f))
        }
        temperatureValue.text = tempStr

        // Readings above 100 are divided by 1000, so 4200 is shown as 4.2. Readings of 100 or less
        // are shown as they are, so 100 is shown as 100.0.
        voltageValue.text = if (BatteryMonitor.batteryVoltage > 100) String.format(Locale.getDefault(), "%.1f " + getString(R.string.voltage_unit), BatteryMonitor.batteryVoltage / 1000f)
        else String.format(Locale.getDefault(), "%.1f " + getString(R.string.voltage_unit), BatteryMonitor.batteryVoltage.toFloat())

        // Capacity shown is the total scaled by the batteryLevel percentage: a total of 3000 with
        // batteryLevel 50 gives 3000 / 100 * 50 = 1500. The result is truncated to an integer, not
        // rounded.
        capacityValue.text = String.format(Locale.getDefault(), "%d " + getString(R.string.capacity_unit), ((BatteryMonitor.batteryCapacity.toFloat() / 100f) * BatteryMonitor.batteryLevel).toInt())
    }

    /**
     * Fills the ad containers unless the show_ads_in_app flag is false. Any exception from loadAd
     * is printed and not rethrown, so onCreate carries on without ads.
     */
    fun loadAds() {
        val nativeAdLayout: NativeAdLayout = findViewById(R.id.native_ad_fb_container)
        val adContainer: FrameLayout = findViewById(R.id.native_ad_am_container)
        val rlayoutContainer: RelativeLayout = findViewById(R.id.view_ads)

        val context = applicationContext
        // Falls back to true when the flag cannot be read, so ads load by default.
        val shouldShowAds = ResourceUtils.readBoolean(context, 0, "show_ads_in_app", true)
        if (!shouldShowAds) {
            return
        }

        val loader = AdLoader(applicationContext, "ActivitySmartCharge")
        loader.setAdViews(adContainer, nativeAdLayout, rlayoutContainer)
        try {
            loader.loadAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each failing step calls finish(). finish() does not return from the method, so the following
     * steps still run, and the outer catch also ends the activity if they throw.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // requestWindowFeature must run before setContentView, otherwise Android rejects the
            // request.
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }
                setContentView(R.layout.activity_smart_charge)
            } catch (e: SecurityException) {
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }

            prefs = CleanerDatabase(this)
            blinkController = Shimmer()
            // The !! cannot fail here, because prefs was assigned on the line above.
            useCelsius = prefs!!.getBooleanValue("COLUMN_TEMP_UNIT_CELSIUS")

            // loadAds looks up its own containers, so it does not depend on initViews having run
            // first.
            loadAds()

            try {
                // A missing or mistyped view in initViews or applyTextStyles makes the block
                // throw, which finishes the activity.
                initViews()
                applyTextStyles()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.navigationBarColor = resources.getColor(R.color.color_smart_charge_bg)
                }
            } catch (ignored: Exception) {
                finish()
            }

            // Sets the shared battery level before onStart registers the receiver, so the values
            // start from a current reading.
            BatteryMonitor.INSTANCE.setBatteryLevel(StatusBarHelper.read(applicationContext))
        } catch (ignored: Exception) {
            finish()
        }
    }

    /**
     * The labels light up in order: speed, then continuous, then trickle. Only the step currently
     * in progress blinks. Only the continuous and trickle steps have icons, and a dimmed icon also
     * drops to half opacity.
     */
    fun updateStepIndicators() {
        // A batteryPlugged of zero or less dims every step and starts no blink;
        // blinkController.cancel() is still called first so a blink from an earlier update stops.
        if (BatteryMonitor.batteryPlugged > 0) {
            // batteryStatus equal to 5 lights all three steps and returns before the batteryLevel
            // thresholds, so no step blinks in this state.
            if (BatteryMonitor.batteryStatus == 5) {
                blinkController.cancel()
                speedText.setTextColor(resources.getColor(R.color.color_step_fast_charge_enable))
                continuousText.setTextColor(resources.getColor(R.color.color_step_fast_charge_enable))
                trickleText.setTextColor(resources.getColor(R.color.color_step_fast_charge_enable))
                ResourceUtils.tintImage(this, R.color.color_step_fast_charge_enable, continuousIcon)
                ResourceUtils.tintImage(this, R.color.color_step_fast_charge_enable, trickleIcon)
                continuousIcon.alpha = 1f
                trickleIcon.alpha = 1f
                return
            }

            when {
                // Below 90, for example at 89, only the speed step is lit and it blinks.
                BatteryMonitor.batteryLevel < 90 -> {
                    blinkController.cancel()
                    speedText.setTextColor(resources.getColor(R.color.color_step_fast_charge_enable))
                    continuousText.setTextColor(resources.getColor(R.color.color_tv_battery_normal_dim))
                    trickleText.setTextColor(resources.getColor(R.color.color_tv_battery_normal_dim))
                    ResourceUtils.tintImage(this, R.color.color_tv_battery_normal_dim, continuousIcon)
                    ResourceUtils.tintImage(this, R.color.color_tv_battery_normal_dim, trickleIcon)
                    continuousIcon.alpha = 0.5f
                    trickleIcon.alpha = 0.5f
                    blinkController.start(speedText)
                }
                // This branch is reached only when the level is 90 or more. From 90 to 94, for
                // example at 92, speed and continuous are lit and continuous blinks.
                BatteryMonitor.batteryLevel < 95 -> {
                    blinkController.cancel()
                    speedText.setTextColor(resources.getColor(R.color.color_step_fast_charge_enable))
                    continuousText.setTextColor(resources.getColor(R.color.color_step_fast_charge_enable))
                    trickleText.setTextColor(resources.getColor(R.color.color_tv_battery_normal_dim))
                    ResourceUtils.tintImage(this, R.color.color_step_fast_charge_enable, continuousIcon)
                    ResourceUtils.tintImage(this, R.color.color_tv_battery_normal_dim, trickleIcon)
                    continuousIcon.alpha = 1f
                    trickleIcon.alpha = 0.5f
                    blinkController.start(continuousText)
                }
                else -> {
                    blinkController.cancel()
                    speedText.setTextColor(resources.getColor(R.color.color_step_fast_charge_enable))
                    continuousText.setTextColor(resources.getColor(R.color.color_step_fast_charge_enable))
                    trickleText.setTextColor(resources.getColor(R.color.color_step_fast_charge_enable))
                    ResourceUtils.tintImage(this, R.color.color_step_fast_charge_enable, continuousIcon)
                    ResourceUtils.tintImage(this, R.color.color_step_fast_charge_enable, trickleIcon)
                    continuousIcon.alpha = 1f
                    trickleIcon.alpha = 1f
                    blinkController.start(trickleText)
                }
            }
        } else {
            blinkController.cancel()
            speedText.setTextColor(resources.getColor(R.color.color_tv_battery_normal_dim))
            continuousText.setTextColor(resources.getColor(R.color.color_tv_battery_normal_dim))
            trickleText.setTextColor(resources.getColor(R.color.color_tv_battery_normal_dim))
            ResourceUtils.tintImage(this, R.color.color_tv_battery_normal_dim, continuousIcon)
            ResourceUtils.tintImage(this, R.color.color_tv_battery_normal_dim, trickleIcon)
            continuousIcon.alpha = 0.5f
            trickleIcon.alpha = 0.5f
        }
    }

    /**
     * Each `as TextView` cast throws if the id is missing from activity_smart_charge or is not a
     * TextView. onCreate catches that and finishes.
     */
    fun applyTextStyles() {
        val fontManager = FontManager(this)
        fontManager.applyProductSansRegular(findViewById(R.id.smart_charge) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_battery_percent) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_time_remain) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_time_h) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_h) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_time_min) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_min) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_speed) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_continuous) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_trickle) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_battery_temp_value) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_battery_von_value) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_battery_cap_value) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_battery_temp) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_battery_von) as TextView)
        fontManager.applyProductSansRegular(findViewById(R.id.tv_battery_cap) as TextView)
    }

    /**
     * The speed, continuous and trickle ids must be ShimmerTextView in the layout, because the
     * typed findViewById would otherwise fail on assignment. blinkAnimation is not used inside
     * this class and is only exposed through the companion getter.
     */
    fun initViews() {
        batteryPercent = findViewById(R.id.tv_battery_percent)
        timeRemain = findViewById(R.id.tv_time_remain)
        timeHour = findViewById(R.id.tv_time_h)
        timeMinute = findViewById(R.id.tv_time_min)
        speedText = findViewById(R.id.tv_speed)
        continuousText = findViewById(R.id.tv_continuous)
        trickleText = findViewById(R.id.tv_trickle)
        continuousIcon = findViewById(R.id.img_continuous)
        trickleIcon = findViewById(R.id.img_trickle)
        findViewById<FrameLayout>(R.id.btn_close).setOnClickListener(BackClickListener(this))
        temperatureValue = findViewById(R.id.tv_battery_temp_value)
        voltageValue = findViewById(R.id.tv_battery_von_value)
        capacityValue = findViewById(R.id.tv_battery_cap_value)
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_blinking)
    }

    /**
     * The transition override follows super because super finishes the activity, and Android
     * applies the override to that closing transition.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.animation_fade_in, R.anim.animation_fade_out)
    }

    /**
     * Closes the database opened in onCreate and sets prefs to null so it is not closed again. The
     * garbage collector is asked to run on both paths, and any exception from closing is only
     * printed.
     */
    public override fun onDestroy() {
        super.onDestroy()
        try {
            if (prefs == null) {
                Runtime.getRuntime().gc()
                return
            }
            prefs!!.closeDatabase()
            prefs = null
            Runtime.getRuntime().gc()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so the receiver is sent the current battery state as soon
     * as it is registered. ACTION_SCREEN_OFF is delivered only to receivers registered at runtime
     * like this one.
     */
    public override fun onStart() {
        super.onStart()
        try {
            registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pairs with onStart, so broadcasts reach the receiver only while the activity is started.
     */
    public override fun onStop() {
        super.onStop()
        unregisterReceiver(batteryReceiver)
    }

    companion object {
        @JvmStatic fun getBlinkAnimation(a: ActivitySmartCharge) = a.blinkAnimation
        @JvmStatic fun getBatteryPercent(a: ActivitySmartCharge) = a.batteryPercent
        @JvmStatic fun getTimeRemain(a: ActivitySmartCharge) = a.timeRemain
        @JvmStatic fun getTimeHour(a: ActivitySmartCharge) = a.timeHour
        @JvmStatic fun getTimeMinute(a: ActivitySmartCharge) = a.timeMinute
        @JvmStatic fun updateBatteryTexts(a: ActivitySmartCharge) = a.updateBatteryTexts()
    }
}
